/*
 * Formats the time left until the activity end as HH:MM:SS on the adapter's countdown view, and
 * calls adapter.startCountDown again while time remains.
 */
package com.zendarel.timenote.ui.mine

import com.zendarel.timenote.ui.dialog.VipTermBeginsActivityDialog

class TimerRunnableLambda(
    private val adapter: VipWindowFragment.BannerImageAdapter2
) : Function0<Unit> {
    override fun invoke() {
        val remainMillis = VipTermBeginsActivityDialog.endTimeMillis() - System.currentTimeMillis()
        // Example: 3,725,000 ms left gives 3725 s and 62 min, so hours 1, minutes 2, seconds 5,
        // shown as "01:02:05"; hours above 99 show three digits.
        val totalSeconds = (remainMillis / 1000).toInt()
        val totalMinutes = totalSeconds / 60
        val minutes = totalMinutes % 60
        val seconds = totalSeconds % 60
        val hours = totalMinutes / 60
        val hourText = if (hours < 10) "0$hours" else hours.toString()
        val minuteText = if (minutes < 10) "0$minutes" else minutes.toString()
        val secondText = if (seconds < 10) "0$seconds" else seconds.toString()
        adapter.countDownView.text = "$hourText:$minuteText:$secondText"
        // keep ticking until the activity ends
        if (remainMillis > 0) {
            adapter.startCountDown()
        }
    }
}
