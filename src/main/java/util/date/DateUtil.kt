/*
 * Converts between epoch milliseconds, `Date` objects and pattern strings, using
 * `SimpleDateFormat` in the default time zone and `Calendar` fields. `parseMillis` and
 * `formatMillis` underlie the other helpers, and both return null on failure. `parseTimeOffset`
 * and `getMonthDayDate` chain these two calls and unwrap with `!!`, so a failed step throws
 * instead of returning null. The remaining helpers read single calendar fields, such as month,
 * weekday and month length, for a given instant or year-month.
 */
package util.date

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtil {


    /**格式化精确到毫秒*/
    const val FORMAT_MILLIS = "yyyyMMddHHmmssSSS"

    /**格式化精确到秒*/
    const val FORMAT_SECOND = "yyyy:MM:dd:HH:mm:ss"

    /**格式化精确到分钟*/
    const val FORMAT_MINUTE = "yyyy:MM:dd:HH:mm"

    /**格式化精确到日*/
    const val FORMAT_DAY = "yyyy:MM:dd"

    /**
     * 日期时间偏移
     * 将 day 截到分钟后减去 offset 毫秒；
     * 若 str（形如 "HH:mm"）不为空，则取 day 当天该时刻再减去 offset 毫秒
     */
    fun parseTimeOffset(day: Long, offset: Long, str: String?): Long? {
        // Formatting to minute precision and parsing back drops seconds and millis, so
        // 14:07:33.500 becomes 14:07:00.000 of the same day.
        val format = formatMillis(day, "yyyyMMddHHmm")!!
        val currentTime = parseMillis(format, "yyyyMMddHHmm")!!
        var currentTimeMillis: Long
        currentTimeMillis = currentTime

        // 时间点 = 当前时间-偏移
        currentTimeMillis -= offset
        // A non-null `str` replaces the earlier result: that day's date plus `str` is parsed as
        // `yyyyMMddHH:mm`. For example, day at 14:07, `str` "08:30" and offset 600000 gives 08:20
        // of that day.
        if (str != null) {
            //当天日期
            var dateStr = formatMillis(currentTime, "yyyyMMdd")
            //日期+时刻
            dateStr += str
            //转换成毫秒时间
            val newTime = parseMillis(dateStr, "yyyyMMddHH:mm")!!
            //该时刻-偏移
            currentTimeMillis = newTime - offset
        }

        return currentTimeMillis
    }

    /**
     * Builds today's month and day in year 1990, zero-padded, so month 3 day 7 gives "19900307".
     * 1990 is not a leap year, so lenient parsing turns February 29 into March 1.
     */
    fun getMonthDayDate(): Date {
        val currentTimeMillis = System.currentTimeMillis()
        val month = getMonth(currentTimeMillis)
        val day = getDayOfMonth(currentTimeMillis)
        val mStrDate = StringBuilder("1990")
        if (month < 10) {
            mStrDate.append("0")
        }
        mStrDate.append(month)
        if (day < 10) {
            mStrDate.append("0")
        }
        mStrDate.append(day)
        val dateMillis = parseMillis(mStrDate.toString(), "yyyyMMdd")!!
        return Date(dateMillis)
    }

    /**
     * 毫秒转日期
     */
    fun toDate(millis: Long) = Date(millis)

    /**
     * 当前时间
     */
    fun now(): Date = Date()

    /**
     * 获取当前日期在月中的天
     */
    fun getDayOfMonth(millis: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.time = Date(millis)
        return calendar.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * 获取月份（1 ~ 12）
     */
    fun getMonth(millis: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.time = Date(millis)
        // `Calendar.MONTH` is zero-based, so January reads 0 and is shifted to 1.
        return calendar.get(Calendar.MONTH) + 1
    }

    fun formatMonthDay(millis: Long): String {
        val calendar = Calendar.getInstance()
        calendar.time = Date(millis)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // Both parts are padded to two digits, so month 3 day 7 yields "03月07日".
        val strMonth = if (month > 9) month.toString() else "0$month"
        val strDay = if (day > 9) day.toString() else "0$day"

        return "$strMonth${"月"}$strDay${"日"}"
    }

    /**
     * 日期字符转毫秒时间
     */
    fun parseMillis(time: String, format: String): Long? {
        // `Locale.ENGLISH` keeps parsing independent of the device language. Any failure,
        // including text that doesn't match `format`, is turned into null.
        return try {
            val simpleDateFormat = SimpleDateFormat(format, Locale.ENGLISH)
            simpleDateFormat.timeZone = TimeZone.getDefault()
            simpleDateFormat.parse(time).time
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * 毫秒时间转日期字符
     */
    fun formatMillis(millis: Long, format: String): String? {
        return try {
            val simpleDateFormat = SimpleDateFormat(format, Locale.ENGLISH)
            simpleDateFormat.timeZone = TimeZone.getDefault()
            simpleDateFormat.format(millis)
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * 获取当月所有周末的提示日期（"周六"，"周日"）
     *
     * @param year  年
     * @param month 月（1 ~ 12）
     * @return 当月所有周末的日期
     */
    fun getWeekendDays(year: Int, month: Int): List<Int> {
        // The calendar starts from the current instant with year, month and day 1 overwritten. It
        // then advances one day per iteration for the month's length, collecting the day numbers
        // of each Saturday and Sunday.
        val monthList = arrayListOf<Int>()
        //一个mCalendar实例
        val mCalendar = Calendar.getInstance()
        //设置年份
        mCalendar.set(Calendar.YEAR, year)
        //设置月份
        mCalendar.set(Calendar.MONTH, month - 1)
        //设置日历中月份的第一天
        mCalendar.set(Calendar.DAY_OF_MONTH, 1)
        //获得月份天数
        val daySize = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        //循环
        for (i in 0 until daySize) {
            //获取一天中的星期标识
            val day = mCalendar.get(Calendar.DAY_OF_WEEK)
            //判断星期日||判断星期六
            if (day == Calendar.SUNDAY || day == Calendar.SATURDAY) {
                //添加一个当月的日期值
                monthList.add(mCalendar.get(Calendar.DAY_OF_MONTH))
            }
            //日期加一天
            mCalendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        return monthList
    }

    //获取制定时间的年份
    fun getYear(millis: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.time = Date(millis)
        return calendar.get(Calendar.YEAR)
    }

    // 获取当月天数
    fun getDaysInMonth(year: Int, month: Int): Int {
        // Rolling day 1 back by one wraps within the same month to its last day without changing
        // the month, so month 2 of a leap year gives 29.
        val calendar = Calendar.getInstance()
        //设置年份
        calendar.set(Calendar.YEAR, year)
        //设置月份
        calendar.set(Calendar.MONTH, month - 1)
        //设置日历中月份的第一天
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        //回滚到月份最后一天
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DAY_OF_MONTH)
    }

    // 判断是否为周末
    fun isWeekend(millis: Long): Boolean {
        val calendar = Calendar.getInstance()
        calendar.time = Date(millis)
        //获取一天中的星期标识
        val day = calendar.get(Calendar.DAY_OF_WEEK)
        //判断星期日||判断星期六
        if (day == Calendar.SUNDAY || day == Calendar.SATURDAY) {
            return true
        }
        return false
    }

    // 补零
    fun padTwoDigits(digits: String): String {
        // Only length-one strings are padded: "7" becomes "07", while "" or "123" are returned
        // unchanged.
        return if (digits.length == 1) {
            "0$digits"
        } else {
            digits
        }
    }
}
