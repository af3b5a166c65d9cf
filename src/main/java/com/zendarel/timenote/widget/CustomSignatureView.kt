/*
 * A handwriting pad. Each touch gesture becomes a Stroke that keeps its own Paint, so later width
 * or color changes leave earlier strokes as they are. drawnBounds collects every touched point,
 * and signatureBitmap uses it to crop a full render of the view. Lifting the finger posts a
 * delayed delivery of that bitmap to the listener. A new touch within SIGN_DELAY cancels it, so
 * several strokes written in quick succession produce one delivery. The starting width and color
 * come from MMMKV.
 */
package com.zendarel.timenote.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.zendarel.base.data.MMMKV

/**
 * 手写板：手指轨迹画成笔画，可设笔触粗细与颜色，signatureBitmap 取出笔画所在区域的图片；
 * 停笔一会儿后把写好的字交给 setSignatureListener 设的回调
 */
class CustomSignatureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Each stroke keeps a copy of the paint settings in effect when it started.
     */
    private class Stroke(val path: Path, val paint: Paint)

    private val strokes = mutableListOf<Stroke>()
    /**
     * The stroke being drawn; null between gestures.
     */
    private var current: Stroke? = null
    // 起始粗细即粗细弹窗里选中的那一档（存的大小，默认 15），与选它时交来的一样是其两倍
    private var paintWidth = MMMKV.getValue("key_write_paint", 15) * 2f
    /**
     * The stored pen color, or the default when nothing is stored.
     */
    private var paintColor = MMMKV.getValue("key_write_paint_color", 0xFF333333.toInt())
    /**
     * Stays empty until the first point is recorded.
     */
    private val drawnBounds = RectF()
    private var signatureListener: ((Bitmap?) -> Unit)? = null
    /**
     * Kept as a field so removeCallbacks can cancel this exact posted instance.
     */
    private val deliverSignature = Runnable { signatureListener?.invoke(signatureBitmap()) }

    /** 停笔 SIGN_DELAY 毫秒后回调写好的图片 */
    fun setSignatureListener(listener: (Bitmap?) -> Unit) {
        // The listener receives null when the pad is empty.
        signatureListener = listener
    }

    fun setPaintWith(width: Int) {
        // The value is used as given and affects only strokes started afterward.
        paintWidth = width.toFloat()
    }

    fun setPaintColor(color: Int) {
        // Affects only strokes started afterward.
        paintColor = color
    }

    /** 清空画板 */
    fun toolClearCanvas() {
        // A delivery that is already posted still runs and then passes null, because strokes is
        // empty.
        strokes.clear()
        current = null
        drawnBounds.setEmpty()
        invalidate()
    }

    /** 笔画所在区域的图片；画板为空时返回 null */
    fun signatureBitmap(): Bitmap? {
        // Returns null when nothing has been drawn or the view has not been laid out.
        if (strokes.isEmpty() || width == 0 || height == 0) return null
        // Renders the whole view, background included, and then crops.
        val full = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(full))
        // Strokes extend beyond their points, so the crop is padded by the stroke width. With
        // bounds 50..120, paintWidth 30 and view width 800, the crop runs from 20 to 150. The
        // coerceIn calls keep the crop inside the bitmap and at least 1 px each way.
        val pad = paintWidth.toInt()
        val left = (drawnBounds.left.toInt() - pad).coerceIn(0, width - 1)
        val top = (drawnBounds.top.toInt() - pad).coerceIn(0, height - 1)
        val right = (drawnBounds.right.toInt() + pad).coerceIn(left + 1, width)
        val bottom = (drawnBounds.bottom.toInt() + pad).coerceIn(top + 1, height)
        return Bitmap.createBitmap(full, left, top, right - left, bottom - top)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Writing again delays delivery until the finger lifts next.
                removeCallbacks(deliverSignature)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    style = Paint.Style.STROKE
                    strokeCap = Paint.Cap.ROUND
                    strokeJoin = Paint.Join.ROUND
                    strokeWidth = paintWidth
                    color = paintColor
                }
                // A zero-length segment with a round cap makes a single tap draw a dot.
                current = Stroke(Path().apply { moveTo(x, y); lineTo(x, y) }, paint).also { strokes.add(it) }
                include(x, y)
            }
            MotionEvent.ACTION_MOVE -> {
                // Moves with no current stroke are ignored.
                current?.path?.lineTo(x, y)
                include(x, y)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                current = null
                // Every lift restarts the wait.
                postDelayed(deliverSignature, SIGN_DELAY)
            }
        }
        invalidate()
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true
    }

    private fun include(x: Float, y: Float) {
        // This test catches the cleared state. A first touch at (200,300) seeds the rect as
        // 200,300,201,301; union alone would stretch it to include the origin.
        if (drawnBounds.isEmpty && drawnBounds.left == 0f && drawnBounds.right == 0f) {
            drawnBounds.set(x, y, x + 1, y + 1)
        } else {
            drawnBounds.union(x, y)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        strokes.forEach { canvas.drawPath(it.path, it.paint) }
    }

    companion object {
        /**
         * Milliseconds without touch before the drawing is delivered.
         */
        const val SIGN_DELAY = 800L
    }
}
