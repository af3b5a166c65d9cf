/*
 * Handles a click on a folder row in the note-move list and picks one of three outcomes from the
 * row's view type and the fragment's state. The row at the adapter's selected position opens a
 * create-folder dialog and logs an event. A row at the current position selects the folder
 * instead. So does any row while the back button is visible, or the fragment's current folder.
 * Every other row opens the folder. Before selecting or opening, an encrypted folder is checked
 * first: when a note password exists, the password screen runs, and the action follows only after
 * it is verified and popped.
 */
package com.zendarel.timenote.ui.home

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zendarel.base.ext.isVisible
import com.zendarel.base.ext.safeLaunch
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.ext.onEventWithValue
import com.zendarel.timenote.ui.home.NoteMoveFragment.FolderAdapter
import com.zendarel.timenote.ui.home.NoteMoveFragment.FolderAdapter.FolderHolder
import com.zendarel.timenote.ui.mine.PasswordSetFragment
import com.zendarel.timenote.ui.note.NoteHelper
import kotlinx.coroutines.Dispatchers

class FolderClickListener(
    private val viewType: Int,
    private val adapter: NoteMoveFragment.FolderAdapter,
    private val data: NoteFolderData,
    private val fragment: NoteMoveFragment,
    private val holder: NoteMoveFragment.FolderAdapter.FolderHolder
) : (View) -> Unit {
    override fun invoke(p1: View) {
        if (viewType == FolderAdapter.getSelectedPosition(adapter)) {
            if (data.parentId.isNotEmpty()) {
                // A non-empty parentId gets the dialog that also returns a cover, which is passed
                // on as its string form; otherwise the name-only dialog reuses the folder's own
                // cover.
                fragment.newFolderDialog.showForCreate { folderName, cover ->
                    createFolder(fragment, data, adapter, holder, folderName, cover.toString())
                }
            } else {
                fragment.folderNameDialog.showForNewFolder { folderName ->
                    createFolder(fragment, data, adapter, holder, folderName, data.cover)
                }
            }
            holder.onEventWithValue("xinjianbijiben", "弹出文件夹新建")
        } else if (viewType == FolderAdapter.getCurrentPosition(adapter) || fragment.mBinding.back.isVisible() || data == fragment.currentFolder) {
            // When the folder already holds the note, only a toast is shown and nothing is
            // selected.
            if (data.current) {
                fragment.activity?.let { it.showToast("该笔记已在当前文件夹内~") }
            } else {
                //根据加密状态判断是否需要密码
                if (data.isEncrypt && NoteHelper.hasNotePassword()) {
                    PasswordSetFragment.navigateWithAction(fragment.mNavigation, "action_verify_read") {
                        fragment.mNavigation.popBackStack()
                        // Selection is posted to the row's view so it runs on a later main-thread
                        // pass, after the popBackStack call has returned, not inside the verify
                        // callback.
                        holder.binding.root.post {
                            holder.selectFolder(fragment, holder, viewType, data)
                        }
                    }
                } else {
                    holder.selectFolder(fragment, holder, viewType, data)
                }
            }
        } else {
            //根据加密状态判断是否需要密码
            if (data.isEncrypt && NoteHelper.hasNotePassword()) {
                // Same verify-then-pop path as above, but the posted action opens the folder
                // instead of selecting it.
                PasswordSetFragment.navigateWithAction(fragment.mNavigation, "action_verify_read") {
                    fragment.mNavigation.popBackStack()
                    holder.binding.root.post {
                        holder.openFolder(data)
                    }
                }
            } else {
                holder.openFolder(data)
            }
        }
    }

    private fun createFolder(
        fragment: NoteMoveFragment,
        data: NoteFolderData,
        adapter: FolderAdapter,
        holder: FolderHolder,
        folderName: String,
        cover: String
    ) {
        // Runs on the main dispatcher. The creating flag and the scroll are set only after the
        // view model's createFolder call has returned inside the block.
        fragment.lifecycleScope.safeLaunch(Dispatchers.Main) {
            block {
                fragment.mainViewModel.createFolder(folderName, cover, data.parentId)
                FolderAdapter.setFolderCreating(adapter, true)
                // itemCount is read when the delayed action runs, 200 ms later, so the scroll
                // targets the last item at that moment.
                holder.binding.root.postDelayed({
                    fragment.mBinding.folderList.scrollToPosition(adapter.itemCount - 1)
                }, 200)
            }
        }
    }
}
