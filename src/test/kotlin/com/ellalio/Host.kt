package com.ellalio

import android.app.Activity
import android.content.Context
import expo.modules.fccrashreporter.FcCrashReporterModule
import expo.modules.kotlin.AppContext
import expo.modules.tilemanager.TileManagerModule
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Starts the activity that the manifest's launcher entry names, as Android does on a tap. */
fun launchApp(): Activity {
  val intent = RuntimeEnvironment.getApplication().packageManager.getLaunchIntentForPackage("com.ellalio")!!
  val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
  return Robolectric.buildActivity(activityClass, intent).setup().get()
}

/** Registers the app's Expo modules, as Expo's autolinking does, with the context that the host gives. */
fun linkModules(reactContext: Context?): AppContext = AppContext(reactContext).apply {
  registerModule(FcCrashReporterModule())
  registerModule(TileManagerModule())
}
