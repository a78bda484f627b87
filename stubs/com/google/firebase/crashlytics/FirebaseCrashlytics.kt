// Stand-in for Firebase Crashlytics, a crash-reporting service that no registry here serves: each
// recorded exception goes to the Android log, tag FirebaseCrashlytics, with its message and stack trace.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
  fun recordException(throwable: Throwable) {
    Log.e(TAG, "Recorded exception: ${throwable.message}", throwable)
  }

  companion object {
    private const val TAG = "FirebaseCrashlytics"
    private val instance = FirebaseCrashlytics()

    @JvmStatic
    fun getInstance(): FirebaseCrashlytics = instance
  }
}
