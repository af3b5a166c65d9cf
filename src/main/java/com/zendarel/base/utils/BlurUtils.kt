package com.zendarel.base.utils

import android.content.Context
import android.graphics.Bitmap

object BlurUtils {

    /**
     * 高斯模糊的近似：先缩小到 1/4，再做三遍横竖方向的均值模糊，最后放大回原尺寸。
     * radius 是缩小后图上的模糊半径（像素），不大于 0 时原样返回副本。
     */
    fun blurBitmap(context: Context, bitmap: Bitmap, radius: Int): Bitmap {
        val width = maxOf(1, bitmap.width / 4)
        val height = maxOf(1, bitmap.height / 4)
        val small = Bitmap.createScaledBitmap(bitmap, width, height, true)
        val pixels = IntArray(width * height)
        small.getPixels(pixels, 0, width, 0, 0, width, height)
        if (radius > 0) {
            val buffer = IntArray(pixels.size)
            repeat(3) {
                boxBlur(pixels, buffer, width, height, radius, horizontal = true)
                boxBlur(buffer, pixels, width, height, radius, horizontal = false)
            }
        }
        val blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        blurred.setPixels(pixels, 0, width, 0, 0, width, height)
        return Bitmap.createScaledBitmap(blurred, bitmap.width, bitmap.height, true)
    }

    // One pass of a running-sum mean over 2 * radius + 1 pixels along rows or columns; the edge
    // pixel repeats past the border.
    private fun boxBlur(src: IntArray, dst: IntArray, width: Int, height: Int, radius: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        val window = 2 * radius + 1
        for (line in 0 until lines) {
            fun index(i: Int): Int {
                val p = i.coerceIn(0, length - 1)
                return if (horizontal) line * width + p else p * width + line
            }
            var a = 0; var r = 0; var g = 0; var b = 0
            for (i in -radius..radius) {
                val c = src[index(i)]
                a += c ushr 24; r += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF
            }
            for (i in 0 until length) {
                dst[index(i)] = ((a / window) shl 24) or ((r / window) shl 16) or ((g / window) shl 8) or (b / window)
                val out = src[index(i - radius)]
                val inc = src[index(i + radius + 1)]
                a += (inc ushr 24) - (out ushr 24)
                r += ((inc shr 16) and 0xFF) - ((out shr 16) and 0xFF)
                g += ((inc shr 8) and 0xFF) - ((out shr 8) and 0xFF)
                b += (inc and 0xFF) - (out and 0xFF)
            }
        }
    }
}
