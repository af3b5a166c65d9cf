/*
 * Reports audio events to SolarManager as one key=value string, and sends the record-permission
 * request only while a stored flag is unset.
 */
package com.zendarel.timenote.manager

import com.zendarel.base.data.MMMKV

object AudioAnalytics {
    const val permissionReportedKey = "audio_record_permission_reported"

    /** 构建单行 K=V 格式并上报 */
    fun track(event: String, vararg params: Pair<String, Any?>) {
        val content = params
            .filter { (_, value) -> value != null && value.toString().isNotBlank() }
            .joinToString("&") { (key, value) -> "$key=$value" }
        SolarManager.trackEvent(event, content)
    }

    fun reportRecordPermission(entry: String) {
        // The flag is saved before tracking, so the event is not retried even if the report
        // throws; a blank entry is left out, giving source=record&permission=record_audio.
        if (MMMKV.getValue(permissionReportedKey, false)) return
        MMMKV.setValue(permissionReportedKey, true)
        track(
            "permission_request",
            "source" to "record",
            "permission" to "record_audio",
            "entry" to entry,
        )
    }
}
