/*
 * A frame holding one centered, wrap-content ProgressBar that is added at construction; show and
 * hide only switch the frame's visibility.
 */
package com.zendarel.timenote.widget.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * 编辑页加载中：居中的转圈
 */
class NoteLoading @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        // GONE rather than INVISIBLE, so the hidden frame takes no layout space.
        visibility = GONE
    }
}
