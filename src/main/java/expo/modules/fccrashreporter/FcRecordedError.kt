/*
 * Exception that skips stack capture so callers can assign frames themselves.
 */
package expo.modules.fccrashreporter

internal class FcRecordedError(message: String) : RuntimeException(message) {
    override fun fillInStackTrace(): Throwable {
        return this
    }
}
