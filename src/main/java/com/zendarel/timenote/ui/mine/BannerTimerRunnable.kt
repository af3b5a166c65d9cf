/*
 * Writes the time left until the Christmas end time into the countdown view and reschedules itself
 * with 30_000 while time remains.
 */
package com.zendarel.timenote.ui.mine

import com.zendarel.timenote.ui.note.NoteHelper

internal class BannerTimerRunnable(
    private val adapter: ThemeSkinFragment.BannerImageAdapter,
) : () -> Unit {

    override fun invoke() {
        val endTime = NoteHelper.getChristmasEndTime()
        val time = endTime - System.currentTimeMillis()
        // 单位秒
        val totalSec = (time / 1000).toInt()
        // 秒
        val sec = totalSec % 60
        // 分钟
        var min = totalSec / 60
        // 小时
        var hour = min / 60
        // 分钟
        min %= 60
        // Example: 90,061 seconds left gives 1501 minutes and 25 hours. That becomes 1 day, 1 hour
        // and 1 minute, shown as 1天01时02分.
        val day = hour / 24
        hour %= 24
        val hourStr = (if (hour < 10) "0" else "") + hour.toString()
        val minStr = (if (min + 1 < 10) "0" else "") + (min + 1).toString()
        val text = "活动倒计时：${day}天${hourStr}时${minStr}分"
        adapter.countDownView.text = text
        // The text is written before this check, so the update after expiry still runs and only
        // the rescheduling stops.
        if (time <= 0) {
            return
        }
        adapter.scheduleCountDown(30_000)
    }

}
