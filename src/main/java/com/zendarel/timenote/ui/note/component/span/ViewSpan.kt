/*
 * Reserves a blank width-by-height box in the text and draws nothing. On each draw it records its
 * character range, text and position, and reports them to a RichTextLayoutListener so an external
 * View can be laid over it. The view, the optional SpanViewProvider and the listener are set only
 * by the secondary constructors; the primary one leaves them null.
 */
package com.zendarel.timenote.ui.note.component.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import android.view.View
import com.zendarel.timenote.ui.note.NoteEditRecover
import com.zendarel.timenote.ui.note.RichTextLayoutListener

class ViewSpan(
    var width: Int,
    var height: Int
) : ReplacementSpan() {

    var listener: RichTextLayoutListener? = null
        private set

    var text = ""
        private set

    var startIndex = 0
        private set

    private var endIndex = 0

    var view: View? = null
        private set

    var spanView: NoteEditRecover.SpanViewProvider? = null
        private set

    var offset = 0f
        private set

    var baseline = 0
        private set

    constructor(width: Int, height: Int, view: View, listener: RichTextLayoutListener) : this(
        width,
        height
    ) {
        this.listener = listener
        this.view = view
    }

    constructor(
        width: Int,
        height: Int,
        view: View,
        spanView: NoteEditRecover.SpanViewProvider,
        listener: RichTextLayoutListener
    ) : this(
        width,
        height
    ) {
        this.listener = listener
        this.view = view
        this.spanView = spanView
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
        // The range and text are kept from the last non-empty draw, so a null or empty text leaves
        // the earlier values in place.
        if (text != null && text.isNotEmpty()) {
            this.startIndex = start
            this.endIndex = end
            this.text = text.subSequence(start, end).toString()
        }
        this.offset = x

        // Holds the line's top, not the baseline y.
        this.baseline = top
        listener?.onLayoutChanged(
            start,
            end,
            if (x == RichFirstLineIndentSpan.getIndentWidth().toFloat()) {
                0f
            } else {
                x
            },
            top.toFloat(),
            y,
            bottom
        )
    }

    override fun equals(other: Any?): Boolean {
        return if (other is ViewSpan) {
            // Equality ignores width, height and the range, and compares the view, the captured
            // text and the last x offset.
            view == other.view && text == other.text && offset == other.offset
        } else {
            false
        }
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fontMetrics: Paint.FontMetricsInt?
    ): Int {
        fontMetrics?.apply {
            // A height of 90 gives ascent -60 and descent 30; width is returned whatever the text.
            ascent = -height / 3 * 2  // 上面像素占多少
            descent = height / 3 * 1
            top = ascent
            bottom = descent
        }
        return width
    }
}
