/*
 * Wraps the folder view model's mAdapter in a new SimpleItemTouchHelperCallback, reading that
 * field only when invoked, not at construction.
 */
package com.zendarel.timenote.ui.note

import com.zendarel.timenote.widget.SimpleItemTouchHelperCallback

internal class FolderViewModelItemTouchHelperCallback(private val model: NoteAdapter.FolderViewModel) :
    () -> SimpleItemTouchHelperCallback {
    override fun invoke(): SimpleItemTouchHelperCallback {
        return SimpleItemTouchHelperCallback(model.mAdapter)
    }

}
