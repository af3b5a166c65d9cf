/*
 * Link span that paints its text in the associated_note colour with an underline, and that
 * forwards a click to its callback only when it was armed beforehand.
 */
package com.zendarel.timenote.ui.note.component.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.zendarel.base.ext.getColorCompat
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp

/**
 * 自定义URL点击Span：用于处理URL点击逻辑
 */
class UrlClickableSpan(
    val onClick: (UrlClickableSpan) -> Unit
) : ClickableSpan() {
    private var clickArmed = false

    /**
     * The no-argument form uses a callback that does nothing.
     */
    constructor() : this({})

    /** 仅在调用后的下一次点击才会触发回调 */
    fun armClick() { clickArmed = true }

    /**
     * 点击回调
     * @param widget TextView控件
     */
    override fun onClick(widget: View) {
        if (clickArmed) {
            onClick.invoke(this)
        }
        // Disarms after every click, armed or not, so each callback needs its own armClick call
        // first.
        clickArmed = false
    }

    /**
     * 更新绘制状态
     * @param ds TextPaint
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = TimeNoteApp.appContext.getColorCompat(R.color.associated_note) // 链接颜色
        ds.isUnderlineText = true // 显示下划线
    }
}
