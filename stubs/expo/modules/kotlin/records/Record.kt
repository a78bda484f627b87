// Stand-in for Expo's records: a Record is filled from a JavaScript object, each @Field field from the
// key of its name.
package expo.modules.kotlin.records

interface Record

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Field
