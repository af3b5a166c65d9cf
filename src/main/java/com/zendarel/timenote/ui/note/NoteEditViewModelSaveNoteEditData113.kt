package com.zendarel.timenote.ui.note

class NoteEditViewModelSaveNoteEditData113(private val onDone: (() -> Unit)?) {
    operator fun invoke() {
        // With a null onDone this does nothing.
        onDone?.invoke()
    }
}
