/*
 * Parses the bundled vip_price_default_json string into a new JSONObject on each call, and
 * malformed text throws JSONException.
 */
package com.zendarel.timenote.ui.mine

import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import org.json.JSONObject

object PriceParamsJsonFactory : () -> JSONObject {
    override fun invoke(): JSONObject {
        val value = TimeNoteApp.instance.getString(R.string.vip_price_default_json)
        return JSONObject(value)
    }
}
