/*
 * A NestedScrollView that animates changes to its children.
 */
package com.zendarel.timenote.widget

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * 内容变多变少时高度随之平滑变化的滚动容器（AI 助手的回答区）
 */
class AnimatedHeightNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NestedScrollView(context, attrs) {

    init {
        // Turning on CHANGING makes size changes animate along with additions and removals.
        layoutTransition = LayoutTransition().apply { enableTransitionType(LayoutTransition.CHANGING) }
    }
}
