/*
 * Removes the table's last row on click and records the removal for undo, but never removes the
 * only remaining row.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import androidx.core.view.children
import com.zendarel.timenote.databinding.ViewNoteTableBinding
import com.zendarel.timenote.ui.note.component.EditChangeData

internal class TableRemoveColumn(
    private val binding: ViewNoteTableBinding,
    private val undoRecorder: MultiEditChangeRecorder?,
    private val recover: NoteEditRecover,
) : (View) -> Unit {
    override fun invoke(it: View) {
        if (binding.tabLayout.childCount > 1) {
            binding.tabLayout.children.lastOrNull()?.also {
                // The change keeps both the removed row and the layout it came from.
                binding.tabLayout.removeView(it)
                val changeData =
                    EditChangeData(ViewChange(it, binding.tabLayout), EditChangeData.ActionType.REMOVE_VIEW)
                undoRecorder?.recordChange(EditChange(recover.editBinding.richContent, changeData))
            }
        }
    }
}
