/*
 * Sends attribution events for the app along two routes: uploadEvent hands a bare event name to
 * x3.a_2.onEventV3, while uploadPurchase, uploadRegister and uploadByteDanceEvent build a
 * device-and-app map with buildParams, add event_name and a params string, and pass it to the
 * shared mNoteWork.pushAdSpark. initSdk or initSdkWithActivity sets up x3.a_2 through
 * createSdkConfig, and only the activity variant starts the asynchronous OAID lookup that fills
 * oaid. The object keeps two pieces of process-wide state, oaid and lastPurchaseTime, and flush
 * hands the work over to mNoteWork.launch().
 */
package com.zendarel.timenote.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import app.common.ChannelHelper
import com.umeng.commonsdk.UMConfigure
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.worker.NoteWork
import org.json.JSONObject
import java.net.NetworkInterface
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone
import x3.e_2
import x3.r_2

/**
 * 穿山甲数据上传
 */
object AdSparkUtil {
    // 防重复支付上传：记录最近一次支付上传时间戳（毫秒）
    private var lastPurchaseTime: Long = 0L

    /** 获取NoteWork实例 */
    val mNoteWork by lazy { NoteWork() }

    /**
     * Starts empty and is set only by the OAID callback in initSdkWithActivity, so maps built
     * before that callback fires, or after initSdk alone, carry an empty oaid.
     */
    var oaid: String = ""

    object EventNames {
        const val scheduleAddEvent = "grown_attribution_event_scheduleadd"
        const val monthViewScheduleAddEvent = "grown_attribution_event_monthviewscheduleadd"
        const val monthViewDetailScheduleAddEvent = "grown_attribution_event_monthviewdetailscheduleadd"
        const val punchCardAddEvent = "grown_attribution_event_punchcardadd"
        const val widgetAddEvent = "grown_attribution_event_widgetadd"
        const val pomodoroAddEvent = "grown_attribution_event_pomodoroadd"
        const val timetableAddEvent = "grown_attribution_event_timetableadd"
        const val noteAddEvent = "grown_attribution_event_noteadd"
        const val birthdayAddEvent = "grown_attribution_event_birthdayadd"
        const val anniversaryAddEvent = "grown_attribution_event_anniversaryadd"
        const val paymentPagePopupEvent = "grown_attribution_event_paymentpagepopup"
        const val gameAddictionEvent = "game_addiction"
    }

    fun initSdk(context: Context) {
        // createSdkConfig is evaluated here, so each init call also registers new callback
        // instances with x3.a_2.
        x3.a_2.S(context, createSdkConfig())
        // 初始化后开启归因链路
        x3.a_2.X0("csj_attribution", 1)
    }

    /**
     * Same setup as initSdk but also passes the activity to x3.a_2.T, then asks UMConfigure for
     * the OAID; the answer may arrive later, and a null value leaves oaid unchanged.
     */
    fun initSdkWithActivity(context: Context, activity: Activity) {
        x3.a_2.T(context, createSdkConfig(), activity)
        x3.a_2.X0("csj_attribution", 1)
        // 注册后立即设置一次 OAID（异步回调）
        UMConfigure.getOaid(context) { value ->
            if (value != null) {
                oaid = value
                Log.d("AppLog", "oaid:${oaid}")
            }
        }
    }

    /**
     * Besides returning the r_2 built from the app id and ChannelHelper.channel, each call passes
     * a fresh EmptyReportCallback to x3.a_2.H0 and a fresh ActivationCallback to x3.a_2.b, so it
     * is not a pure builder.
     */
    fun createSdkConfig(): r_2 {
        // 构建 SDK 初始化配置并注册回调
        val builder = r_2("YOUR_APP_ID", ChannelHelper.channel)
        builder.a2(0)
        builder.p1(false)
        builder.S0(false)
        builder.v1(false)
        builder.M0(false)
        builder.f()
        builder.Y0(true)
        x3.a_2.H0(EmptyReportCallback())
        x3.a_2.b(ActivationCallback())
        x3.a_2.P0(true)
        builder.R0(true)
        builder.f()
        return builder
    }

    /**
     * Only the two callbacks that deliver a device id act: a() checks did and d() checks newDid,
     * and either reports zjappactivation only while the stored key_need_appactivation flag is true
     * and that id is not blank; the other overrides do nothing.
     */
    private class ActivationCallback : e_2 {
        override fun e(flag: Boolean, json: JSONObject?) {

        }

        override fun a(did: String, id: String, s: String) {
            val isNeedAppActivation = MMMKV.getValue("key_need_appactivation", false)
            if (isNeedAppActivation && did.isNotBlank()) uploadByteDanceEvent(TimeNoteApp.appContext, "zjappactivation")
        }

        override fun d(flag: Boolean, oldDid: String?, newDid: String, id1: String, id2: String, id3: String, id4: String) {
            val isNeedAppActivation = MMMKV.getValue("key_need_appactivation", false)
            if (isNeedAppActivation && newDid.isNotBlank()) uploadByteDanceEvent(TimeNoteApp.appContext, "zjappactivation")
        }

        override fun c(flag: Boolean, json: JSONObject) {

        }

        override fun b(first: String, second: String) {

        }
    }

    /**
     * Every result and exception handed to these overrides is ignored.
     */
    private class EmptyReportCallback : y3.a_2 {
        override fun a(data: Map<String, String>?, e: Exception?) {
        }

        override fun b(data: Map<String, String>?, e: Exception?) {
        }

        override fun c(e: Exception?) {
        }
    }

    /**
     * 上报自定义事件，异常时忽略
     */
    fun uploadEvent(event: String) {
        // Exceptions from onEventV3 are swallowed, so a failed report is silent to the caller.
        try {
            x3.a_2.onEventV3(event)
        } catch (e: Exception) {
        }
    }

    /**
     * 上传支付事件
     *
     * @param productId 产品ID
     * @param payWay    支付方式
     * @param amount    支付金额
     * @param buySource 购买入口
     */
    fun uploadPurchase(productId: String, payWay: String, amount: Int, buySource: String) {
        val now = System.currentTimeMillis()
        // 若5秒内重复触发，则忽略
        if (now - lastPurchaseTime < 5_000) {
            debugTagged("AppLog", "dyUploadPurchase:忽略重复支付上传事件")
            return
        }
        // Recorded before the upload is tried, so a purchase whose upload throws below still
        // blocks another for 5 seconds.
        lastPurchaseTime = now
        // The SolarManager event needs a non-blank buySource, but the purchase upload below is
        // sent either way.
        if (buySource.isNotBlank()) SolarManager.trackEvent("Succeed_pay", buySource, "购买成功")
        // Internal product ids map to the names sent upstream; any other id passes through
        // unchanged.
        val productIdNew = when (productId) {
            "permanent" -> "permanentVIP98"
            "subscribeMonth" -> "monthlyVIP15"
            "subscribeYear" -> "yearlyVIP88"
            "nonYear" -> "annualVIP128"
            else -> productId
        }
        try {
            val context = TimeNoteApp.appContext
            val params: MutableMap<String, Any?> = buildParams(context)
            val data = LinkedHashMap<String, Any?>()
            data["content_type"] = "vip"
            data["content_name"] = productIdNew
            data["content_id"] = productIdNew
            data["content_num"] = 1
            data["payment_channel"] = payWay
            data["currency"] = "¥"
            data["is_success"] = true
            // The amount is multiplied by 100, e.g. 15 is sent as 1500.
            data["currency_amount"] = amount * 100
            params["event_name"] = "purchase"
            // The event data travels as a JSON string inside the flat params map, e.g.
            // {"content_type":"vip","content_name":"monthlyVIP15",...}.
            val paramsJson = JSONObject(data).toString()
            params["params"] = paramsJson
            mNoteWork.pushAdSpark(params)
            debugTagged("AppLog", "dyUploadPurchase:$productIdNew,$payWay,$amount")
        } catch (e: Exception) {
        }
    }


    /**
     * Unlike uploadPurchase it has no debounce and no try/catch, so an exception from buildParams
     * or pushAdSpark reaches the caller.
     */
    fun uploadRegister(contentId: Long, method: String) {
        val context = TimeNoteApp.appContext
        debugTagged("AppLog", "dyUploadRegiset:${method}")
        val params: MutableMap<String, Any?> = buildParams(context)
        val data = LinkedHashMap<String, Any?>()
        data["method"] = method
        data["is_success"] = true

        params["event_name"] = "register"

        val paramsJson = JSONObject(data).toString()
        params["params"] = paramsJson
        mNoteWork.pushAdSpark(params)
    }

    /**
     * Uses activeNetworkInfo: no active network, or any type other than Wi-Fi and mobile, yields
     * UNKNOWN.
     */
    fun getNetworkType(context: Context): String {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return when {
            networkInfo == null -> "UNKNOWN"
            networkInfo.type == ConnectivityManager.TYPE_WIFI -> "WIFI"
            networkInfo.type == ConnectivityManager.TYPE_MOBILE -> "MOBILE"
            else -> "UNKNOWN"
        }
    }

    fun getIpAddress2(context: Context): String {
        try {
            val wifiManager =
                context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            val ipAddress = wifiInfo.ipAddress
            return String.format(
                "%d.%d.%d.%d",
                ipAddress and 0xff,
                ipAddress shr 8 and 0xff,
                ipAddress shr 16 and 0xff,
                ipAddress shr 24 and 0xff
            )
        } catch (e: Exception) {
            return  ""
        }
    }

    @SuppressLint("HardwareIds")
    fun buildParams(context: Context): MutableMap<String, Any?> {
        // A new map on each call, so every event carries values read at that moment, including a
        // fresh local_time_ms; failing to read the device id or ANDROID_ID leaves that field empty
        // instead of aborting.
        val m: MutableMap<String, Any?> = HashMap()

        m["app_id"] = "YOUR_APP_ID"
        m["site_id"] = "YOUR_SITE_ID"
        m["os_name"] = "android"
        m["device_model"] = Build.MODEL
        m["device_brand"] = Build.BRAND
        m["app_package"] = context.packageName
        m["app_version"] = getAppVersion(context)

        var did: String
        try {
            did = x3.a_2.s()
        } catch (e: Exception) {
            did = ""
            e.printStackTrace()
        }
        var androidId = ""
        try {
            androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val region = Locale.getDefault().country
        val language = Locale.getDefault().language
        m["bd_did"] =
            did
        m["client_ip"] =
            getIpAddress2(context)
        m["region"] =
            region
        m["language"] =
            language
        m["app_region"] =
            region
        m["app_language"] =
            language
        m["timezone"] =
            getTimezoneOffsetHours().toString()
        m["local_time_ms"] =
            System.currentTimeMillis().toString() // 客户端毫秒时间戳
        m["android_id"] =
            androidId
        m["oaid"] = oaid
        // openudid reuses the ANDROID_ID value.
        m["openudid"] = androidId
        m["activation_channel"] = ChannelHelper.channel
        // Stored as a Long, 0 when first_install_time was never saved, while most other values
        // here are strings.
        m["register_time"] = MMMKV.getValue("first_install_time", 0L)

        m["network_type"] =
            getNetworkType(context)
        m["network_carrier"] = ""

        m["os_version "] = Build.VERSION.RELEASE
        m["resolution "] =
            getResolution(context)
        // A null from getWlanMacAddress becomes an empty string.
        m["mc"] =
            getWlanMacAddress() ?: ""

        m["loc_city "] = ""
        m["loc_country "] = region
        m["loc_province"] = ""
        return m
    }

    /**
     * Looks only at the interface named wlan0 and returns null when it is absent, has no hardware
     * address, or listing throws.
     */
    fun getWlanMacAddress(): String? {
        try {
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (networkInterface in interfaces) {
                if (networkInterface.name.equals("wlan0", ignoreCase = true)) {
                    val macBytes = networkInterface.hardwareAddress ?: return null
                    val res = StringBuilder()
                    for (b in macBytes) {
                        // %02X prints a byte as unsigned, so -1 becomes FF, e.g. 0A 1B 2C 3D 4E 5F
                        // builds "0A:1B:2C:3D:4E:5F:".
                        res.append(String.format("%02X:", b))
                    }
                    if (res.isNotEmpty()) {
                        // Drops the trailing colon the loop leaves.
                        res.deleteCharAt(res.length - 1)
                    }
                    return res.toString()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    fun getAppVersion(context: Context): String {
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            // A null versionName maps to an empty string, the same as a missing package.
            info.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    fun getTimezoneOffsetHours(): Int {
        val timeZone = TimeZone.getDefault()
        // rawOffset leaves out daylight saving and integer division truncates, e.g. UTC+8 gives
        // 28,800,000 / 1000 / 60 / 60 = 8, and UTC+5:30 (19,800,000 ms) gives 5.
        return timeZone.rawOffset / 1000 / 60 / 60
    }

    fun getResolution(context: Context): String {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        // Width by height in pixels from the default display, e.g. 1080x2340.
        return "${outMetrics.widthPixels}x${outMetrics.heightPixels}"
    }

    fun flush() {
        // Works on the same lazily created NoteWork that the upload methods pass their maps to.
        mNoteWork.launch()
    }

    /**
     * 触发内置事件上报
     */
    fun uploadByteDanceEvent(context: Context, event: String) {
        // The map always comes from the application context and sends an empty params string.
        val params: MutableMap<String, Any?> = buildParams(TimeNoteApp.appContext)
        params["event_name"] = event
        params["params"] = ""
        // bd_did holds the value buildParams read from x3.a_2.s(), blank when that call threw;
        // only zjappactivation is dropped then, other events still go out.
        if (event == "zjappactivation" && params["bd_did"].toString().isBlank()) {
            return
        }
        mNoteWork.pushAdSpark(params)
        debugTagged("AppLog", "uploadByteDanceEvent 关键行为:$event")
    }
}
