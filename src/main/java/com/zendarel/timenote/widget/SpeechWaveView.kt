/*
 * Animates a row of bars whose heights follow a sine wave. A posted ticker advances phase every
 * FRAME_MS and redraws until paused. The view starts paused, so nothing moves until pause(false)
 * is called.
 */
package com.zendarel.timenote.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.zendarel.base.ext.dpToPx
import kotlin.math.abs
import kotlin.math.sin

/**
 * 录音中的波形动画：一排竖条按正弦起伏；pause(true) 停在当前帧，restart() 从头开始
 */
class SpeechWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFFF9F0A") }
    private val barWidth = dpToPx(3f).toFloat()
    private val barGap = dpToPx(3f).toFloat()
    private var phase = 0f
    private var paused = true

    private val ticker = object : Runnable {
        override fun run() {
            if (paused) return
            // Each frame shifts the wave by 0.35 radians.
            phase += 0.35f
            invalidate()
            postDelayed(this, FRAME_MS)
        }
    }

    fun pause(pause: Boolean) {
        paused = pause
        // Removing first keeps repeated pause(false) calls from running two tickers.
        removeCallbacks(ticker)
        if (!pause) postDelayed(ticker, FRAME_MS)
    }

    fun restart() {
        // Resets the wave without changing the paused state.
        phase = 0f
        invalidate()
    }

    override fun onDetachedFromWindow() {
        // Stops the ticker so it does not keep reposting after detach.
        removeCallbacks(ticker)
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // At density 1, a 300 px wide view fits 300/6 = 50 bars.
        val bars = (width / (barWidth + barGap)).toInt()
        val mid = height / 2f
        for (i in 0 until bars) {
            // Heights range from 20% to 100% of the half-height, and neighboring bars are 0.5
            // radians apart.
            val level = 0.2f + 0.8f * abs(sin(phase + i * 0.5f))
            val half = mid * level
            val left = i * (barWidth + barGap)
            canvas.drawRect(left, mid - half, left + barWidth, mid + half, paint)
        }
    }

    companion object {
        private const val FRAME_MS = 50L
    }
}
