/*
 * STAND-IN for Umeng common's UMConfigure (com.umeng.umsdk:common; its device-id module asms is not served).
 * Only the members the app calls. getUMIDString gives this install's id, made once and kept in the app's
 * preferences. getOaid answers null: the OAID comes from a phone maker's device-id service, and there is none here.
 */
package com.umeng.commonsdk

import android.content.Context
import com.umeng.commonsdk.listener.OnGetOaidListener
import java.util.UUID

object UMConfigure {

    private const val PREFS = "umeng_standin"
    private const val KEY_UMID = "umid"

    @JvmStatic
    fun getUMIDString(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.getString(KEY_UMID, null)?.let { return it }
        val umid = UUID.randomUUID().toString().replace("-", "")
        prefs.edit().putString(KEY_UMID, umid).apply()
        return umid
    }

    @JvmStatic
    fun getOaid(context: Context, listener: OnGetOaidListener) {
        listener.onGetOaid(null)
    }
}
