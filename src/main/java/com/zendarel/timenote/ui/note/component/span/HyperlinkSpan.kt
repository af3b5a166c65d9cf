/*
 * Replaces text with a rounded pill that holds a link icon and the title, and hands link to
 * onClickAction when triggered. getSize measures the title, stores pillWidth and enlarges the
 * line's ascent and descent. draw reads that stored pillWidth, so it depends on getSize having run
 * first; before that the pill has zero width. draw then paints the background, the vertically
 * centred icon after the left padding, and finally the title.
 */
package com.zendarel.timenote.ui.note.component.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.dpToPxFloat
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.getDrawableCompat
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp

class HyperlinkSpan(
    val link: String,
    val title: String,
    val onClickAction: (String) -> Unit
) : ReplacementSpan(), LabeledAction {

    /**
     * 左右各添加了 8dp 的边距
     */
    private var pillWidth = 0
    private val paint = Paint()
    private val icon = TimeNoteApp.appContext.getDrawableCompat(R.drawable.icon_hyperlink).apply {
        this?.setBounds(0, 0, 18f.dpToPx(), 18f.dpToPx())
    }
    private val iconSpacing = 7f.dpToPx()
    private val padding = 8f.dpToPx()

    init {
        paint.apply {
            color = TimeNoteApp.appContext.getColorCompat(R.color.hyperlink)
        }
    }

    override fun onTrigger() {
        onClickAction(link)
    }

    override fun getLabel(): String {
        return "HyperlinkSpan"
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // 圆角背景
        this.paint.color = TimeNoteApp.appContext.getColorCompat(R.color.hyperlink)
        // The background colour is set again just before this because the title step switches the
        // same private paint to black2 on every draw.
        this.paint.isAntiAlias = true
        val roundTop = y.toFloat()
        // The pill extends 10px beyond the host paint's ascent and descent; getSize adds 20px to
        // each side so the line has room for it.
        val rect = RectF(
            x,
            roundTop + paint.ascent() - 10f,
            x + pillWidth,
            roundTop + paint.descent() + 10f
        )
        canvas.drawRoundRect(rect, 7f.dpToPxFloat(), 7f.dpToPxFloat(), this.paint)
        // 绘制 Drawable
        canvas.save()
        paint.fontMetricsInt.let {
            val transY = y + it.top + (it.bottom - it.top - (icon!!.bounds.bottom - icon.bounds.top)) / 2
            canvas.translate(x + padding, transY.toFloat())
        }
        icon!!.draw(canvas)
        canvas.restore()
        // 绘制文字
        if (title.isNotEmpty()) {
            // The title is drawn one size unit smaller than the surrounding text, while getSize
            // measured it at the host size.
            this.paint.textSize = paint.textSize - 1
            this.paint.color = TimeNoteApp.appContext.getColorCompat(R.color.black2)
            canvas.drawText(
                title, 0, title.length,
                x + padding + iconSpacing + icon.bounds.width(), roundTop,
                this.paint
            )
        }
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fontMetrics: Paint.FontMetricsInt?
    ): Int {
        if (text == null || text.isEmpty()) {
            return 0
        }
        fontMetrics?.apply {
            val add = 20
            ascent -= add
            descent += add
            top = ascent
            bottom = descent
        }
        val textWidth = paint.measureText(title, 0, title.length).toInt()
        // For example, a 100px title with a 36px icon, 14px spacing and 16px padding gives
        // 100+36+14+32 = 182.
        pillWidth = textWidth + icon!!.bounds.width() + iconSpacing + 2 * padding
        return pillWidth
    }
}
