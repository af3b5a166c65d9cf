/*
 * Builds the countdown overlay: a vertical LinearLayout with a fixed label above the adapter's
 * countdown TextView.
 */
package com.zendarel.timenote.ui.mine

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.zendarel.base.ext.dp2px
import com.zendarel.base.ext.getColorCompat
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp

class CountDownLayoutLambda(
    private val adapter: VipWindowFragment.BannerImageAdapter2
) : Function0<LinearLayout> {
    override fun invoke(): LinearLayout {
        return LinearLayout(TimeNoteApp.appContext).apply {
            orientation = LinearLayout.VERTICAL
            // FrameLayout parameters anchor the block at bottom centre with a 15dp margin, so they
            // only take effect inside a FrameLayout parent.
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                bottomMargin = dp2px(15f)
            }
            // Centres the children inside the block, separate from the layout gravity that places
            // the block in its parent.
            setGravity(Gravity.CENTER)
            addView(TextView(TimeNoteApp.appContext).apply {
                gravity = Gravity.CENTER
                textSize = 15f
                setTextColor(TimeNoteApp.appContext.getColorCompat(R.color.vip_activity_time))
                text = "距离活动结束还有"
            }, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
            // countDownView must not already have a parent, since addView throws
            // IllegalStateException for a view attached elsewhere.
            addView(adapter.countDownView)
        }
    }
}
