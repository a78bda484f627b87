/*
 * Exposes a recordError function to JavaScript that wraps the given reason in an FcRecordedError
 * with a single caller-supplied stack frame, then reports it to Firebase Crashlytics as a
 * non-fatal exception.
 */
package expo.modules.fccrashreporter

import com.google.firebase.crashlytics.FirebaseCrashlytics
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class FcCrashReporterModule : Module() {
    override fun definition() = ModuleDefinition {
        Name("FcCrashReporter")

        Function("recordError") { className: String, methodName: String, fileName: String, reason: String ->
            // Line number is unknown, so -1 is used
            val stackTrace = arrayOf(StackTraceElement(className, methodName, fileName, -1))

            val throwable = FcRecordedError(reason)
            // This replaces the throwable's trace, so the report shows only the supplied frame.
            throwable.stackTrace = stackTrace
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
    }
}
