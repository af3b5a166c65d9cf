/*
 * Holds a note's id, existence flag, title and date text, which toList flattens into a
 * four-element list and fromList rebuilds from the same positions.
 */
package com.zendarel.timenote.bridge

data class LocalNoteMeta(
    val noteId: String,
    val exists: Boolean,
    val title: String,
    val dateText: String
) {
    fun toList(): List<Any> {
        return listOf(noteId, exists, title, dateText)
    }

    companion object {
        fun fromList(list: List<Any?>): LocalNoteMeta {
            return LocalNoteMeta(
                list[0] as String,
                list[1] as Boolean,
                list[2] as String,
                list[3] as String
            )
        }
    }
}
