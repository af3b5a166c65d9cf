/*
 * STAND-IN for ScaleInTransformer of the Banner library (io.github.youth5201314:banner), which Maven
 * Central does not serve. Only what the VIP window uses: a ViewPager2 page transformer that shows the
 * centred page at full size and the pages beside it scaled down, growing as they scroll in.
 */
package com.youth.banner.transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class ScaleInTransformer(private val minScale: Float = DEFAULT_MIN_SCALE) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.elevation = -Math.abs(position)
        page.pivotY = page.height / 2f
        page.pivotX = page.width / 2f
        if (position < -1 || position > 1) {
            // 完全在屏幕外的页
            page.scaleX = minScale
            page.scaleY = minScale
            page.pivotX = if (position < -1) page.width.toFloat() else 0f
        } else {
            // 越靠近中间越大
            val scale = minScale + (1 - minScale) * (1 - Math.abs(position))
            page.scaleX = scale
            page.scaleY = scale
            page.pivotX = page.width * (if (position < 0) 1 - (-position) * 0.5f else 0.5f * (1 - position))
        }
    }

    companion object {
        const val DEFAULT_MIN_SCALE = 0.85f
    }
}
