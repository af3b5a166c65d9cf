/*
 * Supplies a new year-and-month date formatter on each call, so callers never share a
 * SimpleDateFormat.
 */
package com.zendarel.timenote.ui.mine

import java.text.SimpleDateFormat
import java.util.Locale

object YearMonthSimpleFormat : Function0<SimpleDateFormat> {
    override fun invoke(): SimpleDateFormat = SimpleDateFormat("yyyy年MM月", Locale.getDefault())
}
