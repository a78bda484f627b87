// Replacement for Mapbox's bindgen Expected, whose library can't be had here: a value or an error.
package com.mapbox.bindgen

class Expected<E, V> internal constructor(val error: E?, val value: V?)

object ExpectedFactory {
  @JvmStatic
  fun <E, V> createValue(value: V): Expected<E, V> = Expected(null, value)

  @JvmStatic
  fun <E, V> createError(error: E): Expected<E, V> = Expected(error, null)
}
