/*
 * Handles the choices of the create-note popup for the note list fragment. Photo and audio choices
 * go straight to the fragment's pickers, with the photo entry tracked as coming from a folder or
 * from home. Both note-creation choices first check storage: a logged-in user over the limit is
 * sent to the storage purchase route and nothing is created; otherwise the editor opens, carrying
 * the current folder when one is set. The import choice builds a flat folder tree for
 * ImportToKnowledgeBaseDialog, whose selection returns through AddFileFolderCallback.
 */
package com.zendarel.timenote.ui.home

import android.os.Bundle
import com.zendarel.timenote.R
import com.zendarel.timenote.bridge.FlutterEngineManager
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.manager.AiImageAnalytics
import com.zendarel.timenote.manager.SolarManager
import com.zendarel.timenote.ui.CreateNoteTypePopup
import com.zendarel.timenote.ui.dialog.FolderNode
import com.zendarel.timenote.ui.dialog.ImportToKnowledgeBaseDialog
import com.zendarel.timenote.ui.note.NoteHelper

class NoteTypeListenerImpl(
    private val fragment: NoteListFragment
) : CreateNoteTypePopup.NoteTypeListener {
    override fun onUploadPhoto() {
        AiImageAnalytics.track("click_image_entry", "entry" to if (fragment.currentFolder != null) "folder" else "home")
        fragment.openImagePicker()
    }

    override fun onSelectAudioFile() {
        fragment.openAudioPicker()
    }

    override fun onCreateOrdinaryNote() {
        if (NoteHelper.isLoggedIn() && fragment.isStorageLimited()) {
            // Opens the purchase route with the current user's id, or an empty id when there is no
            // user, and returns before any note is created.
            fragment.startActivity(
                FlutterEngineManager.routeFor(
                    fragment.requireContext(),
                    "buy_storage_package",
                    NoteHelper.getCurrentUser()?.id.orEmpty()
                )
            )
            return
        }
        val folder = fragment.currentFolder
        if (folder != null) {
            val bundle = Bundle()
            bundle.putParcelable("key_folder", folder)
            fragment.mNavigation.navigate(R.id.noteEditFragment, bundle)
        } else {
            fragment.mNavigation.navigate(R.id.noteEditFragment)
        }
    }

    override fun onAddFile() {
        SolarManager.trackEvent(
            "import_file",
            if (fragment.currentFolder != null) "知识库详情页" else "首页",
            "点击导入文件入口"
        )
        // The event above is tracked even when the fragment has no context and the dialog is
        // skipped.
        val ctx = fragment.context ?: return
        // Root folders, each followed by its child folders
        val list = buildList<FolderNode> {
            add(FolderNode.Empty)
            for (folder in fragment.viewModel.getSortedFolders("")) {
                val d = NoteFolderData(
                    id = folder.id,
                    name = folder.name,
                    amount = folder.amount.toString(),
                    isEncrypt = folder.isEncrypt,
                    cover = folder.cover,
                    parentId = folder.parentId
                )
                add(FolderNode.Root(d))

                val children = fragment.viewModel.getSortedFolders(folder.id)
                children.forEachIndexed { index, child ->
                    val isLast = index == children.lastIndex
                    add(
                        FolderNode.Child(
                            NoteFolderData(
                                id = child.id,
                                name = child.name,
                                amount = child.amount.toString(),
                                isEncrypt = child.isEncrypt,
                                cover = child.cover,
                                parentId = child.parentId
                            ),
                            isLast = isLast
                        )
                    )
                }
            }
        }
        ImportToKnowledgeBaseDialog(
            ctx,
            list,
            fragment.currentFolder,
            AddFileFolderCallback(fragment)
        ).show()
    }

    override fun onCreateMarkdownNote() {
        // Tracked before the storage check, so the event also fires when the user is sent to buy
        // storage.
        SolarManager.trackEvent("md_note_create", description = "创建 Markdown 笔记")
        if (NoteHelper.isLoggedIn() && fragment.isStorageLimited()) {
            fragment.startActivity(
                FlutterEngineManager.routeFor(
                    fragment.requireContext(),
                    "buy_storage_package",
                    NoteHelper.getCurrentUser()?.id.orEmpty()
                )
            )
            return
        }
        val bundle = Bundle()
        bundle.putBoolean("key_is_markdown", true)
        fragment.currentFolder?.let { bundle.putParcelable("key_folder", it) }
        fragment.mNavigation.navigate(R.id.noteEditFragment, bundle)
    }
}
