/*
 * Emits the note loaded by id through the database's document note DAO, or null when the key is
 * null or empty.
 */
package com.zendarel.timenote.ui.note

import androidx.lifecycle.LiveDataScope
import com.zendarel.database.entities.DocumentNote

internal suspend fun LiveDataScope<DocumentNote?>.loadOtherNote(
    key: String?,
    model: NoteEditViewModel
) {
    val note = if (key.isNullOrEmpty()) null else noteRepository(model).database().documentNoteDao().loadById(key)
    emit(note)
}
