// Replacement for Mapbox's tile store, whose native core can't be had here. The default store keeps
// its tiles under <java.io.tmpdir>/mapbox/tile_store: the ambient tiles, cached while browsing, in its
// folder "ambient"; downloaded regions elsewhere, which clearing the ambient cache leaves alone.
package com.mapbox.common

import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.ExpectedFactory
import java.io.File

class CacheClearingError(val message: String)

fun interface AmbientCacheClearingCallback {
  fun run(result: Expected<CacheClearingError, Long>)
}

class TileStore private constructor(directory: File) {
  private val ambient = File(directory, "ambient")

  /** Removes every ambient tile and answers the bytes freed. */
  fun clearAmbientCache(callback: AmbientCacheClearingCallback) {
    if (ambient.exists() && !ambient.isDirectory) {
      callback.run(ExpectedFactory.createError(CacheClearingError("$ambient is not a folder of tiles")))
      return
    }
    var freed = 0L
    for (file in ambient.walkBottomUp().filter { it != ambient }) {
      val size = if (file.isFile) file.length() else 0L
      if (!file.delete()) {
        callback.run(ExpectedFactory.createError(CacheClearingError("Could not remove $file")))
        return
      }
      freed += size
    }
    callback.run(ExpectedFactory.createValue(freed))
  }

  companion object {
    @JvmStatic
    fun create(): TileStore = TileStore(File(System.getProperty("java.io.tmpdir"), "mapbox/tile_store"))
  }
}
