package com.zendarel.timenote.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * 网页加载时标题栏下方的横向进度条
 */
class AnimatedProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    init {
        isIndeterminate = true
    }
}
