package expo.modules.tilemanager

/**
 * configure copies urlPattern unchanged from the JS record.
 */
data class TileSource(
  val urlPattern: String,
  /**
   * Absolute path of the tile cache on disk.
   */
  val cachePath: String
)
