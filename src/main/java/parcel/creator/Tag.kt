package parcel.creator

/**
 * Repeatable source-only marker for classes and properties.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.PROPERTY,
)
/**
 * SOURCE retention keeps these marks out of bytecode and reflection.
 */
@Repeatable
annotation class Tag
