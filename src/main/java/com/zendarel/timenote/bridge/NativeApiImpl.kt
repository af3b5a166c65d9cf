/*
 * Implements NativeApi for one Flutter engine, letting Flutter pages read the user token, save
 * key-value pairs, show toasts and a loading dialog, send analytics and open pages. Calls that
 * need a page look up the current Activity through FlutterEngineManager.findActivity with the
 * engineId fixed at construction. When no page is found, each such call either returns quietly or
 * throws a FlutterError with a code such as "no_page". Key-value storage goes to MMMKV, toasts and
 * page disposal go to the host NativeBridgeApi, and analytics go to onEvent, onEventWithParams and
 * SolarManager. The loading dialog is the only state kept between calls: showLoading creates it
 * and hideLoading clears it.
 */
package com.zendarel.timenote.bridge

import android.app.Activity
import android.app.ProgressDialog
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.base.CustomBoostActivity
import com.zendarel.timenote.ext.onEvent
import com.zendarel.timenote.ext.onEventWithParams
import com.zendarel.timenote.manager.NightMode
import com.zendarel.timenote.manager.SolarManager
import com.zendarel.timenote.ui.web.H5Activity
import org.json.JSONObject

/**
 * NativeApi 的原生实现：Flutter 页面通过它读取用户 token、保存键值、提示、统计与页面跳转。
 * 支付不在 Flutter 里完成：payWithConfig / restorePay 一律回错误。
 */
class NativeApiImpl(
    private val host: NativeBridgeApi,
    private val engineId: String
) : NativeApi {

    /**
     * Written by showLoading inside runOnUiThread and set back to null by hideLoading on whatever
     * thread that call arrives on.
     */
    private var loading: ProgressDialog? = null

    /**
     * The Activity is looked up on every call rather than stored, so a call made after the page
     * has gone sees null.
     */
    private fun activity(): Activity? = FlutterEngineManager.findActivity(engineId)

    override fun exitApp() {
        activity()?.finishAffinity()
    }

    override fun closePage() {
        host.dispose()
    }

    override fun pushNativeRoute(url: String, map: Map<String, String>) {
        // With no page there is nothing to start H5Activity from, so Dart receives the "no_page"
        // error instead of a silent no-op.
        val activity = activity() ?: throw FlutterError("no_page", "Flutter 页面未打开")
        if (url.startsWith("http://") || url.startsWith("https://")) {
            H5Activity.start(activity, url, map["title"].orEmpty())
        } else {
            throw FlutterError("unknown_route", "不支持的原生页面: $url")
        }
    }

    // Pigeon 声明没有返回值，Dart 端收到 null。
    override fun getLocalUser() = Unit

    override fun getUserToken(): String = MMMKV.getString("key_user_token")

    // Pigeon 声明没有返回值，Dart 端收到 null。
    override fun getChannel() = Unit

    override fun getDarkModeStatus(): Boolean = NightMode.isSystemNightActive()

    // Pigeon 声明没有返回值：这里只刷新本地用量缓存。
    override fun getOssUsageByType() {
        bridgeEntryPoint().resourceRepository().fetchOssUsageIfNeeded()
    }

    override fun localSave(key: String, value: String) {
        MMMKV.setValue(key, value)
    }

    override fun localSaveBool(key: String, value: Boolean) {
        MMMKV.setValue(key, value)
    }

    override fun showLoading() {
        val activity = activity() ?: return
        activity.runOnUiThread {
            // This check stops a second showLoading call from stacking a second dialog and losing
            // the reference to the first one.
            if (loading?.isShowing == true) return@runOnUiThread
            loading = ProgressDialog(activity).apply {
                // The dialog cannot be cancelled by the user, so only hideLoading removes it.
                setCancelable(false)
                show()
            }
        }
    }

    override fun hideLoading() {
        // The field is cleared before dismissing, so a repeated hideLoading returns early. When
        // the page is gone, dismiss runs directly on the calling thread.
        val dialog = loading ?: return
        loading = null
        activity()?.runOnUiThread { dialog.dismiss() } ?: dialog.dismiss()
    }

    override fun showToast(msg: String) {
        host.showToast(msg)
    }

    override fun payWithConfig(orderId: String, amount: String, subject: String, timestamp: String, notifyUrl: String) {
        throw FlutterError("pay_unavailable", "暂不支持在此页面支付", orderId)
    }

    override fun restorePay(orderId: String) {
        throw FlutterError("pay_unavailable", "未查询到支付结果", orderId)
    }

    override fun pushAnalysis(eventName: String, params: String) {
        // Text that fails to parse, or an empty object such as "{}", falls back to the plain
        // event. Otherwise each top-level key is mapped to optString of its value, so a nested
        // object is passed on as its JSON text.
        val json = runCatching { JSONObject(params) }.getOrNull()
        if (json == null || json.length() == 0) {
            onEvent(eventName)
        } else {
            onEventWithParams(eventName, json.keys().asSequence().associateWith { json.optString(it) })
        }
    }

    override fun pushSolarAnalysis(eventName: String, timestamp: String, params: String) {
        // The timestamp is passed as bizId and the params string as description, without parsing
        // either one.
        SolarManager.trackEvent(eventName, bizId = timestamp, description = params)
    }

    /** Flutter 请求登录：打开手机号登录页；2 秒内没有登录成功由 CustomBoostActivity 回报失败。 */
    override fun login(callback: String) {
        // When no page is found, the request is dropped and no login page opens.
        val activity = activity() ?: return
        // The flag is set before the login page starts. PhoneAuthNativeApiImpl clears it once a
        // login succeeds.
        CustomBoostActivity.loginPending = true
        // The engine id of this page is attached under EXTRA_PARENT_ENGINE_ID, so the login page
        // knows which engine asked for it.
        activity.startActivity(
            FlutterEngineManager.createIntent(activity, "phone_auth", mapOf("mode" to "login", "source" to "flutter_login"))
                .putExtra(FlutterEngineManager.EXTRA_PARENT_ENGINE_ID, engineId)
        )
    }

    override fun openTemplate(pageInfoJson: String) {
        // Text that is not valid JSON raises "invalid_page", and so does a missing or empty
        // "route" value. Only the route string is handed to host.openPage.
        val page = runCatching { JSONObject(pageInfoJson) }.getOrNull()
            ?: throw FlutterError("invalid_page", "页面信息无效")
        host.openPage(page.optString("route").ifEmpty { throw FlutterError("invalid_page", "缺少 route") })
    }
}
