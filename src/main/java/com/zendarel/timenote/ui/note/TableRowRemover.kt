/*
 * Drops the last cell of every row, which narrows the table by one column. It records all the
 * removals as one undo group and then asks the layout to measure again.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.forEach
import com.zendarel.timenote.databinding.ViewNoteTableBinding
import com.zendarel.timenote.ui.note.component.EditChangeData

internal class TableRowRemover(
    private val binding: ViewNoteTableBinding,
    private val undoRecorder: MultiEditChangeRecorder?,
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Keep at least one cell per row
        if ((binding.tabLayout.children.firstOrNull() as? ViewGroup)?.childCount == 1) return
        val changeList = mutableListOf<EditChangeData>()
        binding.tabLayout.forEach {
            val row = it as LinearLayout
            row.children.lastOrNull()?.also { last ->
                row.removeView(last)
                changeList.add(EditChangeData(ViewChange(last, row), EditChangeData.ActionType.REMOVE_VIEW))
            }
        }
        undoRecorder?.recordGroup(changeList)
        binding.tabLayout.requestLayout()
    }
}
