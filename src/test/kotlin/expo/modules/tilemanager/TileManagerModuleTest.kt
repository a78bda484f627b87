/*
 * Drives the TileManager module by name through the linked AppContext: configure installs
 * TileInterceptor on the process-wide HttpServiceFactory, send feeds it requests, and
 * clearAmbientCache works on the tile store folder. The interceptor and that folder outlive a
 * test, so each test starts with neither, and the folder is removed again afterwards. Tiles for
 * configure live under the app's files directory, at cachePath followed by zoom, x and y.
 */
package expo.modules.tilemanager

import com.ellalio.linkModules
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.common.HttpRequest
import com.mapbox.common.HttpRequestOrResponse
import com.mapbox.common.HttpResponse
import com.mapbox.common.HttpServiceFactory
import expo.modules.kotlin.Promise
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TileManagerModuleTest {
  private val app = RuntimeEnvironment.getApplication()
  private val modules = linkModules(app)
  /**
   * The folder that TileStore.create uses for the default store.
   */
  private val tileStore = File(System.getProperty("java.io.tmpdir"), "mapbox/tile_store")

  @Before
  fun reset() {
    // Cleared so that a test expecting no interceptor is not fooled by one installed earlier.
    HttpServiceFactory.getInstance().setInterceptor(null)
    tileStore.deleteRecursively()
  }

  @After
  fun removeTileStore() {
    tileStore.deleteRecursively()
  }

  /**
   * The sources go in as one list, since configure takes a single argument and the definition
   * rejects any other count.
   */
  private fun configure(vararg sources: Map<String, String>) =
    modules.callFunction("TileManager", "configure", listOf(sources.toList()))

  private fun cacheTile(path: String, bytes: ByteArray) =
    File(app.filesDir, path).apply { parentFile!!.mkdirs() }.writeBytes(bytes)

  /** Hands a request to the installed interceptor, as Mapbox's HTTP service does. */
  private fun send(request: HttpRequest): HttpRequestOrResponse {
    // Works only if the interceptor calls the continuation before onRequest returns; otherwise the
    // !! below throws.
    var handedOn: HttpRequestOrResponse? = null
    HttpServiceFactory.getInstance().getInterceptor()!!.onRequest(request) { handedOn = it }
    return handedOn!!
  }

  private fun send(url: String) = send(HttpRequest(url))

  /**
   * Records ["resolved", value] or [code, message], whichever the promise receives.
   */
  private fun clearAmbientCache(): List<Any?> {
    val answers = ArrayList<Any?>()
    modules.callFunction("TileManager", "clearAmbientCache", emptyList(), object : Promise {
      override fun resolve(value: Any?) {
        answers.addAll(listOf("resolved", value))
      }

      override fun reject(code: String, message: String?, cause: Throwable?) {
        answers.addAll(listOf(code, message))
      }
    })
    return answers
  }

  @Test
  fun configureInstallsTheInterceptorWithEachCachePathUnderTheFilesDirectory() {
    cacheTile("topo/10/512/340", byteArrayOf(1))
    // No cachePath is given for base.example below, so its tiles sit directly under the files
    // directory.
    cacheTile("10/512/341", byteArrayOf(2))

    configure(mapOf("urlPattern" to "topo.example", "cachePath" to "topo"), mapOf("urlPattern" to "base.example"))

    assertSame(TileInterceptor, HttpServiceFactory.getInstance().getInterceptor())
    assertArrayEquals(byteArrayOf(1), send("https://topo.example/10/512/340.png").response!!.result.value!!.data)
    assertArrayEquals(byteArrayOf(2), send("https://base.example/10/512/341.png").response!!.result.value!!.data)

    // A second configure replaces the sources, so topo.example no longer matches and the request
    // goes on.
    configure(mapOf("urlPattern" to "base.example"))

    assertNull(send("https://topo.example/10/512/340.png").response)
  }

  @Test
  fun configureWithoutAReactContextDoesNothing() {
    linkModules(null).callFunction("TileManager", "configure", listOf(listOf(mapOf("urlPattern" to "topo.example"))))

    assertNull(HttpServiceFactory.getInstance().getInterceptor())
  }

  @Test
  fun aCachedTileIsAnsweredFromDisk() {
    cacheTile("topo/7/66/44", byteArrayOf(9, 8, 7))
    configure(mapOf("urlPattern" to "topo.example", "cachePath" to "topo"))

    // The extra tiles segment does not matter: the test expects only the last three segments, with
    // .png dropped, to locate topo/7/66/44.
    val result = send("https://topo.example/tiles/7/66/44.png").response!!.result.value!!

    assertEquals(200L, result.code)
    assertEquals("image/png", result.headers["content-type"])
    assertArrayEquals(byteArrayOf(9, 8, 7), result.data)
  }

  @Test
  fun otherRequestsAndAllResponsesGoOnUnchanged() {
    cacheTile("second/7/66/44", byteArrayOf(1))
    configure(
      mapOf("urlPattern" to "topo.example", "cachePath" to "first"),
      mapOf("urlPattern" to "topo.example", "cachePath" to "second")
    )

    // The tile is missing from the first matching source; the second, which holds it, is not tried.
    val missing = HttpRequest("https://topo.example/7/66/44.png")
    assertSame(missing, send(missing).request)
    val style = HttpRequest("https://topo.example/style.json")
    assertSame(style, send(style).request)

    // A failed response, with request id 3 and error offline, must be handed on as the same
    // object.
    val response = HttpResponse(3, missing, ExpectedFactory.createError("offline"))
    var answered: HttpResponse? = null
    HttpServiceFactory.getInstance().getInterceptor()!!.onResponse(response) { answered = it }
    assertSame(response, answered)
  }

  @Test
  fun clearAmbientCacheRemovesTheAmbientTilesAndResolvesWithNull() {
    val ambientTile = File(tileStore, "ambient/12/2140/1420").apply { parentFile!!.mkdirs() }
    ambientTile.writeBytes(ByteArray(64))
    val regionTile = File(tileStore, "regions/alps/12/2140/1420").apply { parentFile!!.mkdirs() }
    regionTile.writeBytes(ByteArray(64))

    // The store frees 64 bytes here, yet the promise is expected to get null; the region tile
    // outside ambient stays.
    assertEquals(listOf("resolved", null), clearAmbientCache())
    assertFalse(ambientTile.exists())
    assertEquals(64L, regionTile.length())
  }

  @Test
  fun clearAmbientCacheRejectsWithTheStoresMessageWhenItCannotClear() {
    tileStore.mkdirs()
    // A plain file named ambient makes the store answer with an error instead of clearing.
    File(tileStore, "ambient").writeText("not a folder")

    assertEquals(listOf("ERR_CLEAR_CACHE", "${File(tileStore, "ambient")} is not a folder of tiles"), clearAmbientCache())
  }
}
