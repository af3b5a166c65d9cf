/*
 * Handles a batch of picked image URIs in Markdown editing mode. Each URI is checked in order
 * against the non-VIP attachment count, the single-file size limit, the feature manager's
 * attachment limit and the running storage total, and URIs that pass go to the owner's picture
 * inserter. Oversized files are skipped, while the other three checks end the batch. The summed
 * size is registered only when the loop ends without a stop. The editor is refocused after a delay
 * only if no check turned that off.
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
import com.zendarel.timenote.ui.note.component.utils.HyperLibUtils

/**
 * Markdown 编辑模式选取图片回调
 * - 超出单文件大小限制的图片跳过；
 * - 命中附件数量、插入限制或存储空间限制时弹窗并停止插入；
 */
internal class InsertMarkdownPictureCallback(
    private val owner: NoteEditFragment
) : (List<Uri>) -> Unit {

    /**
     * shouldFocusEditor is turned off whenever a VIP page or limit check takes over the screen,
     * and interrupted records a stop so the size total is not registered.
     */
    override fun invoke(it: List<Uri>) {
        val etBody = owner.editBinding.richContent
        etBody.requestFocus()
        val currentCount = owner.attachmentCount
        var shouldFocusEditor = true
        var interrupted = false
        var exceedQuotaAccumulated = 0L
        for ((index, uri) in it.withIndex()) {
            // The index counts every URI seen so far, skipped ones included. With 3 existing
            // attachments, the third URI is checked as count 5.
            if (NoteHelper.isNonVipAttachmentLimited(currentCount + index)) {
                shouldFocusEditor = false
                interrupted = true
                VipWindowFragment.navigateTo(owner.mNavigation, VipEquity.ATTACHMENT)
                break
            }
            // 单个文件大小检查
            val fileSize = DocumentFile.fromSingleUri(owner.requireContext(), uri)?.length() ?: 0L
            // For VIP users a toast is shown. Non-VIP users are sent to the VIP page and lose the
            // refocus. In both cases only this file is skipped.
            if (NoteHelper.isFileSizeOverLimit(fileSize)) {
                if (NoteHelper.isVip()) {
                    TimeNoteApp.instance.showToast(owner.requireContext().getString(R.string.file_size_limit_vip))
                } else {
                    shouldFocusEditor = false
                    VipWindowFragment.navigateTo(owner.mNavigation, VipEquity.ATTACH_SIZE)
                }
                continue
            }
            // The size is added before the checks below, so the storage check already includes the
            // current file.
            exceedQuotaAccumulated += fileSize
            // A true result ends the batch here without opening any VIP page in this method.
            if (owner.noteFeatureManager.checkAttachmentLimit(
                    owner.mNavigation, fileSize, owner.editBinding.richContent, owner.isNoteLocked()
                )
            ) {
                shouldFocusEditor = false
                interrupted = true
                break
            }
            // The check uses the running total. Two 3 MB files are checked as 3 MB and then 6 MB.
            if (NoteHelper.isStorageExceeded(exceedQuotaAccumulated)) {
                shouldFocusEditor = false
                interrupted = true
                VipWindowFragment.navigateTo(owner.mNavigation, VipEquity.STORAGE)
                break
            }
            owner.pictureInserter.insertImage(uri)
        }
        // 全部处理完成后登记本次新增的附件大小
        if (!interrupted) {
            // This total holds only files that passed the size check, because oversized files skip
            // the addition.
            NoteHelper.addTempOssSize(exceedQuotaAccumulated.toInt())
        }
        if (shouldFocusEditor) {
            // The 200 ms delay lets the picker close before focus and the keyboard return.
            etBody.postDelayed({ focusEditorAndShowKeyboard(etBody, owner) }, 200)
        }
    }

    companion object {
        /**
         * This helper runs from the delayed post and shows the soft keyboard for the body editor.
         */
        private fun focusEditorAndShowKeyboard(etBody: NoteEditText, owner: NoteEditFragment) {
            etBody.requestFocus()
            // 重新获取焦点并弹出软键盘
            HyperLibUtils.showSoftInput(owner.mActivity!!, etBody)
        }
    }
}
