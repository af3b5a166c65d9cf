/*
 * First-line indent toggle that covers the whole text with a RichFirstLineIndentSpan or removes
 * every such span. The indented flag follows the text: it is true whenever any indent span exists.
 * Clicking applies the opposite of the button's selected state, then flips the flag. A queued
 * insert-and-delete of a space at the cursor forces the editor to redraw the indent.
 */
package com.zendarel.timenote.ui.note.component.toolitem

import android.text.Editable
import android.text.Spannable
import android.view.View
import com.zendarel.timenote.ext.onEventWithValue
import com.zendarel.timenote.ui.note.component.span.RichFirstLineIndentSpan

class RichToolFirstLineIndentation : RichToolItem() {
    //标记是否应用缩进Span
    private var indented = false
    private val tag = "RichToolFirstLineIndentation"

    override fun onSelectionChanged(selStart: Int, selEnd: Int, isChangeApplied: Boolean) {
        val text = editText.editableText
        if (text.isEmpty()) {
            return
        }
        if (indented) {
            // 判断选中的文本是否为换行符，结果未被使用
            text.subSequence(selStart, selEnd).toString() == "\n"
        }
    }

    override fun bindView(button: View) {
        this.view = button
        // Reports a statistics event only when switching on. The span change follows the button's
        // selected state, while the flag is flipped separately.
        button.setOnClickListener {
            if (!isIndented()) {
                onEventWithValue("gengduozifugongneng", "首行缩进")
            }
            applyIndentSpan(!view!!.isSelected)
            setIndentedState(!indented)
        }
    }

    override fun refreshState() {
        view?.isSelected = isIndented()
    }

    override fun updateSelectionState(start: Int, end: Int) {
        val text: Editable = editText.editableText
        val spans = text.getSpans(
            /* queryStart = */ 0,
            /* queryEnd = */   text.length,
            /* kind = */ RichFirstLineIndentSpan::class.java
        )
        // Any RichFirstLineIndentSpan span anywhere in the text marks the tool indented, whatever the
        // selection.
        setIndentedState(spans.isNotEmpty())
    }

    /**
     * 是否启用首行缩进
     */
    fun isIndented(): Boolean {
        return indented
    }

    /**
     * 设置首行缩进
     */
    fun setIndented(value: Boolean) {
        indented = value
        refreshState()
        view?.invalidate()
    }

    /**
     * 应用/移除 首行缩进 Span
     */
    fun applyIndentSpan(enable: Boolean) {
        editText.editableText?.also {
            if (enable) {
                val indentSpan = RichFirstLineIndentSpan()
                // One span from 0 to the end; inclusive at both ends, so text typed at either edge
                // stays inside it.
                it.setSpan(indentSpan, 0, it.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            } else {
                // Disabling removes every indent span, including any added by repeated enables.
                val spans = it.getSpans(0, it.length, RichFirstLineIndentSpan::class.java)
                spans.forEach { span ->
                    it.removeSpan(span)
                }
            }
        } ?: return

        // 在光标处插入再删除一个空格，刷新首行缩进效果
        editText.post {
            // Runs after the current work finishes. A selectionStart of -1 skips it. Inserting
            // then deleting a space leaves the text unchanged but triggers a text change.
            if (editText.selectionStart >= 0) {
                val selectionStart = editText.selectionStart
                editText.editableText?.insert(selectionStart, " ")
                editText.editableText?.delete(selectionStart, selectionStart + 1)
            }
        }
    }

    /**
     * 设置首行缩进状态（已启用或未启用），并更新视图和界面状态。
     *
     * @param value 是否启用首行缩进。
     */
    fun setIndentedState(value: Boolean) {
        // Same effect as setIndented: stores the flag, then syncs and redraws the button.
        indented = value
        refreshState()
        view?.invalidate()
    }
}
