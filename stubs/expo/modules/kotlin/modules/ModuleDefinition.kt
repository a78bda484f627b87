// Stand-in for Expo's module definition DSL: gives a module's name and its functions by name, each
// converting JavaScript-shaped arguments (strings, arrays as lists, objects as maps) to the types that
// its parameters declare.
package expo.modules.kotlin.modules

import expo.modules.kotlin.Promise
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

typealias ModuleFunction = (args: List<Any?>, promise: Promise?) -> Any?

class ModuleDefinitionData(val name: String, val functions: Map<String, ModuleFunction>)

fun ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData {
  val builder = ModuleDefinitionBuilder().apply(block)
  return ModuleDefinitionData(builder.name, builder.functions)
}

class ModuleDefinitionBuilder {
  internal var name = ""

  @PublishedApi
  internal val functions = HashMap<String, ModuleFunction>()

  fun Name(name: String) {
    this.name = name
  }

  inline fun <reified P0, R> Function(name: String, crossinline body: (P0) -> R) {
    functions[name] = { args, _ -> body(argument(args, 0, 1)) }
  }

  inline fun <reified P0, reified P1, reified P2, reified P3, R> Function(
    name: String,
    crossinline body: (P0, P1, P2, P3) -> R
  ) {
    functions[name] = { args, _ ->
      body(argument(args, 0, 4), argument(args, 1, 4), argument(args, 2, 4), argument(args, 3, 4))
    }
  }

  /** A function that answers through the caller's promise. */
  fun AsyncFunction(name: String, body: (Promise) -> Unit) {
    functions[name] = { _, promise -> body(requireNotNull(promise) { "$name answers through a promise" }) }
  }
}

@PublishedApi
@OptIn(ExperimentalStdlibApi::class)
internal inline fun <reified T> argument(args: List<Any?>, index: Int, count: Int): T {
  require(args.size == count) { "Received ${args.size} arguments, but $count were expected" }
  return convert(args[index], typeOf<T>().javaType) as T
}

/** An object becomes the Record its type names, an array a List of its element type. */
@PublishedApi
internal fun convert(value: Any?, type: Type): Any? = when {
  type is ParameterizedType && type.rawType == List::class.java ->
    (value as List<*>).map { convert(it, type.actualTypeArguments[0]) }
  type is Class<*> && Record::class.java.isAssignableFrom(type) -> {
    val fields = value as Map<*, *>
    type.getDeclaredConstructor().newInstance().also { record ->
      for (field in type.declaredFields) {
        // An omitted field keeps its default.
        if (field.isAnnotationPresent(Field::class.java) && fields.containsKey(field.name)) {
          field.isAccessible = true
          field.set(record, convert(fields[field.name], field.genericType))
        }
      }
    }
  }
  else -> value
}
