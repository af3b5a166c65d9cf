/*
 * Builds the activity price JSON from the string that MMMKV stores under
 * KEY_TERM_BEGINS_ACTIVITY_PRICE, and falls back to the bundled resource default. Each call parses
 * into a new object.
 */
package com.zendarel.timenote.ui.mine

import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import org.json.JSONObject

object ActivityPriceParamsJsonFactory : () -> JSONObject {
    override fun invoke(): JSONObject {
        val value = TimeNoteApp.instance.getString(R.string.vip_activity_price_default_json)

        debugTagged("setVipPriceView", "json:" + value)

        var spaceActivityPriceJsonStr: String = MMMKV.getString("KEY_TERM_BEGINS_ACTIVITY_PRICE", value)
        // A stored empty string also falls back to the default.
        spaceActivityPriceJsonStr = spaceActivityPriceJsonStr.ifEmpty { value }
        val spaceActivityPriceJson = try {
            JSONObject(spaceActivityPriceJsonStr)
        } catch (e: Exception) {
            JSONObject(value)
        }
        return spaceActivityPriceJson
    }
}
