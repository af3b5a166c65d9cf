/*
 * Creates a new 24-hour hour:minute SimpleDateFormat in the default locale on each call, so no
 * formatter instance is shared.
 */
package com.zendarel.timenote.ui.note.template

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 分的格式化器
 */
internal val MinuteSimpleFormat = object : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat {
        return SimpleDateFormat("HH:mm", Locale.getDefault())
    }
}
