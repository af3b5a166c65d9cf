/*
 * Loads a note or custom template by key into the model and gives a template copy a fresh id and
 * timestamps and marks it new. It then shows the note on the main thread, applies the stored top
 * and markdown flags, and emits the note.
 */
package com.zendarel.timenote.ui.note

import androidx.lifecycle.LiveDataScope
import com.zendarel.database.entities.DocumentNote
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LiveDataScope<DocumentNote?>.loadNoteData(
    key: String?,
    customTemplate: Boolean,
    model: NoteEditViewModel
) {
    val note = when {
        key.isNullOrEmpty() -> null
        customTemplate -> noteRepository(model).queryCustomTemplateByKey(key)
        else -> noteRepository(model).queryNoteByKey(key)
    }
    if (note != null) {
        model.currentNote = note
        // This runs before the template branch replaces the id, so rememberId receives the id that
        // was loaded from storage.
        model.currentNote?.id?.let { NoteEditViewModel.rememberId(it) }
        if (customTemplate) {
            // A note created from a template gets its own id and timestamps.
            model.currentNote?.id = UUID.randomUUID().toString()
            val currentDate = System.currentTimeMillis()
            model.currentNote?.updateTime = currentDate
            model.currentNote?.createTime = currentDate
            model.markNew(true)
        } else {
            model.markNew(false)
        }
        withContext(Dispatchers.Main) {
            showNote(model, note)
        }
        val entity = noteRepository(model).getNoteDataByNoteId(note.id)
        model.setTop(entity?.isTop == true)
        // Markdown mode is only switched on here; a non-markdown entity leaves the model's current
        // setting unchanged.
        if (entity?.noteType == "MARKDOWN") {
            model.setMarkdownMode(true)
        }
    } else {
        withContext(Dispatchers.Main) {
            showEmptyNote(model)
        }
    }
    // Emits null when the key is null or empty, or when nothing matched.
    emit(note)
}
