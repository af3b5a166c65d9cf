/*
 * Bridges a Flutter engine's VIP page to native Android by supplying user and plan data and by
 * opening native equity detail screens. getVipPageData combines a user (in memory, or deserialized
 * from MMMKV) with three fixed subscription plans whose display fields can be overridden by a
 * product list stored under "vipBuyParams". openVipEquityDetail maps an equity string to a
 * VipEquity. It then starts VipWindowHostActivity on the Activity bound to engineId, or, if none
 * is bound, navigates inside the current activity once it resumes. Malformed stored data falls
 * back to empty or default values instead of throwing.
 */
package com.zendarel.timenote.bridge

import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import com.zendarel.base.data.MMMKV
import com.zendarel.base.utils.GsonUtil
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.base.BaseActivity
import com.zendarel.timenote.data.UserEntity
import com.zendarel.timenote.ui.dialog.VipEquity
import com.zendarel.timenote.ui.mine.VipWindowFragment
import com.zendarel.timenote.ui.mine.VipWindowHostActivity
import com.zendarel.timenote.ui.note.NoteHelper
import org.json.JSONArray
import org.json.JSONObject

/**
 * engineId is the key used to look up the Activity bound to this engine in FlutterEngineManager.
 */
internal class VipNativeApiImpl(val engineId: String) : VipNativeApi {

    /**
     * One entry parsed from the stored product list; buildPlan treats empty strings and
     * non-positive numbers here as not provided.
     */
    data class RemoteVipProduct(
        val id: String,
        val title: String,
        val price: String,
        val originalPrice: String,
        val storage: Long,
        val tokens: Long
    )

    companion object {
        const val TAG = "VipNativeApiImpl"
        /**
         * Key for cached JSON whose vipPackageProductId field is copied into VipUserInfo.
         */
        const val KEY_OSS_USAGE_CACHE = "key_resource_oss_usage_cache"
    }

    override fun openVipEquityDetail(equityType: String) {
        Log.d(TAG, "openVipEquityDetail: $equityType")
        // Unrecognised equity strings return here without opening anything.
        val equity = parseVipEquity(equityType) ?: return

        val boundActivity = FlutterEngineManager.findActivity(engineId)
        if (boundActivity != null) {
            // Starting the activity is posted to the UI thread, whichever thread the bridge call
            // arrives on.
            boundActivity.runOnUiThread {
                VipWindowHostActivity.start(boundActivity, equity)
            }
            return
        }
        // 引擎尚未绑定 Activity 时，回退到当前 Activity，待其恢复后再跳转。
        val topActivity = runCatching { TimeNoteApp.currentActivity }.getOrNull()
            ?: return
        topActivity.runOnUiThread {
            // Navigation waits until the activity is resumed, because the nav host may not be
            // ready before then.
            topActivity.lifecycleScope.launchWhenResumed {
                openEquityDetailWithRetry(topActivity, equity, equityType)
            }
        }
    }

    /**
     * Retries while the nav controller cannot be found: up to 6 retries 120 ms apart, so at most 7
     * attempts over about 720 ms, stopping early if the activity is finishing.
     */
    fun openEquityDetailWithRetry(
        activity: BaseActivity,
        equity: VipEquity,
        originEquity: String,
        retry: Int = 0
    ) {
        runCatching {
            val navController = Navigation.findNavController(activity, R.id.my_main_nav_host_fragment)
            VipWindowFragment.navigateTo(navController, equity, true)
        }.onFailure {
            if (retry >= 6 || activity.isFinishing) {
                Log.e(TAG, "openVipEquityDetail failed: $originEquity", it)
                return
            }
            // If the window or decor view is null, no further attempt is scheduled and the failure
            // is not logged.
            activity.window?.decorView?.postDelayed({
                openEquityDetailWithRetry(activity, equity, originEquity, retry + 1)
            }, 120L)
        }
    }

    override fun getVipPageData(): VipPageData {
        Log.d(TAG, "getVipPageData")
        // The in-memory user is preferred; the stored copy is only read when it is null.
        val user = NoteHelper.getCurrentUser() ?: loadUserEntity()
        return VipPageData(
            user = buildVipPageUser(user),
            products = getVipProducts()
        )
    }

    /**
     * Matching is exact and case-sensitive; any other string yields null.
     */
    fun parseVipEquity(equityType: String): VipEquity? {
        return when (equityType) {
            "storage" -> VipEquity.STORAGE
            "adFree" -> VipEquity.AD
            "template" -> VipEquity.TEMPLATE
            "attachmentCount" -> VipEquity.ATTACHMENT
            "ocr" -> VipEquity.OCR
            "font" -> VipEquity.TYPE_FACE
            "form" -> VipEquity.FORM
            "logo" -> VipEquity.LOGO
            "themeSkin" -> VipEquity.SKIN
            "paper" -> VipEquity.BG
            "customTemplate" -> VipEquity.CUSTOM_TEMPLATE
            "attachmentSize" -> VipEquity.ATTACH_SIZE
            "password" -> VipEquity.SECURITY
            "shareNoWatermark" -> VipEquity.SHARE
            "singleNoteSize" -> VipEquity.NOTE_SIZE
            else -> null
        }
    }

    fun buildVipPageUser(user: UserEntity?): VipUserInfo {
        // Logged-out placeholder: empty strings, zero expiry and no VIP.
        if (user == null) {
            return VipUserInfo(
                userId = "",
                nickName = "",
                photo = "",
                isLoggedIn = false,
                isVip = false,
                memEndTs = 0L,
                vipPackageProductId = ""
            )
        }
        // vipPackageProductId comes from the usage cache and is "" when nothing is cached or the
        // JSON is unreadable.
        return VipUserInfo(
            userId = user.id.toString(),
            nickName = user.nickName.orEmpty(),
            photo = user.photo.orEmpty(),
            isLoggedIn = true,
            isVip = NoteHelper.isVipUser(user),
            memEndTs = user.memEndTs,
            vipPackageProductId = getOssUsageCache()
        )
    }

    /**
     * Builds plans from hard-coded defaults, overriding title, prices, storage and tokens per plan
     * when the remote map has a matching entry.
     */
    fun getVipProducts(): List<VipProduct> {
        val remoteProducts = loadRemoteVipProducts()
        fun buildPlan(
            slot: String,
            defaultTitle: String,
            fallbackPrice: String,
            fallbackOriginalPrice: String,
            fallbackStorage: Long,
            fallbackTokens: Long,
            fallbackDescription: String,
            fallbackTag: String,
            fallbackProductIdIOS: String,
            fallbackProductIdAndroid: String,
            recommended: Boolean,
            enabled: Boolean,
            candidateKeys: List<String>
        ): VipProduct {
            // The first candidate key present in the remote map wins; each plan here passes a
            // single key, so this is a direct lookup.
            val remote = candidateKeys.firstNotNullOfOrNull { remoteProducts[it] }
            val title = remote?.title?.takeIf { it.isNotEmpty() } ?: defaultTitle
            val price = remote?.price?.takeIf { it.isNotEmpty() } ?: fallbackPrice
            val originalPrice = remote?.originalPrice?.takeIf { it.isNotEmpty() } ?: fallbackOriginalPrice
            // For example, the annual plan with remote storage 0 keeps the fallback 10, while
            // remote storage 20 replaces it.
            val storageQuota = remote?.storage?.takeIf { it > 0L } ?: fallbackStorage
            val backendTokens = remote?.tokens?.takeIf { it > 0L } ?: fallbackTokens
            return VipProduct(
                slot = slot,
                title = title,
                price = price,
                originalPrice = originalPrice,
                storage = storageQuota,
                tokens = backendTokens,
                renewalDescription = fallbackDescription,
                tag = fallbackTag,
                productIdIOS = fallbackProductIdIOS,
                productIdAndroid = fallbackProductIdAndroid,
                isRecommended = recommended,
                isAvailable = enabled
            )
        }

        // Output order is annual, season, month. Product ids, descriptions, tags and flags never
        // come from remote data.
        return listOf(
                buildPlan("annual", "连续包年", "128", "612", 10L, 1_000_000L, "到期后以￥128/年的价格续费，可随时在续费管理中关闭", "最划算", "subscribeYear", "subscribeYear", true, true, listOf("subscribeYear")),
                buildPlan("season", "连续包季", "40", "88", 5L, 150_000L, "到期后以￥40/季的价格续费，可随时在续费管理中关闭", "", "subscribe3Month", "subscribe3Month", false, true, listOf("subscribe3Month")),
                buildPlan("month", "连续包月", "15", "36", 5L, 50_000L, "到期后以￥15/月的价格续费，可随时在续费管理中关闭", "", "subscribeMonth", "subscribeMonth", false, true, listOf("subscribeMonth")),
        )
    }

    fun loadUserEntity(): UserEntity? {
        val userInfo = MMMKV.getString("KEY_USERINFO")
        // An empty stored string yields null; JSON that fails to parse also yields null through
        // runCatching.
        if (userInfo.isEmpty()) return null
        return runCatching {
            GsonUtil.gson.fromJson(userInfo, UserEntity::class.java)
        }.getOrNull()
    }

    fun loadRemoteVipProducts(): Map<String, RemoteVipProduct> {
        val jsonString = MMMKV.getString("vipBuyParams")
        if (jsonString.isBlank()) return emptyMap()
        return runCatching {
            val array = JSONArray(jsonString)
            // LinkedHashMap keeps the stored array order.
            val result = LinkedHashMap<String, RemoteVipProduct>()
            for (index in 0 until array.length()) {
                val item = array.optJSONObject(index) ?: continue

                val productKey = item.optString("id").trim()
                // Entries without an id are skipped, and for a repeated id only the first
                // occurrence is kept.
                if (productKey.isEmpty() || result.containsKey(productKey)) continue

                result[productKey] = RemoteVipProduct(
                    id = productKey,
                    title = readDisplayTitle(item),
                    price = readPriceField(item, "price", "presentPrice"),
                    originalPrice = readPriceField(item, "originalPrice"),
                    storage = item.optLong("storage", 0L),
                    tokens = item.optLong("tokens", 0L)
                )
            }
            result
        }.getOrElse {
            Log.e(TAG, "loadRemoteVipProducts parse error", it)
            emptyMap()
        }
    }

    /**
     * The fallback key is consulted only when the primary value is blank. For example, price ""
     * with presentPrice " ¥40 " returns "40", and "￥128" becomes "128".
     */
    fun readPriceField(item: JSONObject, keyPrimary: String, keyFallback: String = ""): String {
        val primary = item.optString(keyPrimary).trim()
        if (primary.isNotEmpty()) return primary.replace("￥", "").replace("¥", "")
        if (keyFallback.isEmpty()) return ""
        return item.optString(keyFallback).trim().replace("￥", "").replace("¥", "")
    }

    /**
     * The title is taken from displayTitle, then name, then title, returning "" when all three are
     * blank.
     */
    fun readDisplayTitle(item: JSONObject): String {
        val displayTitle = item.optString("displayTitle").trim()
        if (displayTitle.isNotEmpty()) return displayTitle
        val name = item.optString("name").trim()
        if (name.isNotEmpty()) return name
        return item.optString("title").trim()
    }

    /**
     * Returns "" for an empty cache or JSON that cannot be parsed.
     */
    fun getOssUsageCache(): String {
        val ossUsageCache = MMMKV.getString(KEY_OSS_USAGE_CACHE)
        if (ossUsageCache.isEmpty()) return ""
        return runCatching {
            JSONObject(ossUsageCache).optString("vipPackageProductId")
        }.getOrDefault("")
    }
}
