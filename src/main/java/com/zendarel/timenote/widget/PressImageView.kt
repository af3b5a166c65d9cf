/*
 * An image view that becomes half transparent while pressed.
 */
package com.zendarel.timenote.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * 按下时变半透明的图标按钮
 */
class PressImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        // On release, alpha returns to 1, which overrides any alpha set elsewhere.
        alpha = if (pressed) 0.5f else 1f
    }
}
