/*
 * Shares the note being edited. doShare rebuilds the note from the editor views, packs the share
 * type, media name and any template into a bundle, stores the note as pending and opens the share
 * screen. shareMarkdownNote instead offers PDF or Markdown export through a dialog, and each
 * choice rebuilds the note first.
 */
package com.zendarel.timenote.ui.note

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.R
import com.zendarel.timenote.ui.share.ExportCallback
import com.zendarel.timenote.ui.share.MarkdownShareDialog
import com.zendarel.timenote.ui.share.NoteShareFragment
import com.zendarel.timenote.ui.share.shareMarkdownFile
import com.zendarel.timenote.ui.share.shareMarkdownPdf
import kotlinx.coroutines.launch

internal suspend fun NoteEditFragment.doShare(
    media: SHARE_MEDIA
) {
    try {
        val note = viewModel.prepareNote(
            editBinding.richContent,
            editBinding.noteTitleEditView,
            attachmentMap()
        )
        // key_template is added only for a non-empty template other than "NON", so a null, empty
        // or "NON" template leaves the key absent.
        val bundle = Bundle()
        bundle.putString("key_share_type", "share")
        bundle.putString("key_media", media.name)
        val template = note?.template
        if (!template.isNullOrEmpty() && template != "NON") {
            bundle.putString("key_template", template)
        }
        // The note goes to the share screen through setPendingNote, not the bundle, and is stored
        // before the navigation happens.
        NoteShareFragment.setPendingNote(note)
        findNavController().navigate(R.id.noteShareFragment, bundle)
    } catch (e: Exception) {
        mActivity?.showToast("分享失败")
    }
}

/**
 * Markdown 笔记的分享: 底部弹窗选 PDF 或 Markdown 文件, 经系统分享发出。
 * The PDF is drawn from the editor's own views, so it is made when the pick arrives, with the
 * editor shown again.
 */
internal fun NoteEditFragment.shareMarkdownNote() {
    MarkdownShareDialog(requireActivity()).showWithCallback(object : ExportCallback {
        override fun onExportPdf(data: Any?) {
            lifecycleScope.launch { exportMarkdownPdf() }
        }

        override fun onExportMarkdown(data: Any?) {
            val note = viewModel.prepareNote(editBinding.richContent, editBinding.noteTitleEditView, attachmentMap()) ?: return
            shareMarkdownFile(requireActivity(), note)
        }
    })
}

/** 编辑器里的正文画成 PDF 后分享 */
private suspend fun NoteEditFragment.exportMarkdownPdf() {
    val note = viewModel.prepareNote(editBinding.richContent, editBinding.noteTitleEditView, attachmentMap()) ?: return
    shareMarkdownPdf(mActivity ?: return) {
        it.exportFromEditor(editBinding.richContent, editBinding.attachmentLayout, note.title, note.updateTime, note.id)
    }
}
