/*
 * Draws count dots centered in the view, with the dot at position in the primary color and the
 * rest in a fixed gray. count comes from ci_count and defaults to 3. setPosition redraws. The
 * measured size fits the dots plus padding, unless the parent's spec limits it.
 */
package com.zendarel.timenote.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.zendarel.base.ext.dpToPx

/**
 * 翻页圆点：count 个圆点（布局属性 ci_count，默认 3），当前页为主色（日间、夜间都看得见）
 */
class CircleIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selected = ContextCompat.getColor(context, com.zendarel.timenote.R.color.colorPrimary)
    /**
     * Dots are 3dp in radius with 8dp between their edges.
     */
    private val radius = dpToPx(3f).toFloat()
    private val gap = dpToPx(8f).toFloat()
    private var count = 3
    private var position = 0

    init {
        attrs?.let {
            val array = context.obtainStyledAttributes(it, com.zendarel.timenote.R.styleable.CircleIndicator)
            // Read once at construction; there is no setter.
            count = array.getInt(com.zendarel.timenote.R.styleable.CircleIndicator_ci_count, count)
            array.recycle()
        }
    }

    /**
     * Not clamped. A position outside 0 until count highlights no dot.
     */
    fun setPosition(position: Int) {
        this.position = position
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // At density 1 with count 3, width is 3*6+2*8 = 34 px and height is 6 px, each plus
        // padding.
        val width = (count * radius * 2 + (count - 1) * gap).toInt() + paddingLeft + paddingRight
        val height = (radius * 2).toInt() + paddingTop + paddingBottom
        // resolveSize keeps the desired size unless an EXACTLY or AT_MOST spec overrides it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val total = count * radius * 2 + (count - 1) * gap
        // Centering uses the full view width and ignores padding. With width 100 and total 34, the
        // first center is 33+3 = 36.
        var x = (width - total) / 2 + radius
        val y = height / 2f
        for (i in 0 until count) {
            paint.color = if (i == position) selected else NORMAL
            canvas.drawCircle(x, y, radius, paint)
            x += radius * 2 + gap
        }
    }

    companion object {
        private val NORMAL = Color.parseColor("#FFCCCCCC")
    }
}
