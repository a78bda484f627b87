package expo.modules.fccrashreporter

import com.ellalio.linkModules
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FcCrashReporterModuleTest {
  @Test
  fun recordErrorRecordsOneErrorWithTheSingleJavaScriptFrame() {
    linkModules(RuntimeEnvironment.getApplication())
      .callFunction("FcCrashReporter", "recordError", listOf("MapScreen", "loadTiles", "MapScreen.tsx", "tiles failed"))

    val recorded = ShadowLog.getLogsForTag("FirebaseCrashlytics").map { it.throwable }
    assertEquals(1, recorded.size)
    assertEquals(FcRecordedError::class.java, recorded[0].javaClass)
    assertEquals("tiles failed", recorded[0].message)
    // The four arguments become the class, method and file of one frame, plus the message; line -1
    // means no line number.
    assertArrayEquals(arrayOf(StackTraceElement("MapScreen", "loadTiles", "MapScreen.tsx", -1)), recorded[0].stackTrace)
  }
}
