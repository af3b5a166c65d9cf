/*
 * Failure callback that passes each Throwable to an error report calling onError, launched on the
 * main dispatcher inside the view model's scope so onError runs on the UI thread.
 */
package com.zendarel.timenote.ui.note

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NoteEditViewModelSaveAsNewNoteWithContentFailure(
    private val model: NoteEditViewModel,
    private val onError: (String) -> Unit,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        model.viewModelScope.launch(Dispatchers.Main) {
            NoteEditViewModelSaveAsNewNoteWithContentErrorReport(onError, error).invoke()
        }
    }
}
