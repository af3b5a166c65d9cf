/*
 * Creates the temporary note through the repository under noteTypeName, with both boolean flags
 * false and the note's own background-apply setting. Once creation returns, onDone runs on the
 * main dispatcher; if createNote throws, onDone is skipped.
 */
package com.zendarel.timenote.ui.note

import com.zendarel.database.entities.DocumentNote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NoteEditViewModelSaveAsNewNoteWithContentTask(
    private val model: NoteEditViewModel,
    private val noteTypeName: String,
    private val tempNote: DocumentNote,
    private val onDone: () -> Unit,
) {
    suspend fun invoke() {
        model.documentNoteRepository.createNote(noteTypeName, tempNote, false, false, tempNote.bgApplyAllNote)
        withContext(Dispatchers.Main) {
            onDone()
        }
    }
}
