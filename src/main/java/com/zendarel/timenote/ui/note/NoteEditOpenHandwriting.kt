/*
 * Switches the note editor into handwriting input: it hides the floating AI button, shows the
 * writing pad, then either applies the tablet layout or, on phones, shrinks the scroll view once
 * layout has run, and finally reports an analytics event.
 */
package com.zendarel.timenote.ui.note

import com.zendarel.base.ext.expandViewOnY
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.setVisible
import com.zendarel.timenote.databinding.NoteEditFragmentBinding
import com.zendarel.timenote.ext.Statistical
import com.zendarel.timenote.ui.note.component.utils.HyperLibUtils

class NoteEditOpenHandwriting(
    private val fragment: NoteEditFragment,
    private val binding: NoteEditFragmentBinding
) : () -> Unit {
    override fun invoke() {
        // 浮动的 AI 按钮会盖住手写板的按键（删除）, 写字时收起
        binding.btnAiAssistant.setGone()
        // mActivity!! throws if the fragment has no host activity.
        if (HyperLibUtils.isTablet(fragment.mActivity!!)) {
            // 平板模式
            binding.richToolContainer.tag = true
            with(binding) { writeTablet.setVisible() }
            HyperLibUtils.applyTabletLayout(fragment.mActivity!!)
        } else {
            // 跳转手写
            binding.writeTablet.setVisible()
            // Posting defers the resize so that heights are read after the newly visible pad has
            // been laid out.
            binding.writeTablet.post { scrollEditorToBottom(fragment, binding) }
        }
        Statistical.reportEvent("qiehuanshouxie")
    }

    companion object {
        private fun scrollEditorToBottom(
            fragment: NoteEditFragment,
            binding: NoteEditFragmentBinding
        ) {
            // 切换画板后，内容往上推动
            val targetH = fragment.editorHeight - binding.bottomLayout.height.toFloat()
            // For example, editorHeight 1600 and bottomLayout 400 give 1200, which is passed as
            // the end value, with the current scroll-view height as the start.
            binding.noteScrollView.expandViewOnY(
                binding.noteScrollView.height.toFloat(),
                targetH,
                200
            )
        }
    }
}
