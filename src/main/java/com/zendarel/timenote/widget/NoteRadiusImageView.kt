/*
 * An image view clipped to a rectangle with 8dp rounded corners.
 */
package com.zendarel.timenote.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import com.zendarel.base.ext.dpToPx

/**
 * 圆角图片（头像、笔记图片），圆角 8dp
 */
class NoteRadiusImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    init {
        val radius = dpToPx(8f).toFloat()
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Uses the view's current size each time the outline is computed, so it follows
                // resizes.
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        // Without clipping, the outline would only shape the shadow and the image would keep
        // square corners.
        clipToOutline = true
    }
}
