// Stand-in for React Native's ReactActivityDelegate: no JavaScript engine runs here, so loading the
// app puts a plain root view that names its component on the activity's screen.
package com.facebook.react

import android.os.Bundle
import android.widget.TextView

open class ReactActivityDelegate(private val activity: ReactActivity, private val appKey: String?) {
  open fun getMainComponentName(): String? = appKey

  open fun onCreate(savedInstanceState: Bundle?) {
    val rootView = TextView(activity)
    rootView.text = getMainComponentName()
    activity.setContentView(rootView)
  }

  /** Hands the press to JavaScript, which leaves it unhandled, so it comes back to the activity. */
  open fun onBackPressed() {
    activity.invokeDefaultOnBackPressed()
  }
}
