/*
 * Drives membership, storage and token purchases for the VIP screen, and the follow-up once
 * payment succeeds. The entry points pick a price config key and pass it to buyVip, which starts
 * the order flow in viewModelScope. getWechatPayPreOrder builds the order JSON with device
 * identifiers, creates a pre-order for subscriptions, submits the order and hands the server reply
 * to the WeChat or Alipay SDK. One-off Alipay results are published through a shared live-data
 * key, while subscription signing leaves the app and is checked when the signing screen returns.
 * After payment, getUserInfo reloads the account, sends analytics, stores the user and tells its
 * callback whether the user just became a member.
 */
package com.zendarel.timenote.ui.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.commonsdk.UMConfigure
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.getVersionName
import com.zendarel.base.ext.safeLaunch
import com.zendarel.base.utils.GsonUtil
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.data.UserEntity
import com.zendarel.timenote.ext.onEventWithValue
import com.zendarel.timenote.ext.reportError
import com.zendarel.timenote.manager.AdSparkUtil
import com.zendarel.timenote.manager.SolarManager
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.remote.NoteSynchronizer
import com.zendarel.timenote.repository.ResourceRepository
import app.common.ChannelHelper
import app.common.anyLiveData
import device.DeviceIdUtil
import java.net.URLDecoder
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.jetbrains.anko.runOnUiThread
import org.json.JSONArray
import org.json.JSONObject

/**
 * Injected with the API, the synchronizer that owns the current user state, and the resource
 * repository that is refreshed after a purchase.
 */
class VipViewModel @Inject constructor(
    internal val api: ApiService,
    private val synchronizer: NoteSynchronizer,
    private val resourceRepository: ResourceRepository
) : ViewModel() {

    companion object {
        const val VIP_PERIOD_MILLIS = 5184000000L
        /**
         * Payment channel values: each is sent as the order source and matched against the source
         * field of the server reply.
         */
        const val WXPAY_SOURCE = "wxpay"
        const val ALIPAY_SOURCE = "alipay"
        /**
         * Config names sent with each order to choose which server-side price table applies;
         * buildOrderPayParams picks among them.
         */
        const val SPACE_BUY_KEY = "kongjiankong"
        const val INTERNAL_BUY_KEY = "neigoukey"
        const val LIMITED_PROMO_PRICE_KEY = "xxqhuodongjiage"
        const val TOKEN_PRICE_KEY = "tokenprice1"
    }

    /**
     * Lazily wraps the synchronizer's user state; getUserInfo writes new values into that same
     * state, so observers see the refreshed account.
     */
    val userInfoFlow: LiveData<UserEntity?> by lazy { synchronizer.userInfoState().asLiveData() }

    //阿里支付协议号
    internal var aliAgreementNo = ""

    //开通来源，用于某些位置的开通成功上报
    private var buyTrigger = ""

    /**
     * Registered lazily, under a fixed key, on whichever activity is current at first access; it
     * ignores the returned result and always triggers a signing-result query.
     */
    val alipayLauncher: ActivityResultLauncher<Intent> by lazy {
        createAlipayLauncher()
    }

    /**
     * Sends an attribution event first, then runs the order flow in viewModelScope, with
     * BuyVipErrorHandler catching failures.
     */
    fun buyVip(way: String, product: String, buyTrigger: String, configName: String) {
        //支付统计
        AdSparkUtil.uploadByteDanceEvent(TimeNoteApp.instance, "game_addiction")
        viewModelScope.safeLaunch {
            onError(BuyVipErrorHandler(this))

            block {
                buyVipWechatPayOnIo(this@VipViewModel, way, product, buyTrigger, configName)
            }
        }
    }

    /** 会员页下单：按所选支付方式购买，扩容商品取空间价格配置 */
    fun buildOrderPayParams(product: String, isWxPay: Boolean, isActivity: String, trigger: String) {
        // An active promotion takes precedence over product type. "extra2" with isActivity "true"
        // uses the promo key, "extra2" with "false" uses the space key, and "subscribeMonth" with
        // "false" uses the internal key. toBoolean is true only for "true" in any letter case.
        val configName = when {
            isActivity.toBoolean() -> LIMITED_PROMO_PRICE_KEY
            product.startsWith("extra") -> SPACE_BUY_KEY
            else -> INTERNAL_BUY_KEY
        }
        buyVip(if (isWxPay) WXPAY_SOURCE else ALIPAY_SOURCE, product, trigger, configName)
    }

    /** 连续包月尚未签约：走支付宝签约（签约后回到页面查询结果） */
    fun alipayFreeCheckSecret(trigger: String) =
        buyVip(ALIPAY_SOURCE, VipFragment.VIP_SUBSCRIBE_MONTH, trigger, INTERNAL_BUY_KEY)

    /**
     * Called from the launcher callback when the signing screen returns; passes the launched scope
     * along to checkAlipaySigningResult.
     */
    fun getAlipaySigningResult() {
        viewModelScope.safeLaunch {
            val callback = this
            block {
                checkAlipaySigningResult(this@VipViewModel, callback)
            }
            onError(AlipaySigningErrorHandler(this))
        }
    }

    /**
     * Called after payment to pull the updated account. It returns without calling callback when
     * there is no saved token or no local user, and any exception is reported and also skips the
     * callback.
     */
    suspend fun getUserInfo(vipType: String, callback: (buySate: Int) -> Unit) {
        try {
            val userToken = MMMKV.getString("key_user_token")
            if (userToken.isEmpty()) {
                return
            }
            // The extra packs and the subscribed space bags share one analytics event, and token
            // bags have their own; anything else counts as membership and sends its price.
            val extras = listOf("extra1", "extra2", "extra3")
            val isExtra = extras.contains(vipType)

            val oldUserInfo = synchronizer.getLocalUser() ?: return
            val userInfo = api.getUserInfo(userToken)
            val tokens = listOf("tokenbag100", "tokenbag500", "tokenbag1000")
            val isToken = tokens.contains(vipType)
            val spaceBags = listOf("subscribespacebag5", "subscribespacebag30")
            val isSpaceBag = isExtra || spaceBags.contains(vipType)
            debugTagged("VipViewModel", "userInfo：$userInfo")
            onEventWithValue("huiyuangoumai", "购买成功")
            // buyTrigger holds the value saved when the order was submitted, which ties this
            // success event to where the purchase started.
            onEventWithValue("kaitonghuiyuanchenggong", buyTrigger)
            
            when {
                isToken -> SolarManager.trackEvent("pay_token_result")
                isSpaceBag -> SolarManager.trackEvent("pay_space_result")
                else -> {
                    val price = getVipPrice(vipType)
                    SolarManager.trackEvent("pay_vip_result", price)
                }
            }
            // Names are normalized first, so "nonYear" is reported as "annualVIP128"; names not
            // listed here send no price event.
            when (toProductName(vipType)) {
                "monthlyVIP15" -> onEventWithValue("goumaijiage", "连续包月会员")
                "yearlyVIP88" -> onEventWithValue("goumaijiage", "连续包年会员")
                "nonMonth" -> onEventWithValue("goumaijiage", "月会员")
                "annualVIP128" -> onEventWithValue("goumaijiage", "年会员")
                "permanentVIP98" -> onEventWithValue("goumaijiage", "永久会员")
                "extra1" -> onEventWithValue("goumaijiage", "10G加油包")
                "extra2" -> onEventWithValue("goumaijiage", "20G加油包")
                "extra3" -> onEventWithValue("goumaijiage", "30G加油包")
                "tokenbag100" -> onEventWithValue("goumaijiage", "100万AI能量点")
                "tokenbag500" -> onEventWithValue("goumaijiage", "500万AI能量点")
                "tokenbag1000" -> onEventWithValue("goumaijiage", "1000万AI能量点")
                "subscribespacebag5" -> onEventWithValue("goumaijiage", "5G空间加油包")
                "subscribespacebag30" -> onEventWithValue("goumaijiage", "30G空间加油包")
            }
            onEventWithValue("yonghujicigoumai", MMMKV.getValue<Int>("cumulativeBuyDialog", 0).toString())

            // The fresh user is stored locally, then published to the shared state.
            MMMKV.setValue("KEY_USERINFO", GsonUtil.gson.toJson(userInfo))
            synchronizer.userInfoState().value = userInfo
            // callback(0) only when the user was not VIP before and is VIP now; a user who was
            // already VIP, or a refresh that still shows no membership, gives 1.
            if (oldUserInfo.vip == 1 || userInfo.vip != 1) {
                callback(1)
            } else {
                callback(0)
            }
            resourceRepository.refreshResourcesForStorageExpireBanner()
        } catch (e: Exception) {
            reportError(e)
        }
    }

    /**
     * Maps the two client product ids whose order names differ; every other id passes through
     * unchanged.
     */
    private fun toProductName(name: String) =
        when (name) {
            "permanent" -> "permanentVIP98"
            "nonYear" -> "annualVIP128"
            else -> name
        }

    // 仅订阅类商品需要预下单，返回 null 表示无需预下单
    private fun getPayType(product: String, configName: String): Int? {
        // "subscribeMonth" with the internal key gives 0 and "subscribespacebag5" with the space
        // key gives 1. "extra1" gives null whatever the key, and a subscription under the promo
        // key also gives null.
        if (!product.contains("subscribe", true)) {
            return null
        }
        return when (configName) {
            INTERNAL_BUY_KEY -> 0
            SPACE_BUY_KEY -> 1
            else -> null
        }
    }

    /**
     * Exposes the private order flow to callers outside this class under another name.
     */
    internal suspend fun startWechatPayPreOrder(way: String, product: String, trigger: String, configName: String) =
        getWechatPayPreOrder(way, product, trigger, configName)

    /** 支付宝签约页返回后查询签约结果 */
    private fun createAlipayLauncher(): ActivityResultLauncher<Intent> =
        TimeNoteApp.currentActivity.activityResultRegistry.register(
            "vip_alipay_signing", ActivityResultContracts.StartActivityForResult()
        ) { getAlipaySigningResult() }

    /** 支付宝一次性购买的结果：9000 为支付成功，其余为失败 */
    private fun handlePayResult(resultStatus: String) {
        if (resultStatus == "9000") {
            clearVipBuyState()
        } else {
            // On failure the held message is set to null and STATUS_FAILURE is published to the
            // buy-state live data.
            PayResultMessageHolder.setMessage(null)
            anyLiveData(KEY_VIP_BUY).value = STATUS_FAILURE
        }
    }

    @SuppressLint("HardwareIds")
    private suspend fun getWechatPayPreOrder(
        way: String, product: String, trigger: String, configName: String
    ) {
        // Without a saved token the user is asked to log in on the main thread, and no order is
        // placed.
        val userToken = MMMKV.getString("key_user_token")
        if (userToken.isEmpty()) {
            withContext(Dispatchers.Main) {
                viewModelScope.promptLoginBeforeBuy()
            }
            return
        }
        // Saved here so that getUserInfo can report it after payment succeeds.
        buyTrigger = trigger

        val paramsJson = JSONObject()
        paramsJson.put("productName", toProductName(product))
        paramsJson.put("source", way)

        paramsJson.put("buyTrigger", trigger)
        paramsJson.put("configName", configName)


        //下单增加oaid
        val bdDid = try {
            DeviceIdUtil.getDid()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        val androidId = try {
            Settings.Secure.getString(TimeNoteApp.instance.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        // Both identifier lookups fall back to an empty string when they throw, so the order is
        // still submitted.
        paramsJson.put("bdDid", bdDid)
        paramsJson.put("oaid", AdSparkUtil.oaid)
        paramsJson.put("androidId", androidId)

// 下单增加 UmId 和 DistinctId
        paramsJson.put("UmId", UMConfigure.getUMIDString(TimeNoteApp.instance))
        paramsJson.put("DistinctId", SolarManager.getDistinctId())
        // 增加 DeviceId
        paramsJson.put("DeviceId", SolarManager.getDeviceId())

        val paramsStr = URLDecoder.decode(paramsJson.toString(), "UTF-8")
        val requestBody =
            paramsStr.toRequestBody("application/json; charset=utf-8".toMediaType())

        // Subscriptions get a pre-order first; a pre-order failure is swallowed by runCatching and
        // submission continues.
        val payType = getPayType(product, configName)
        if (payType != null) {
            runCatching { api.createPreOrder(userToken, payType) }
        }

        // Package name, channel, app version and language go with the submit call, alongside the
        // JSON body.
        val packageName = TimeNoteApp.instance.packageName
        val channel = ChannelHelper.channel
        val version = TimeNoteApp.instance.getVersionName()
        val language = Locale.getDefault().language

        val result = api.submitPayRequest(
            userToken,
            requestBody,
            packageName,
            channel,
            version,
            language
        )
        debugTagged("VipViewModel", "result:$result")
        // Only code "10000" with non-empty data counts as accepted. Any other reply, including one
        // with empty data, falls through to the error prompt on the main thread. An accepted reply
        // whose source is neither channel returns without doing anything.
        if (result.code == "10000") {
            val data = result.data
            if (!data.isNullOrEmpty()) {
                val responseJson = JSONObject(data)
                when (responseJson.optString("source")) {
                    WXPAY_SOURCE -> {
                        val iwxapi: IWXAPI = WXAPIFactory.createWXAPI(TimeNoteApp.instance, null)
                        // WeChat fields come from the nested wxPay object, and packageValue is the
                        // fixed value that the WeChat app-pay request expects.
                        val payStrJson = responseJson.optJSONObject("wxPay")
                        val appId = payStrJson.optString("appId")
                        iwxapi.registerApp("YOUR_WECHAT_APP_ID")

                        val payReq = PayReq()

                        payReq.appId = appId
                        payReq.nonceStr = payStrJson.optString("nonceStr")
                        payReq.partnerId = payStrJson.optString("partnerId")
                        payReq.prepayId = payStrJson.optString("prepayId")
                        payReq.sign = payStrJson.optString("sign")
                        payReq.timeStamp = payStrJson.optString("timestamp")
                        payReq.packageValue = "Sign=WXPay"

                        val bundle = Bundle()
                        payReq.toBundle(bundle)
                        debugTagged("VipViewModel", "payReq:$bundle")
                        iwxapi.sendReq(payReq)
                    }
                    ALIPAY_SOURCE -> {
                        val aliPay = responseJson.optString("aliPay")
                        // Products whose name contains "subscribe", in any letter case, go through
                        // signing; all others are one-off payments.
                        val isContinue = product.contains("subscribe", true)

                        if (!isContinue) {//支付宝一次性购买
                            // payV2 blocks until the Alipay screen finishes. The result is then
                            // handled on the main thread, because that is where the live data is
                            // set.
                            val aliPayTask = PayTask(TimeNoteApp.currentActivity)
                            val resultMap = aliPayTask.payV2(aliPay, true)
                            val resultInfo = resultMap["result"] ?: ""
                            val resultStatus = resultMap["resultStatus"] ?: ""
                            debugTagged("VipViewModel", "resultInfo：$resultInfo")
                            debugTagged("VipViewModel", "resultStatus：$resultStatus")

                            withContext(Dispatchers.Main) {
                                handlePayResult(resultStatus)
                            }
                        } else {
                            // For signing, the reply carries an agreement number, which is stored
                            // here, and the aliPay value is a URI opened in the Alipay app.
                            aliAgreementNo = responseJson.optString("aliAgreementNo")
                            //跳转到支付宝
                            val intent = Intent("android.intent.action.VIEW", Uri.parse(aliPay))
                            // If no app can handle the URI, startActivity throws and the
                            // not-installed handler runs on the UI thread.
                            try {
                                TimeNoteApp.currentActivity.startActivity(intent)
                            } catch (e: Exception) {
                                TimeNoteApp.instance.runOnUiThread {
                                    PayNotInstalledHandler(TimeNoteApp.instance)
                                }
                            }
                        }
                    }
                }
                return
            }
        }
        withContext(Dispatchers.Main) {
            viewModelScope.showWechatPayPreOrderError(result)
        }
    }

    /**
     * Success path: clears the held message, resets the buy state to 0 and pauses note syncing.
     */
    fun clearVipBuyState() {
        PayResultMessageHolder.clearMessage()
        anyLiveData("key_vip_buy").value = 0
        synchronizer.setSyncPaused(true)
    }

    private fun getVipPrice(way: String): String {
        // Fallback prices for the three subscriptions; any other id gets an empty default.
        val defaultPrice = when (way) {
            "subscribeMonth" -> "15"
            "subscribeYear" -> "98"
            "subscribe3Month" -> "40"
            else -> ""
        }

        // Server-provided config overrides the default when an entry has a matching id and a
        // non-empty price. For example, [{"id":"subscribeYear","price":"￥88"}] gives "88" for
        // subscribeYear. Entries with blank prices are skipped and the search continues, and
        // malformed JSON gives the default.
        val priceJson = MMMKV.getString("vipBuyParams")
        if (priceJson.isBlank()) {
            return defaultPrice
        }

        return runCatching {
            val array = JSONArray(priceJson)
            var resolvedPrice = defaultPrice
            for (index in 0 until array.length()) {
                val item = array.optJSONObject(index) ?: continue
                val itemId = item.optString("id").trim()
                if (itemId != way) {
                    continue
                }

                val price = item.optString("price").trim().replace("￥", "").replace("¥", "")
                if (price.isNotEmpty()) {
                    resolvedPrice = price
                    break
                }
            }
            resolvedPrice
        }.getOrDefault(defaultPrice)
    }
}
