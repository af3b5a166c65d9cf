/*
 * Draws its text in a fixed color with optional underline and runs an optional callback on click;
 * with no callback, a click does nothing.
 */
package com.zendarel.timenote.ui.note.component.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * 模板里可点击的文字：value 是显示的文字，点击时执行 onClick
 */
class RichClickableSpan(
    val value: String,
    private val color: Int,
    private val underline: Boolean,
    private val onClick: (() -> Unit)? = null
) : ClickableSpan() {

    override fun onClick(widget: View) {
        onClick?.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = underline
    }
}
