// Stand-in for Expo's SplashScreenManager: registers the splash screen on an activity plainly, in the
// Android log; Expo's splash art is not rebuilt.
package expo.modules.splashscreen

import android.app.Activity
import android.util.Log

object SplashScreenManager {
  fun registerOnActivity(activity: Activity) {
    Log.i("SplashScreenManager", "splash screen registered on ${activity.javaClass.name}")
  }
}
