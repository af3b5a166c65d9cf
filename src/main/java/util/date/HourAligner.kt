/*
 * Holds millisecond span constants and a helper that aligns an instant to a day boundary through
 * `DateUtil` string formats.
 */
package util.date

/**
 * 描述　: 时间对齐工具类
 */
object HourAligner {

    /***
     * 一分钟多少毫秒
     */
    const val MILLIS_PER_MINUTE = 60000

    /**
     * 一天多少毫秒
     */
    const val MILLIS_PER_DAY = 86400000L

    /**
     * 一周多少毫秒
     */
    const val MILLIS_PER_WEEK = 604800000L

    /**
     * 31天多少毫秒
     */
    const val MILLIS_PER_31_DAYS = 2678400000L

    /**
     * 365天多少毫秒
     */
    const val MILLIS_PER_365_DAYS = 31536000000L

    /**
     * 返回当天零点的毫秒时间
     */
    fun floorToHour(millis: Long): Long {
        // Appending ":00:00" to the `yyyy:MM:dd` string and parsing it with the minute pattern
        // yields local midnight of that day.
        val value = DateUtil.formatMillis(millis, DateUtil.FORMAT_DAY)+ ":00:00"
        return DateUtil.parseMillis(value, DateUtil.FORMAT_MINUTE)!!
    }
}
