/*
 * Appends one new editable cell to the end of every row, which widens the table by one column. It
 * records all the additions as one undo group and then scrolls the table to its right edge.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.forEach
import com.zendarel.timenote.databinding.ViewNoteTableBinding
import com.zendarel.timenote.ui.note.component.EditChangeData

internal class TableRowAdder(
    private val binding: ViewNoteTableBinding,
    private val undoRecorder: MultiEditChangeRecorder?,
    private val recover: NoteEditRecover,
    private val width: Int,
) : (View) -> Unit {
    override fun invoke(it: View) {
        val changeList = mutableListOf<EditChangeData>()
        // Append a new cell at the end of every row
        binding.tabLayout.forEach {
            // Every child of the table layout must be a LinearLayout, since any other child throws
            // a ClassCastException here.
            val row = it as LinearLayout
            val text = recover.createRichEditText()
            row.addView(text, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
            row.clearFocus()
            changeList.add(EditChangeData(ViewChange(text, row), EditChangeData.ActionType.ADD_VIEW))
        }
        undoRecorder?.recordGroup(changeList)
        // The scroll waits 100 ms instead of running at once, because tabLayout.width may not yet
        // include the new cells.
        binding.tabLayout.postDelayed({ binding.scrollTabToEnd() }, 100)
    }

    private fun ViewNoteTableBinding.scrollTabToEnd() {
        scroll.scrollTo(tabLayout.width, 0)
    }
}
