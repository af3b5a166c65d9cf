/*
 * Renders a count unchanged below 10000, else in units of 万: 12345 gives "1.2万" and 123456 gives
 * "12万".
 */
package com.zendarel.timenote.ext

fun Long.formatCount(): String {
    return when {
        this < 10000 -> this.toString()
        this < 100000 -> String.format("%.1f万", this / 10000f)
        else -> Math.round(this / 10000f).toString() + "万"
    }

}
