/*
 * Hands the throwable's message to onError, or an empty string when the message is null.
 */
package com.zendarel.timenote.ui.note

class NoteEditViewModelSaveAsNewNoteWithContentErrorReport(
    private val onError: (String) -> Unit,
    private val error: Throwable,
) {
    fun invoke() {
        onError(error.message ?: "")
    }
}
