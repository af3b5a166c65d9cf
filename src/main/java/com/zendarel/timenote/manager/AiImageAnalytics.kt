/*
 * Sends AI image events to SolarManager with the non-blank parameters packed into one key=value
 * string joined by "&".
 */
package com.zendarel.timenote.manager

object AiImageAnalytics {

    /** 构建单行 K=V 格式并上报 */
    fun track(event: String, vararg params: Pair<String, Any?>) {
        // Null or blank values are dropped, e.g. "a" to 1, "b" to null give a=1.
        val content = params
            .filter { (_, v) -> v != null && v.toString().isNotBlank() }
            .joinToString("&") { (k, v) -> "$k=$v" }
        SolarManager.trackEvent(event, content)
    }
}
