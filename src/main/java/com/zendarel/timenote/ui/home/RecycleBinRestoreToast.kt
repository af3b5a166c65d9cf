/*
 * Shows a toast reporting the number of currently selected notes as restored.
 */
package com.zendarel.timenote.ui.home

import com.zendarel.base.ext.showToast
import com.zendarel.timenote.TimeNoteApp

internal fun showRestoredNotesToast(viewModel: NoteRecycleBinViewModel) {
    TimeNoteApp.instance.showToast(
        "已恢复${viewModel.getSelectedNotes().size}条笔记"
    )
}
