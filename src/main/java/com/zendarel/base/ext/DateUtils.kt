/*
 * Extension functions that test whether an instant falls in a daily clock window, format epoch
 * millis, and compare date strings with the device's current day or year. The three string checks
 * all use reformatDate to cut the input down to its leading date part. They then compare it with
 * today's or yesterday's date, printed in the same pattern.
 */
package com.zendarel.base.ext

import android.annotation.SuppressLint
import android.text.format.Time
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 *  日期相关扩展
 */

// 如果指定时间在某个时间段内，时间落在 startHour : startMinute ~ endHour : endMinute 时间段内，则返回 true ,否则 false
fun Long.isInTimeRange(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int): Boolean {
    val time = Time()
    time.set(this)
    var result: Boolean
    // Both bounds copy this instant's date and replace only hour and minute, so both sit on the
    // tested time's own day.
    val start = Time()
    start.set(this)
    start.hour = startHour
    start.minute = startMinute
    val end = Time()
    end.set(this)
    end.hour = endHour
    end.minute = endMinute

    // A start that is not before the end means the window crosses midnight. For 22:00–06:00, 23:30
    // passes the foreDay check, 03:00 lies between yesterday 22:00 and 06:00, and 12:00 fails
    // both. Equal bounds match every time.
    if (!start.before(end)) {
        // 跨天的时间段：开始时间取前一天
        val preDay = Time()
        preDay.set(start.toMillis(true) - 24 * 3600 * 1000)
        result = !time.before(preDay) && !time.after(end)
        val foreDay = Time()
        foreDay.set(preDay.toMillis(true) + 24 * 3600 * 1000)
        if (!time.before(foreDay)) {
            result = true
        }
    } else {
        result = !time.before(start) && !time.after(end)
    }
    return result
}

// 获取指定格式的时间
@SuppressLint("SimpleDateFormat")
fun Long.formatTime(pattern: String = "yyyy/MM/dd HH:mm:ss"): String? {
    // Zero is treated as no time and gives null; any other value is formatted as millis in the
    // default time zone.
    if (this == 0L) return null
    val format = SimpleDateFormat(pattern)
    return format.format(this)
}

// 时间格式重置
@SuppressLint("SimpleDateFormat")
fun String.reformatDate(pattern: String = "yyyy-MM-dd"): String? {
    if (this.isEmpty()) return null
    val originalFormat = SimpleDateFormat(pattern)
    // parse reads only the leading text the pattern matches, so "2024-05-01 12:00" becomes
    // "2024-05-01". Unparseable text throws ParseException.
    val parseTime = originalFormat.parse(this)
    val newFormat = SimpleDateFormat(pattern)
    return newFormat.format(parseTime)
}

// 判断是否为今年
@SuppressLint("SimpleDateFormat")
fun String.isThisYear(): Boolean {
    if (this.isEmpty()) return false
    val format = SimpleDateFormat("yyyy")
    val currentYear = format.format(Date())
    val originYear = this.reformatDate("yyyy")
    return currentYear == originYear
}

// 判断是否为今天
@SuppressLint("SimpleDateFormat")
fun String.isToday(): Boolean {
    if (this.isEmpty()) return false
    val format = SimpleDateFormat("yyyy-MM-dd")
    val currentDay = format.format(Date())
    val originDay = this.reformatDate()
    return currentDay == originDay
}

// 判断是否为昨天
@SuppressLint("SimpleDateFormat")
fun String.isYesterday(): Boolean {
    if (this.isEmpty()) return false
    val format = SimpleDateFormat("yyyy-MM-dd")
    val calendar = GregorianCalendar()
    calendar.time = Date()
    calendar.add(Calendar.DATE, -1)
    val yesterday = calendar.time
    val yesterdayStr = format.format(yesterday)
    val originalYesterday = this.reformatDate()
    return yesterdayStr == originalYesterday
}
