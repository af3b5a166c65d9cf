/*
 * Thin wrapper over the attribution library. trackEvent sends an event with optional biz_id and
 * description properties, the two getters read ids using the application context, and
 * maxVipEndTimestamp turns an online config string into a Date; a missing or non-numeric value
 * gives Date(0).
 */
package com.zendarel.timenote.manager

import com.zendarel.base.ext.debugTagged
import com.zendarel.timenote.TimeNoteApp
import org.json.JSONObject
import standin.attribution.AttributionStandIn
import java.util.Date

/**
 * 归因与行为上报（归因 SDK 的封装）。
 * 上报失败只记日志，不影响调用方的业务。
 */
object SolarManager {

    /**
     * 上报事件
     * @param event 事件名
     * @param bizId 事件附带的业务值（入口、类型、价格等），可为空
     * @param description 事件说明
     */
    fun trackEvent(event: String, bizId: String? = null, description: String? = null) {
        try {
            val properties = JSONObject()
            // Null or empty values are left out, so a call with only an event name sends an empty
            // property object.
            if (!bizId.isNullOrEmpty()) properties.put("biz_id", bizId)
            if (!description.isNullOrEmpty()) properties.put("description", description)
            AttributionStandIn.track(event, properties)
        } catch (e: Exception) {
            debugTagged("SolarManager", "trackEvent $event failed: ${e.message}")
        }
    }

    fun getDistinctId(): String = AttributionStandIn.distinctId(TimeNoteApp.appContext)

    fun getDeviceId(): String = AttributionStandIn.deviceId(TimeNoteApp.appContext)

    /**
     * 会员活动截止时间，来自在线参数 max_vip_end_timestamp（毫秒）；没有配置时为 0，即活动已结束。
     */
    val maxVipEndTimestamp: Date
        get() = Date(AttributionStandIn.onlineConfig("max_vip_end_timestamp")?.toLongOrNull() ?: 0L)
}
