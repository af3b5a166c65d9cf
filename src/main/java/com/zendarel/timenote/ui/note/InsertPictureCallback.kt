/*
 * Handles a batch of picked image URIs in the rich editor and inserts them through the tool
 * container's image tool. Focus is first moved to the end of the body when the active rich editor
 * is some other, unfocused field. Each URI then passes the same count, size, attachment-limit and
 * storage checks in order. Oversized files are skipped, while the other checks return from invoke
 * itself. Such a return skips both size registration and the delayed refocus. Those two run only
 * when every URI was handled.
 */
package com.zendarel.timenote.ui.note

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.ui.dialog.VipEquity
import com.zendarel.timenote.ui.mine.VipWindowFragment
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.ui.note.component.span.RichImageSpan
import com.zendarel.timenote.ui.note.component.utils.HyperLibUtils

internal class InsertPictureCallback(
    private val owner: NoteEditFragment
) : (List<Uri>) -> Unit {

    override fun invoke(it: List<Uri>) {
        // Nothing happens when the tool container has no active rich editor.
        val editText = owner.binding.richToolContainer.richEditor ?: return
        // When another editor is active but not focused, the cursor goes to the end of the body so
        // new images land after the existing content.
        if (editText != owner.editBinding.richContent && !editText.isFocused) {
            owner.editBinding.richContent.apply {
                requestFocus()
                setSelection(length())
            }
        }
        val currentCount = owner.attachmentCount
        var exceedQuotaAccumulated = 0L
        // The also block runs only when forEachIndexed completes, because return@invoke leaves the
        // whole method.
        return it.forEachIndexed { index, uri ->
            if (NoteHelper.isNonVipAttachmentLimited(currentCount + index)) {
                VipWindowFragment.navigateTo(owner.mNavigation, VipEquity.ATTACHMENT)
                return@invoke
            }
            // 单个文件大小检查
            val fileSize = DocumentFile.fromSingleUri(owner.requireContext(), uri)?.length() ?: 0L
            if (NoteHelper.isFileSizeOverLimit(fileSize)) {
                if (NoteHelper.isVip()) {
                    TimeNoteApp.instance.showToast(editText.context.getString(R.string.file_size_limit_vip))
                } else {
                    VipWindowFragment.navigateTo(owner.mNavigation, VipEquity.ATTACH_SIZE)
                }
                // This acts as continue: only this URI is skipped and later ones are still
                // checked.
                return@forEachIndexed
            }
            // The size is added before the checks below, so the storage check includes this file.
            exceedQuotaAccumulated += fileSize
            if (owner.noteFeatureManager.checkAttachmentLimit(
                    owner.mNavigation, fileSize, owner.editBinding.richContent, owner.isNoteLocked()
                )
            ) {
                // A true result ends the whole call, so no size is registered and no refocus
                // happens.
                return@invoke
            }
            if (NoteHelper.isStorageExceeded(exceedQuotaAccumulated)) {
                VipWindowFragment.navigateTo(owner.mNavigation, VipEquity.STORAGE)
                return@invoke
            }
            // Each image is inserted with the URI type.
            owner.binding.richToolContainer.imageTool.insertImage(
                uri, RichImageSpan.ImageType.URI
            )
        }.also {
            NoteHelper.apply {
                // 登记本次新增的附件大小
                addTempOssSize(exceedQuotaAccumulated.toInt())
            }
            // Unlike the Markdown path, refocus also happens after an oversized file has opened
            // the VIP page.
            editText.postDelayed({ focusRichEditorAndShowKeyboard(owner, editText) }, 200)
        }
    }

    private companion object {
        /**
         * The active rich editor is read again when the post runs, and the selection collapses to
         * its start. The keyboard is still requested for the editor captured earlier.
         */
        private fun focusRichEditorAndShowKeyboard(owner: NoteEditFragment, editText: NoteEditText) {
            owner.binding.richToolContainer.richEditor?.apply {
                requestFocus()
                setSelection(selectionStart)
                // 重新获取焦点并弹出软键盘
                HyperLibUtils.showSoftInput(owner.mActivity!!, editText)
            }
        }
    }
}
