// Stand-in for Expo's module runtime, which needs React Native's native engine: it holds the modules
// that the app registers and calls their functions by name, as the app's JavaScript does.
package expo.modules.kotlin

import android.content.Context
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionData

class AppContext(val reactContext: Context?) {
  private val modules = HashMap<String, ModuleDefinitionData>()

  /** Registers a module under the name its definition gives, as Expo's autolinking does. */
  fun registerModule(module: Module) {
    module.appContext = this
    val definition = module.definition()
    modules[definition.name] = definition
  }

  /**
   * Calls a function of a module with JavaScript-shaped arguments; an async function answers
   * through [promise].
   */
  fun callFunction(moduleName: String, functionName: String, args: List<Any?>, promise: Promise? = null): Any? {
    val function = modules[moduleName]?.functions?.get(functionName)
      ?: throw IllegalArgumentException("$moduleName has no function $functionName")
    return function(args, promise)
  }
}
