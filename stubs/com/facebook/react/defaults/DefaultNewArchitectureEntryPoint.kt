// Stand-in for React Native's DefaultNewArchitectureEntryPoint: whether the new renderer is enabled.
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
  val fabricEnabled: Boolean = true
}
