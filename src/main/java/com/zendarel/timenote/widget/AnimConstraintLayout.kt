/*
 * A ConstraintLayout that animates children being added, removed or hidden.
 */
package com.zendarel.timenote.widget

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 子视图显示、隐藏、换位时带过渡动画的 ConstraintLayout
 */
class AnimConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    init {
        // CHANGING is off by default in LayoutTransition; turning it on also animates size and
        // position changes.
        layoutTransition = LayoutTransition().apply { enableTransitionType(LayoutTransition.CHANGING) }
    }
}
