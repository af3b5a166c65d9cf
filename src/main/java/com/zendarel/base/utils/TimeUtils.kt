package com.zendarel.base.utils

import android.annotation.SuppressLint
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 时间相关工具：时间戳、Date 与字符串的互转，以及今天、本周、本月的起止时间。
 * 格式由调用方传入，时区和语言取设备默认。
 */
@SuppressLint("SimpleDateFormat")
object TimeUtils {

    /** 年-月-日，用来判断两个时间是否同一天 */
    @JvmField
    val DATE_FORMAT: DateFormat = SimpleDateFormat("yyyy-MM-dd")

    private val DATE_TIME_FORMAT: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    fun formatDate(date: Date, format: DateFormat): String = format.format(date)

    fun formatMillis(millis: Long, format: DateFormat): String = format.format(Date(millis))

    /** 按 yyyy-MM-dd HH:mm:ss 格式化 */
    fun formatDateTime(millis: Long): String = formatMillis(millis, DATE_TIME_FORMAT)

    /**
     * Text that does not match the format gives -1.
     */
    fun parseMillis(time: String, format: DateFormat): Long =
        try {
            format.parse(time)?.time ?: -1L
        } catch (e: ParseException) {
            -1L
        }

    /** 今天 0 点 */
    fun getTodayStartTime(): Long = startOfDay(Calendar.getInstance()).timeInMillis

    /** 昨天 0 点 */
    fun getYesterdayStartTime(): Long = getTodayStartTime() - DAY_MILLIS

    /** 本周一 0 点 */
    fun getWeekStartDate(): Date = startOfDay(Calendar.getInstance()).apply {
        // Weeks run Monday to Sunday, so on a Sunday this goes back six days.
        val offset = (get(Calendar.DAY_OF_WEEK) + 5) % 7
        add(Calendar.DAY_OF_MONTH, -offset)
    }.time

    /** 本周日 23:59:59.999 */
    fun getWeekEndDate(): Date = Date(getWeekStartDate().time + 7 * DAY_MILLIS - 1)

    /** millis 所在月的 1 号 0 点 */
    fun getStartOfMonth(millis: Long): Long = startOfDay(Calendar.getInstance().apply {
        timeInMillis = millis
        set(Calendar.DAY_OF_MONTH, 1)
    }).timeInMillis

    /** millis 所在月最后一天的 23:59:59.999 */
    fun getEndOfMonth(millis: Long): Long = Calendar.getInstance().apply {
        timeInMillis = getStartOfMonth(millis)
        add(Calendar.MONTH, 1)
    }.timeInMillis - 1

    private fun startOfDay(calendar: Calendar): Calendar = calendar.apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
