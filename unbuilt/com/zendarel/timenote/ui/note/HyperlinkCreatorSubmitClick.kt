/*
 * Validates the hyperlink dialog's two fields and hands a link-and-title pair to the creator's
 * callback. It then clears both fields and closes the creator. Invalid input stops early with a
 * toast and leaves the dialog open.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.base.ext.addHttpPrefix
import com.zendarel.base.ext.isWebUrl
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.databinding.DialogCreateHyperlinkBinding

private class HyperlinkCreatorSubmitClick(
    private val binding: DialogCreateHyperlinkBinding,
    private val fragment: NoteEditFragment,
    private val creator: NoteEditFragment.HyperlinkCreator,
    ) : (View) -> Unit {
    override fun invoke(v: View) {
        if (binding.inputLink.text.isEmpty() || binding.inputTitle.text.isEmpty()) {
            fragment.mActivity?.showToast("链接或标题不能为空！")
            return
        }
        // Reached only with both fields non-empty; text failing isWebUrl is rejected here.
        if (binding.inputLink.text?.toString()?.isWebUrl() != true) {
            fragment.mActivity?.showToast("请检查网址拼写是否正确")
            return
        }
        // The pair's first value is the link after addHttpPrefix and its second is the title. If
        // onLinkCreated is null, nothing is delivered, but the fields still clear.
        creator.onLinkCreated?.invoke(binding.inputLink.text.toString().addHttpPrefix() to binding.inputTitle.text.toString())

        // clean up
        binding.inputLink.text.clear()
        binding.inputTitle.text.clear()

        // Fields are cleared before closing, so the next time this binding is shown its fields
        // start out empty.
        creator.dismiss()
    }
}
