/*
 * Shows recent amplitudes as bars aligned to the right edge. feedAmplitude appends a clamped value
 * and drops the oldest ones that no longer fit in the width. preloadHistory adds many values at
 * once. The start and pause methods change only bar opacity.
 */
package com.zendarel.timenote.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.zendarel.base.ext.dpToPx

/**
 * 录音波形：feedAmplitude 送入的振幅（0..1）从右往左滚动，每个振幅一根竖条
 */
class VoiceRecordWaveformView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFFF9F0A") }
    private val barWidth = dpToPx(2f).toFloat()
    private val barGap = dpToPx(2f).toFloat()
    /**
     * Ordered oldest first; the newest is drawn at the right edge.
     */
    private val amplitudes = ArrayDeque<Float>()

    fun feedAmplitude(value: Float) {
        amplitudes.addLast(value.coerceIn(0f, 1f))
        // At density 1 each bar takes 4 px, so a 400 px view keeps 100 values. Before layout,
        // width is 0 and only 1 is kept.
        val max = (width / (barWidth + barGap)).toInt().coerceAtLeast(1)
        while (amplitudes.size > max) amplitudes.removeFirst()
        invalidate()
    }

    fun hasWaveform(): Boolean = amplitudes.isNotEmpty()

    /** 先画出已录的振幅 */
    fun preloadHistory(history: List<Float>) {
        history.forEach { amplitudes.addLast(it.coerceIn(0f, 1f)) }
        val max = (width / (barWidth + barGap)).toInt().coerceAtLeast(1)
        // Before layout, the whole history is kept; the next feedAmplitude trims it to fit.
        while (width > 0 && amplitudes.size > max) amplitudes.removeFirst()
        invalidate()
    }

    fun reset() {
        amplitudes.clear()
        invalidate()
    }

    fun startRecording() {
        paint.alpha = 255
        invalidate()
    }

    /** 暂停时波形变淡 */
    fun pauseRecording() {
        // Lowers bar alpha from 255 to 96.
        paint.alpha = 96
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val mid = height / 2f
        var right = width.toFloat()
        for (i in amplitudes.indices.reversed()) {
            // A minimum half-height of 1 px keeps silent samples visible as a thin line.
            val half = (mid * amplitudes[i]).coerceAtLeast(1f)
            canvas.drawRect(right - barWidth, mid - half, right, mid + half, paint)
            right -= barWidth + barGap
        }
    }
}
