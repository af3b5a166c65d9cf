/*
 * Appends a new row to the table when the bound view is clicked, then records that row as one
 * undoable add-view change on the rich content.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.zendarel.timenote.databinding.ViewNoteTableBinding
import com.zendarel.timenote.ui.note.component.EditChangeData

internal class TableAddColumn(
    private val binding: ViewNoteTableBinding,
    private val undoRecorder: MultiEditChangeRecorder?,
    private val recover: NoteEditRecover,
    private val width: Int,
) : (View) -> Unit {
    override fun invoke(it: View) {
        // An empty table starts with two cells per row, otherwise match the existing rows
        val row = recover.createRow(width, binding,
            if (binding.tabLayout.childCount == 0) 2 else (binding.tabLayout.children.lastOrNull() as ViewGroup).childCount)
        val changeData =
            EditChangeData(ViewChange(row, binding.tabLayout), EditChangeData.ActionType.ADD_VIEW)
        undoRecorder?.recordChange(EditChange(recover.editBinding.richContent, changeData))
    }
}
