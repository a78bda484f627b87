package expo.modules.tilemanager

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

/**
 * Expo Modules record used to pass a list of tile sources from JS to the
 * TileManager module. The `cachePath` property holds a path relative to the
 * app's files directory. The module resolves the absolute path before
 * passing it to [TileInterceptor].
 */
class TileSourceRecord : Record {
  /**
   * Omitted fields stay empty; an empty cachePath resolves to the files directory plus a trailing
   * slash.
   */
  @Field
  val urlPattern: String = ""

  @Field
  val cachePath: String = ""
}
