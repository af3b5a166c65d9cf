/*
 * STAND-IN for Android-SpinKit's SpinKitView (com.github.ybq:Android-SpinKit), which Maven Central
 * does not serve. Only what the app's layouts use: an indeterminate ProgressBar whose spinner is a
 * rotating arc drawn in the colour of the SpinKit_Color attribute.
 */
package com.github.ybq.android.spinkit

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import com.zendarel.timenote.R

class SpinKitView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr) {

    init {
        // The stub reads only SpinKit_Color and ignores SpinKit_Style, so every view draws the
        // same arc; the library instead picks one of its animation sprites from that style
        // attribute.
        val a = context.obtainStyledAttributes(attrs, R.styleable.SpinKitView)
        val color = a.getColor(R.styleable.SpinKitView_SpinKit_Color, Color.WHITE)
        a.recycle()
        isIndeterminate = true
        // ProgressBar starts and stops an Animatable indeterminate drawable with the view's visibility.
        indeterminateDrawable = ArcSpinner(color)
    }

    /** A 270° arc that turns once a second while started. */
    private class ArcSpinner(color: Int) : Drawable(), Animatable {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            this.color = color
        }
        private val oval = RectF()
        private var angle = 0f
        private val animator = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 1000L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                angle = it.animatedValue as Float
                invalidateSelf()
            }
        }

        override fun draw(canvas: Canvas) {
            val b = bounds
            val size = minOf(b.width(), b.height()).toFloat()
            if (size <= 0f) return
            paint.strokeWidth = size / 10f
            val inset = paint.strokeWidth / 2f
            val left = b.exactCenterX() - size / 2f
            val top = b.exactCenterY() - size / 2f
            oval.set(left + inset, top + inset, left + size - inset, top + size - inset)
            canvas.drawArc(oval, angle, 270f, false, paint)
        }

        override fun start() {
            if (!animator.isStarted) animator.start()
        }

        override fun stop() = animator.cancel()

        override fun isRunning() = animator.isRunning

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
            invalidateSelf()
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
            invalidateSelf()
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}
