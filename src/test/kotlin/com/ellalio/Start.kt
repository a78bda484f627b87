package com.ellalio

import android.view.ViewGroup
import android.widget.TextView
import com.mapbox.common.HttpRequest
import com.mapbox.common.HttpServiceFactory
import expo.modules.kotlin.Promise
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * The app's start, not a test: `mvn test -Dtest=Start` launches the app under Robolectric, prints
 * its screen, then does the part of the app's JavaScript and of the map for one short example.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
  @Test
  fun start() {
    ShadowLog.stream = System.out
    val activity = launchApp()
    val screen = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView
    println("Launched ${activity.javaClass.name}; on screen: root view of component \"${screen.text}\"")

    val modules = linkModules(activity.applicationContext)
    println("FcCrashReporter.recordError:")
    modules.callFunction("FcCrashReporter", "recordError", listOf("MapScreen", "loadTiles", "MapScreen.tsx", "Tile download failed"))

    // An offline tile, as the app's JavaScript downloads it.
    File(activity.filesDir, "tiles/outdoor/10/545/361").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(128))
    modules.callFunction("TileManager", "configure", listOf(listOf(mapOf("urlPattern" to "tiles.example.com", "cachePath" to "tiles/outdoor"))))
    val interceptor = HttpServiceFactory.getInstance().getInterceptor()!!
    println("TileManager.configure: Mapbox's HTTP interceptor is ${interceptor.javaClass.simpleName}")
    for (url in listOf("https://tiles.example.com/outdoor/10/545/361.png", "https://tiles.example.com/outdoor/10/545/362.png")) {
      interceptor.onRequest(HttpRequest(url)) { handedOn ->
        val data = handedOn.response?.result?.value
        println("  $url: " + (data?.let { "answered ${it.code}, ${it.headers}, ${it.data.size} bytes" } ?: "goes on to the network"))
      }
    }

    // An ambient tile, as the map caches it while browsing.
    File(System.getProperty("java.io.tmpdir"), "mapbox/tile_store/ambient/10/545/361").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(256))
    modules.callFunction("TileManager", "clearAmbientCache", emptyList(), object : Promise {
      override fun resolve(value: Any?) = println("TileManager.clearAmbientCache: resolved with $value")

      override fun reject(code: String, message: String?, cause: Throwable?) =
        println("TileManager.clearAmbientCache: rejected with $code: $message")
    })

    activity.onBackPressed()
    println("Back pressed: finishing ${activity.isFinishing}")
  }
}
