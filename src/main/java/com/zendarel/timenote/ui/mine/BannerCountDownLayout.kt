/*
 * Creates the vertical container that holds the adapter's countdown label and anchors it at the
 * bottom center of a FrameLayout parent.
 */
package com.zendarel.timenote.ui.mine

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.zendarel.base.ext.dpToPx
import com.zendarel.timenote.TimeNoteApp

internal class BannerCountDownLayout(
    private val adapter: ThemeSkinFragment.BannerImageAdapter,
) : () -> LinearLayout {

    override fun invoke(): LinearLayout {
        return LinearLayout(
            TimeNoteApp.appContext,
        ).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                // Raises the container 85 dp above the parent's bottom edge.
                bottomMargin = dpToPx(85F)
            }
            // Adds the adapter's one shared countdown view. A view can have only one parent, so
            // calling this again while that view is still attached elsewhere throws
            // IllegalStateException.
            addView(adapter.countDownView)
        }
    }

}
