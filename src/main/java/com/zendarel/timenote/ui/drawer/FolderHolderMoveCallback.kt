/*
 * Deletes a folder once the user confirms, passing whether its notes are deleted too. It then
 * clears the stored home-list folder. If the deleted folder was the current notebook, it posts a
 * new selection on event_home_notebook.
 */
package com.zendarel.timenote.ui.drawer

import app.common.anyLiveData
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.data.NoteFolderData

internal class FolderHolderMoveCallback(
    private val data: NoteFolderData,
    private val fragment: HomeDrawerFragment,
    private val holder: HomeDrawerFragment.FolderAdapter.FolderHolder,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        val takeIf = data.id == fragment.mainViewModel.currentNoteBookId

        fragment.mainViewModel.deleteNoteFolder(data.id, checked, takeIf)

        MMMKV.setValue("key_home_list_folder", "")
        if (takeIf) {
            // The value is null when key_home_note_listall is true (the default is true);
            // otherwise it is the fixed label string.
            val any =
                if (MMMKV.getValue("key_home_note_listall", true)) null else "未归档笔记"
            holder.anyLiveData("event_home_notebook").setValue(any)
        }

    }
}
