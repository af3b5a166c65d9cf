/*
 * Runs the optional completion callback, and does nothing when it is null.
 */
package com.zendarel.timenote.ui.note

class NoteEditViewModelSaveNoteEditDataDone(private val onDone: (() -> Unit)?) {
    operator fun invoke() {
        onDone?.invoke()
    }
}
