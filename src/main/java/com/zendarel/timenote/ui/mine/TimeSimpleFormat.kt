/*
 * Supplies a new day-precision date formatter on each call, so callers do not share one
 * SimpleDateFormat instance.
 */
package com.zendarel.timenote.ui.mine

import java.text.SimpleDateFormat
import java.util.Locale

object TimeSimpleFormat : Function0<SimpleDateFormat> {
    override fun invoke(): SimpleDateFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
}
