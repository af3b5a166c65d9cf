/*
 * Sends a note row click to the adapter's listener with the position captured at construction and
 * the top edge of the binding root's visible rectangle, measured in global coordinates when
 * tapped.
 */
package com.zendarel.timenote.ui.note

import android.graphics.Rect
import android.view.View
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.databinding.AdapterItemNoteBinding

internal class NoteViewModelItemClickListener(
    private val binding: AdapterItemNoteBinding,
    private val adapter: NoteAdapter,
    private val model: NoteModel, private val position: Int
) : (View) -> Unit {
    override fun invoke(it: View) {
        val rect = Rect()
        binding.root.getGlobalVisibleRect(rect)
        adapter.itemListener?.onItemClick(model, position, rect.top)
    }

}
