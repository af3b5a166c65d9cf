/*
 * Click handler for the hyperlink dialog's confirm button. It checks both fields, passes the link
 * and title to the creator's callback, then clears the inputs and closes the dialog.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.base.ext.addHttpPrefix
import com.zendarel.base.ext.isWebUrl
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.databinding.DialogCreateHyperlinkBinding

class HyperlinkCreatorConfirm(
    private val binding: DialogCreateHyperlinkBinding,
    private val fragment: NoteEditFragment,
    private val creator: NoteEditFragment.HyperlinkCreator
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        val link = binding.inputLink.text?.toString()
        // Both fields must be non-empty, and the link must pass isWebUrl. If either check fails, a
        // toast is shown and the dialog stays open with its text kept.
        if (binding.inputLink.text.isEmpty() || binding.inputTitle.text.isEmpty()) {
            fragment.mActivity?.showToast("链接或标题不能为空！")
            return
        } else if (link == null || !link.isWebUrl()) {
            fragment.mActivity?.showToast("请检查网址拼写是否正确")
            return
        }

        val url = binding.inputLink.text.toString()
        val title = binding.inputTitle.text.toString()
        // If onLinkCreated is null, the pair is dropped, but the inputs are still cleared and the
        // dialog still closes.
        creator.onLinkCreated?.invoke(url.addHttpPrefix() to title)
        binding.inputLink.text.clear()
        binding.inputTitle.text.clear()
        creator.dismiss()
    }
}
