/*
 * Replaces a run of text with a note-link chip: an icon followed by the title, underlined and
 * drawn in the associated_note colour. Triggering hands noteId to onClickAction. getSize reserves
 * room for the icon, the spacing and the measured title, and grows the line's ascent and descent.
 * draw then paints the icon centred vertically on the line and puts the title after it on the
 * baseline.
 */
package com.zendarel.timenote.ui.note.component.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.getDrawableCompat
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp

class AssociatedNoteSpan(
    val noteId: String,
    val title: String,
    val onClickAction: (String) -> Unit
) : ReplacementSpan(), LabeledAction {

    private val paint = Paint()
    /**
     * The icon is fixed at 15dp square; the result is nullable, and draw and getSize dereference
     * it with !!.
     */
    private val icon = TimeNoteApp.appContext.getDrawableCompat(R.drawable.icon_associated).apply {
        this?.setBounds(0, 0, 15f.dpToPx(), 15f.dpToPx())
    }
    private val iconSpacing = 7f.dpToPx()

    init {
        paint.apply {
            color = TimeNoteApp.appContext.getColorCompat(R.color.associated_note)
            flags = Paint.UNDERLINE_TEXT_FLAG
        }
    }

    override fun onTrigger() {
        onClickAction(noteId)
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
        // 绘制 Drawable
        canvas.save()
        paint.fontMetricsInt.let {
            // Centres the icon in the line: with baseline y=100, top=-40, bottom=10 and a 30px
            // icon, transY = 100-40+(50-30)/2 = 70.
            val transY = y + it.top + (it.bottom - it.top - (icon!!.bounds.bottom - icon.bounds.top)) / 2
            canvas.translate(x, transY.toFloat())
        }
        icon!!.draw(canvas)
        canvas.restore()

        // 绘制文字
        if (title.isNotEmpty()) {
            // The private paint keeps its colour and underline but takes the host text size on
            // each draw.
            this.paint.textSize = paint.textSize
            canvas.drawText(
                title, 0, title.length, x + iconSpacing + icon.bounds.width(), y.toFloat(),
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
        return textWidth + icon!!.bounds.width() + iconSpacing
    }
}
