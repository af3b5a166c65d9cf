/*
 * Folds or unfolds a folder section in the drawer when its toggle is tapped. If the section is
 * folded, a note password exists and the folder is encrypted, the tap goes to password
 * verification first, and FolderHolderHideCallback finishes the toggle. Every other tap toggles at
 * once and records the new state in folderExpandState.
 */
package com.zendarel.timenote.ui.drawer

import android.view.View
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.ui.mine.PasswordSetFragment
import com.zendarel.timenote.ui.note.NoteHelper

internal class FolderHolderToggleListener(
    private val holder: HomeDrawerFragment.FolderAdapter.FolderHolder,
    private val position: Int,
    private val adapter: HomeDrawerFragment.FolderAdapter,
    private val data: NoteFolderData,
    private val fragment: HomeDrawerFragment
) : (View) -> Unit {

    override fun invoke(it: View) {
        val i = if (holder.c) position else holder.adapterPosition
        val folder = adapter.getSection(i)
        val takeIf = folder?.isFold == true

        // Expanding an encrypted folder asks for the read password first
        if (takeIf && NoteHelper.hasNotePassword() && data.isEncrypt) {
            PasswordSetFragment.navigateWithAction(
                fragment.mNavigation,
                "action_verify_read",
                FolderHolderHideCallback(fragment, adapter, i, data)
            )
            return
        }
        adapter.toggleFold(i, false)

        // Stores the opposite of the fold flag from before the tap. A folded section (true)
        // becomes expanded, so true is saved.
        fragment.folderExpandState.put(data.id, !takeIf)
    }

}
