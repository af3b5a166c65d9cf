/*
 * Builds the bold, gold, 13 sp countdown label for a banner and starts the adapter's countdown
 * once the label exists. The label's text is written later, through the adapter, by the countdown
 * timer.
 */
package com.zendarel.timenote.ui.mine

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.zendarel.timenote.TimeNoteApp

internal class BannerCountDownView(
    private val adapter: ThemeSkinFragment.BannerImageAdapter,
) : () -> TextView {

    override fun invoke(): TextView {
        return TextView(
            TimeNoteApp.appContext,
        ).apply {
            gravity = Gravity.CENTER
            typeface = Typeface.DEFAULT_BOLD
            // A plain float textSize is read as sp, so the label follows the user's font scale.
            textSize = 13f
            setTextColor(Color.parseColor("#FED684"))
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            }
            // Posting puts the first countdown request on the view's message queue, so it runs
            // after this builder and the current setup step have finished.
            post {
                postCountDown(adapter)
            }
        }
    }

    companion object {

        /**
         * Requests the countdown with 0 as the argument. The timer passes 30_000 when it repeats.
         */
        private fun postCountDown(adapter: ThemeSkinFragment.BannerImageAdapter) {
            adapter.scheduleCountDown(0)
        }

    }

}
