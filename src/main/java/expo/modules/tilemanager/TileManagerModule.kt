/*
 * Exposes a native TileManager module to JS with two calls: one turns JS tile source records into
 * sources whose cache paths are absolute paths under the app's files directory and hands them to
 * TileInterceptor, the other clears the Mapbox ambient tile cache and settles a promise with the
 * result.
 */
package expo.modules.tilemanager

import com.mapbox.bindgen.Expected
import com.mapbox.common.AmbientCacheClearingCallback
import com.mapbox.common.CacheClearingError
import com.mapbox.common.TileStore
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class TileManagerModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("TileManager")

    // If no React context is available, the call returns without installing anything.
    Function("configure") { sources: List<TileSourceRecord> ->
      val context = appContext.reactContext ?: return@Function
      val baseDir = context.filesDir.absolutePath

      // Each cachePath is joined to filesDir, so "tiles/osm" becomes filesDir plus "/tiles/osm".
      val tileSources = sources.map { record ->
        TileSource(
          urlPattern = record.urlPattern,
          cachePath = "$baseDir/${record.cachePath}"
        )
      }
      TileInterceptor.install(tileSources)
    }

    AsyncFunction("clearAmbientCache") { promise: Promise ->
      val tileStore = TileStore.create()
      tileStore.clearAmbientCache(object : AmbientCacheClearingCallback {
        override fun run(result: Expected<CacheClearingError, Long>) {
          // On success, the Long count in the result is not used, and JS receives null.
          val error = result.error
          if (error != null) {
            promise.reject("ERR_CLEAR_CACHE", error.message, null)
          } else {
            promise.resolve(null)
          }
        }
      })
    }
  }
}
