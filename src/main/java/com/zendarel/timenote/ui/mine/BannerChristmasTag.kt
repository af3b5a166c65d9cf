/*
 * Builds the Christmas tag image shown on a banner. Each call returns a new ImageView made from
 * the fragment's context and sized to its drawable.
 */
package com.zendarel.timenote.ui.mine

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.zendarel.base.ext.dpToPx
import com.zendarel.timenote.R

internal class BannerChristmasTag(
    private val fragment: ThemeSkinFragment,
) : () -> ImageView {

    override fun invoke(): ImageView {
        return ImageView(
            fragment.context,
        ).apply {
            setImageResource(R.drawable.pic_limit_christmas)
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
            ).apply {
                gravity = Gravity.END
                // The 31 dp end inset is converted to pixels, so the tag keeps the same visual gap
                // from the end edge on every screen density.
                marginEnd = dpToPx(31F)
            }
        }
    }

}
