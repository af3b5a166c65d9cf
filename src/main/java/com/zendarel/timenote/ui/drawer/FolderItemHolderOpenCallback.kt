/*
 * Runs after password verification for a folder item. It pops the password screen, switches the
 * fold icon to its open drawable, makes the child-note list visible and fills it through
 * showChildNotes.
 */
package com.zendarel.timenote.ui.drawer

import com.zendarel.base.ext.setVisible
import com.zendarel.timenote.R
import com.zendarel.timenote.data.NoteFolderData

internal class FolderItemHolderOpenCallback(
    private val fragment: HomeDrawerFragment,
    private val holder: HomeDrawerFragment.FolderAdapter.FolderItemHolder,
    private val data: NoteFolderData
) : () -> Unit {
    override fun invoke() {
        fragment.mNavigation.popBackStack()
        holder.binding.foldState.setImageResource(R.drawable.btn_triangle_open_note)
        val childNote = holder.binding.childNote
        childNote.setVisible()
        HomeDrawerFragment.FolderAdapter.FolderItemHolder.showChildNotes(data, fragment, holder)
    }
}
