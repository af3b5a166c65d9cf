/*
 * Creates a new default-locale SimpleDateFormat on each call, printing year.month.day and 24-hour
 * time after a fixed start-time label quoted in the pattern.
 */
package com.zendarel.timenote.ui.note.template

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 时间的格式化器
 */
internal val TimeSimpleFormat = object : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat {
        return SimpleDateFormat("开始时间：yyyy.MM.dd HH:mm", Locale.getDefault())
    }
}
