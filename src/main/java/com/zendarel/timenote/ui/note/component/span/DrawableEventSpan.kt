/*
 * Replaces text with a fixed-size drawable, with an optional horizontal margin, and reports where
 * the drawable was painted. getSize sets the line metrics from the drawable height and returns its
 * width plus both margins. draw centres the drawable vertically, stores drawX and drawY, and
 * forwards the position to the listener registered through setLayoutListener. Triggering delegates
 * to clickAction, and the label is eventName, which two of the constructors leave empty.
 */
package com.zendarel.timenote.ui.note.component.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan
import com.zendarel.timenote.ui.note.RichTextLayoutListener

class DrawableEventSpan(
    private val drawable: Drawable,
    val width: Int,
    val height: Int,
    val margin: Int,
    val name: String,
    private val eventName: String
) : ReplacementSpan(), LabeledAction {

    private var listener: RichTextLayoutListener? = null

    var clickAction: ActionListener? = null

    init {
        drawable.setBounds(0, 0, width, height)
    }

    /**
     * Holds the left edge x from the last draw; drawY holds the drawable's top in canvas
     * coordinates.
     */
    var drawX = 0f
        private set

    var drawY = 0
        private set

    override fun onTrigger() {
        clickAction?.onTrigger()
    }

    constructor(drawable: Drawable, width: Int, height: Int, name: String, eventName: String) : this(
        drawable,
        width,
        height,
        0,
        name,
        eventName
    )

    constructor(
        drawable: Drawable, width: Int, height: Int, margin: Int, name: String
    ) : this(
        drawable, width, height, margin, name, ""
    )

    constructor(drawable: Drawable, width: Int, height: Int, name: String) : this(
        drawable, width, height, 0, name, ""
    )

    fun setLayoutListener(listener: RichTextLayoutListener) {
        this.listener = listener
    }

    override fun getLabel(): String {
        return eventName
    }

    fun getDrawableHeight(): Int {
        return drawable.bounds.bottom - drawable.bounds.top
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
        canvas.save()
        paint.fontMetricsInt.let {
            val transY = y + it.top + (it.bottom - it.top - (drawable.bounds.bottom - drawable.bounds.top)) / 2
            // Only the left margin is applied here; the right margin is the blank tail of the
            // width that getSize returns.
            canvas.translate(margin + x, transY.toFloat())
            this.drawY = transY
        }
        drawable.draw(canvas)
        canvas.restore()
        this.drawX = x
        // Fires on every draw pass, so the listener gets the position again after each redraw.
        listener?.onLayoutChanged(start, end, x, drawY.toFloat(), y, bottom)
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fontMetrics: Paint.FontMetricsInt?
    ): Int {
        drawable.bounds.let { bounds ->
            fontMetrics?.apply {
                bounds.bottom.let {
                    // Splits the drawable height 3:2 around the baseline using integer division: a
                    // height of 52 gives 52/5=10, so ascent is -30 and descent is 20.
                    ascent = - it / 5 * 3  // 上面像素占多少
                    descent = it / 5 * 2
                    top = ascent
                    bottom = descent
                }
            }
            // Bounds start at 0, so bounds.right is the drawable width; for example, width 40 with
            // margin 6 returns 52.
            return bounds.right + margin * 2
        }
    }
}
