package parcel.creator

import android.os.Parcelable

/**
 * Util function for accessing the CREATOR field of a Parcelable class.
 */
inline fun <reified T : android.os.Parcelable> getCreator(): Parcelable.Creator<T> {
    // getDeclaredField searches only T itself, not its superclasses, and throws
    // NoSuchFieldException if absent.
    val creatorField = T::class.java.getDeclaredField("CREATOR")
    val creator = creatorField.get(null)

    // as? turns a null or wrongly typed value into this exception.
    @Suppress("UNCHECKED_CAST") return creator as? Parcelable.Creator<T> ?: throw IllegalArgumentException(
        "Could not access CREATOR field in class ${T::class.simpleName}"
    )
}
