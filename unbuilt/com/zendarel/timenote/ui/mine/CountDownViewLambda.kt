/*
 * Creates a bold, centred countdown TextView and posts adapter.startCountDown on it, so ticking
 * begins from the view's message queue.
 */
package com.zendarel.timenote.ui.mine

import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zendarel.base.ext.getColorCompat
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp

class CountDownViewLambda(
    private val adapter: VipWindowFragment.BannerImageAdapter2
) : Function0<TextView> {
    override fun invoke(): TextView {
        TextView(TimeNoteApp.appContext).apply {
            gravity = Gravity.CENTER
            typeface = Typeface.DEFAULT_BOLD
            textSize = 18f
            setTextColor(this.context.getColorCompat(R.color.vip_activity_time))
            // LinearLayout parameters suit a LinearLayout parent, such as the one
            // CountDownLayoutLambda adds countDownView to.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
            // start ticking once the view is attached
            post {
                tickCountDown(adapter)
            }
            // Because apply is inline, this returns the new TextView from invoke itself, not just
            // from the apply block.
            return this
        }
    }

    companion object {
        private fun tickCountDown(adapter: VipWindowFragment.BannerImageAdapter2) = adapter.startCountDown()
    }
}
