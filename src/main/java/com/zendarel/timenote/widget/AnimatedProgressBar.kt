/*
 * A horizontal progress bar whose setProgress(int) always animates.
 */
package com.zendarel.timenote.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * 网页加载进度条：横向进度条，进度变化时以动画过渡。
 */
class AnimatedProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    /**
     * Every plain progress update is sent to the animated two-argument overload.
     */
    override fun setProgress(progress: Int) {
        setProgress(progress, true)
    }
}
