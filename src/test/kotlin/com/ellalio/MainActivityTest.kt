/*
 * Launches the app from its launcher intent and checks its first screen and its back presses, at
 * the current SDK level and with Build.VERSION.SDK_INT set to R.
 */
package com.ellalio

import android.os.Build
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  /**
   * Read before any test overwrites the static field, so restoreSdk can put it back.
   */
  private val sdk = Build.VERSION.SDK_INT

  @After
  fun restoreSdk() = ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)

  @Test
  fun launchShowsTheRootViewOfMain() {
    val activity = launchApp()

    assertTrue(activity is MainActivity)
    // The delegate sets a single TextView as the content view, so child 0 holds the component
    // name.
    val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView
    assertEquals("main", root.text)
  }

  @Test
  fun backFromSdk31TakesTheDefault() {
    val activity = launchApp()

    activity.onBackPressed()

    assertTrue(activity.isFinishing)
  }

  @Test
  fun backUpToSdk30MovesARootActivityToTheBackAndFinishesOthers() {
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
    val root = launchApp()
    val other = launchApp()
    // Only the second activity stops counting as the task root.
    shadowOf(other).setIsTaskRoot(false)

    root.onBackPressed()
    other.onBackPressed()

    assertTrue(shadowOf(root).isTaskMovedToBack)
    assertFalse(root.isFinishing)
    assertTrue(other.isFinishing)
  }
}
