/*
 * Reports a long press to the adapter's listener with the holder's bindingAdapterPosition read at
 * press time, then returns false so the long click is not consumed.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.timenote.data.NoteModel

internal class NoteViewModelItemLongClickListener(
    private val adapter: NoteAdapter, private val model: NoteModel,
    private val viewModel: NoteAdapter.NoteViewModel
) : (View) -> Boolean {
    override fun invoke(it: View): Boolean {
        adapter.itemListener?.onNoteLongClick(model, viewModel.bindingAdapterPosition)
        return false
    }

}
