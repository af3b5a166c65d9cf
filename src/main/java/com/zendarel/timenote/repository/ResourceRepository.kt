/*
 * Keeps two cached snapshots of the user's storage and token quota, one from the OSS usage-by-type
 * call and one from the resource-and-use call, each held in memory and mirrored as JSON in MMMKV
 * with its fetch timestamp. Every reader first calls loadFromCache, which fills the memory copies
 * from MMMKV once, or again after clearCache. Network refreshes read the stored user token, call
 * ApiService, and write the cache only when the code is "10000" and the token is unchanged; they
 * then emit on refreshFlow so observers reload. The synchronous checks judge remaining quota from
 * whichever snapshot was fetched later. The same store also holds the storage-expiry start time,
 * the done-shown flag and the cleanup dates as plain strings.
 */
package com.zendarel.timenote.repository

import app.common.ChannelHelper
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.getVersionName
import com.zendarel.base.utils.GsonUtil
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.data.OssCleanupStatusEntity
import com.zendarel.timenote.data.OssUsageByTypeEntity
import com.zendarel.timenote.data.ResourceAndUseEntity
import com.zendarel.timenote.data.ResponseData
import com.zendarel.timenote.netservice.ApiService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * One instance is shared through injection, so the memory caches and the refresh flow are common
 * to every caller.
 */
@Singleton
class ResourceRepository @Inject constructor(
    private val api: ApiService
) {

    /** OSS 类型分布缓存（内存 + MMKV 双存储） */
    private var ossUsage: OssUsageByTypeEntity? = null
    /** 资源使用情况缓存（内存 + MMKV 双存储） */
    private var resourceAndUse: ResourceAndUseEntity? = null

    /** ossUsage 最后一次拉取时间戳 */
    private var ossUsageFetchTime: Long = 0L
    /** resourceAndUse 最后一次拉取时间戳 */
    private var resourceAndUseFetchTime: Long = 0L
    /** 是否已从 MMKV 加载过缓存 */
    private var cacheLoaded = false

    /** 资源数据刷新事件 */
    private val _refreshFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * With no replay and one extra buffer slot, tryEmit never suspends; a signal is lost when
     * nobody is collecting or the buffer is already full, so collectors should re-read the getters
     * rather than count events.
     */
    val refreshFlow: SharedFlow<Unit> = _refreshFlow.asSharedFlow()

    /**
     * SupervisorJob keeps one failed background fetch from cancelling the others; work runs on
     * Dispatchers.Default and is not tied to any screen.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    companion object {
        /** ossUsage 缓存有效期 */
        const val cacheValidityMillis = 5 * 60 * 1000L

        /** OSS 类型分布缓存 key */
        const val ossUsageCacheKey = "key_resource_oss_usage_cache"
        /** 资源使用情况缓存 key */
        const val resourceAndUseCacheKey = "key_resource_and_use_cache"
        /** ossUsage 拉取时间缓存 key */
        const val ossUsageFetchTimeKey = "key_resource_oss_usage_fetch_time"
        /** resourceAndUse 拉取时间缓存 key */
        const val resourceAndUseFetchTimeKey = "key_resource_and_use_fetch_time"
        /** 存储空间到期功能开始时间 key */
        const val storageExpireStartTimeKey = "key_storage_expire_start_time"
        /** 存储空间到期完成提示是否已显示过 key */
        const val storageExpireDoneShownKey = "key_storage_expire_done_shown"
        /** 存储空间清理开始日期 key */
        const val cleanupStartDateKey = "key_storage_expire_cleanup_start_date"
        /** 存储空间清理上次检测日期 key */
        const val cleanupCheckDateKey = "key_storage_expire_cleanup_check_date"
    }

    /**
     * 计算两个实体间是否存在实际差异（用于判断 ossUsage 和 resourceAndUse 数据源是否不一致）
     */
    private fun differsFromResource(ossUsage: OssUsageByTypeEntity, resourceAndUse: ResourceAndUseEntity): Boolean {
        // The OSS entity's availableOssKb is matched against the resource entity's totalOssKb; any
        // one of the six fields differing counts as a mismatch.
        return ossUsage.availableOssKb != resourceAndUse.totalOssKb ||
            ossUsage.usedOssKb != resourceAndUse.usedOssKb ||
            ossUsage.totalToken != resourceAndUse.totalToken ||
            ossUsage.usedToken != resourceAndUse.usedToken ||
            ossUsage.spaceBagProductId != resourceAndUse.spaceBagProductId ||
            ossUsage.vipPackageProductId != resourceAndUse.vipPackageProductId
    }

    // ==================== 存储空间到期功能 ====================

    /** 获取功能开始时间（返回时间戳，未设置返回 0） */
    fun getStorageExpireStartTime(): Long {
        // An unset or non-numeric value parses to null and falls back to 0.
        return MMMKV.getString(storageExpireStartTimeKey).toLongOrNull() ?: 0L
    }

    /**
     * 仅当未初始化时才写入开始时间（首次调用生效）
     * @param timestamp 时间戳
     */
    fun initStorageExpireStartTime(timestamp: Long) {
        // Writes only while the key is empty, so repeated calls keep the first timestamp until
        // clearStorageExpireState or clearCache empties it.
        if (MMMKV.getString(storageExpireStartTimeKey).isEmpty()) {
            MMMKV.setValue(storageExpireStartTimeKey, timestamp.toString())
        }
    }

    /** 从 MMKV 加载持久化缓存 */
    @Synchronized
    private fun loadFromCache() {
        // The flag is set before parsing, so a corrupt entry is not retried on every read; it just
        // leaves that snapshot null.
        if (cacheLoaded) return
        cacheLoaded = true

        // An empty string marks "no cached value"; a parse failure is swallowed and leaves the
        // field null.
        val ossJson = MMMKV.getString(ossUsageCacheKey)
        if (ossJson.isNotEmpty()) {
            try {
                ossUsage = GsonUtil.gson.fromJson(ossJson, OssUsageByTypeEntity::class.java)
            } catch (_: Throwable) { }
        }

        val resourceJson = MMMKV.getString(resourceAndUseCacheKey)
        if (resourceJson.isNotEmpty()) {
            try {
                resourceAndUse = GsonUtil.gson.fromJson(resourceJson, ResourceAndUseEntity::class.java)
            } catch (_: Throwable) { }
        }

        // Missing timestamps become 0, which makes any real fetch time compare as newer.
        ossUsageFetchTime = MMMKV.getString(ossUsageFetchTimeKey).toLongOrNull() ?: 0L
        resourceAndUseFetchTime = MMMKV.getString(resourceAndUseFetchTimeKey).toLongOrNull() ?: 0L
    }

    /** 获取 OSS 类型分布数据（自动加载持久化缓存） */
    fun getOssUsage(): OssUsageByTypeEntity? {
        loadFromCache()
        return ossUsage
    }

    /** 获取资源使用情况（自动加载持久化缓存） */
    fun getResourceAndUse(): ResourceAndUseEntity? {
        loadFromCache()
        return resourceAndUse
    }

    /** 清除所有缓存（内存 + 持久化） */
    fun clearCache() {
        ossUsage = null
        resourceAndUse = null
        ossUsageFetchTime = 0L
        resourceAndUseFetchTime = 0L
        // Resetting the flag makes the next getter reload from MMMKV, where every key was just
        // emptied, so both snapshots stay null.
        cacheLoaded = false
        MMMKV.setValue(ossUsageCacheKey, "")
        MMMKV.setValue(resourceAndUseCacheKey, "")
        MMMKV.setValue(ossUsageFetchTimeKey, "")
        MMMKV.setValue(resourceAndUseFetchTimeKey, "")
        MMMKV.setValue(storageExpireStartTimeKey, "")
        MMMKV.setValue(storageExpireDoneShownKey, "")
        MMMKV.setValue(cleanupStartDateKey, "")
        MMMKV.setValue(cleanupCheckDateKey, "")
        // Tells observers the data is gone so they can redraw from the now-null cache.
        _refreshFlow.tryEmit(Unit)
    }

    /** 清除存储空间清理相关日期数据 */
    fun clearCleanupDates() {
        MMMKV.setValue(cleanupStartDateKey, "")
        MMMKV.setValue(cleanupCheckDateKey, "")
    }

    /** 清除存储空间到期功能相关数据（开始时间 + 已提示标志），再次开始从零计时 */
    fun clearStorageExpireState() {
        MMMKV.setValue(storageExpireStartTimeKey, "")
        MMMKV.setValue(storageExpireDoneShownKey, "")
    }

    /** 获取存储空间清理开始日期 */
    fun getCleanupStartDate(): String {
        return MMMKV.getString(cleanupStartDateKey)
    }

    /** 设置存储空间清理开始日期 */
    fun setCleanupStartDate(date: String) {
        MMMKV.setValue(cleanupStartDateKey, date)
    }

    /** 获取存储空间清理上次检测日期 */
    fun getCleanupCheckDate(): String {
        return MMMKV.getString(cleanupCheckDateKey)
    }

    /** 设置存储空间清理上次检测日期 */
    fun setCleanupCheckDate(date: String) {
        MMMKV.setValue(cleanupCheckDateKey, date)
    }

    /** 检查完成提示是否已显示 */
    fun isStorageExpireDoneShown(): Boolean {
        // Only the exact string "true" counts as shown; an emptied or other value reads as not
        // shown.
        return MMMKV.getString(storageExpireDoneShownKey) == "true"
    }

    /** 标记完成提示已显示，不再重复 */
    fun markStorageExpireDoneShown() {
        MMMKV.setValue(storageExpireDoneShownKey, "true")
    }

    /**
     * 拉取最新资源使用情况（suspend，覆盖 resourceAndUse 缓存），随后刷新 ossUsage。
     * resourceAndUse 有变化且 ossUsage 刷新失败时，通过 refreshFlow 通知。
     */
    suspend fun refreshResourcesForStorageExpireBanner() {
        loadFromCache()
        // The token is read once and compared again after the request, so a logout during the call
        // does not write the old user's data.
        val token = MMMKV.getString("key_user_token")
        if (token.isEmpty()) return
        var resourceChanged = false
        try {
            val res = api.getResourceAndUse(
                token,
                TimeNoteApp.instance.packageName,
                ChannelHelper.channel,
                TimeNoteApp.instance.getVersionName()
            )
            if (res.code == "10000" && MMMKV.getString("key_user_token") == token) {
                val newData = GsonUtil.gson.fromJson(res.data, ResourceAndUseEntity::class.java)
                val oldResource = resourceAndUse
                resourceAndUse = newData
                resourceAndUseFetchTime = System.currentTimeMillis()
                MMMKV.setValue(resourceAndUseCacheKey, res.data ?: "")
                MMMKV.setValue(resourceAndUseFetchTimeKey, resourceAndUseFetchTime.toString())
                // Change detection relies on the entity's equals; a first fetch with nothing
                // cached always counts as a change.
                resourceChanged = oldResource == null || oldResource != newData
            }
        } catch (_: Throwable) { }

        // 刷新 ossUsage：resourceAndUse 有变化时强制通知
        // 成功 → doFetchOssUsage 自行通知，跳过下面通知避免重复
        // 失败 → 走通知路径兜底
        val updatedOss = doFetchOssUsage(forceNotify = resourceChanged)
        // When the OSS refresh succeeds with forceNotify set, it has already emitted, so this
        // emits only on the failure path; with no change and an unchanged OSS snapshot nothing is
        // emitted.
        if (resourceChanged && updatedOss == null) {
            _refreshFlow.tryEmit(Unit)
        }
    }

    /**
     * 点击添加时调用：后台静默拉取最新资源使用情况并更新缓存，
     * 与 ossUsage 不一致时同时刷新 ossUsage。
     */
    fun checkResourcesOnAddClick() {
        loadFromCache()
        // Runs in the repository scope, so the caller returns immediately and failures are
        // swallowed.
        scope.launch {
            val token = MMMKV.getString("key_user_token")
            if (token.isNotEmpty()) {
                try {
                    val res = api.getResourceAndUse(
                        token,
                        TimeNoteApp.instance.packageName,
                        ChannelHelper.channel,
                        TimeNoteApp.instance.getVersionName()
                    )
                    // Unlike the banner refresh, this always emits after a successful update,
                    // whether or not the data changed.
                    if (res.code == "10000" && MMMKV.getString("key_user_token") == token) {
                        val data = GsonUtil.gson.fromJson(res.data, ResourceAndUseEntity::class.java)
                        resourceAndUse = data
                        resourceAndUseFetchTime = System.currentTimeMillis()
                        MMMKV.setValue(resourceAndUseCacheKey, res.data ?: "")
                        MMMKV.setValue(resourceAndUseFetchTimeKey, resourceAndUseFetchTime.toString())
                        // 通知资源数据已刷新
                        _refreshFlow.tryEmit(Unit)
                        // 与 ossUsage 不一致时静默刷新 ossUsage
                        val currentOss = getOssUsage()
                        // The OSS snapshot is refetched only if one already exists and disagrees;
                        // with forceNotify false it emits a second time only when one of the four
                        // quota fields moved.
                        if (currentOss != null && differsFromResource(currentOss, data)) {
                            doFetchOssUsage(forceNotify = false)
                        }
                    }
                } catch (_: Throwable) { }
            }
        }
    }

    // ==================== 刷新功能 ====================

    /**
     * 自动刷新（有有效缓存则直接返回）。
     * 仅刷新 OSS 类型分布数据。
     * 数据有变化时通过 refreshFlow 通知。
     */
    fun fetchOssUsageIfNeeded() {
        loadFromCache()
        val now = System.currentTimeMillis()
        // Example: fetched at time t, a call at t + 299,999 returns here, while a call at t +
        // 300,000 launches a fetch; a null ossUsage always fetches.
        if (ossUsage != null && (now - ossUsageFetchTime) < cacheValidityMillis) return
        scope.launch {
            doFetchOssUsage(forceNotify = false)
        }
    }

    /**
     * 强制刷新（忽略有效缓存强制拉取 OSS 类型分布数据）。
     * 成功后通过 refreshFlow 通知。
     */
    fun fetchOssUsageByTypeForce() {
        // Fire-and-forget like fetchOssUsageIfNeeded, but it always emits on success.
        scope.launch {
            doFetchOssUsage(forceNotify = true)
        }
    }

    /**
     * 强制刷新 OSS 类型分布（不在 repository 的 scope 上 launch，由调用方的 scope 控制生命周期）。
     */
    suspend fun fetchOssUsageForced(): OssUsageByTypeEntity? = doFetchOssUsage(forceNotify = true)

    /**
     * Returns the new data on success. Returns null with no token, a token changed while the request
     * ran (a logout), a non-success code or any thrown error; in those cases the cache is left unchanged.
     */
    private suspend fun doFetchOssUsage(forceNotify: Boolean = false): OssUsageByTypeEntity? {
        // Callers from scope.launch and from suspend callers share this path; it runs on whichever
        // dispatcher the caller uses.
        val token = MMMKV.getString("key_user_token")
        if (token.isEmpty()) return null
        return try {
            val res: ResponseData = api.getOssUsageByType(
                token,
                TimeNoteApp.instance.packageName,
                ChannelHelper.channel,
                TimeNoteApp.instance.getVersionName()
            )
            // The token check again discards a response that arrives after the user changed or
            // logged out.
            if (res.code == "10000" && MMMKV.getString("key_user_token") == token) {
                val data = GsonUtil.gson.fromJson(res.data, OssUsageByTypeEntity::class.java)
                val oldData = getOssUsage()
                ossUsage = data
                ossUsageFetchTime = System.currentTimeMillis()
                MMMKV.setValue(ossUsageCacheKey, res.data ?: "")
                MMMKV.setValue(ossUsageFetchTimeKey, ossUsageFetchTime.toString())
                // Only used and available storage and used and total tokens are compared, so a
                // change limited to the product ids emits nothing unless forceNotify is set.
                val shouldNotify = forceNotify ||
                    oldData == null ||
                    oldData.usedOssKb != data.usedOssKb ||
                    oldData.availableOssKb != data.availableOssKb ||
                    oldData.usedToken != data.usedToken ||
                    oldData.totalToken != data.totalToken
                if (shouldNotify) {
                    _refreshFlow.tryEmit(Unit)
                }
                data
            } else {
                null
            }
        } catch (_: Throwable) {
            null
        }
    }


    // ==================== 存储空间清理 ====================

    /**
     * 获取存储空间清理状态
     * @return 清理状态，未登录或请求失败时返回 null
     */
    suspend fun fetchOssCleanupStatus(): OssCleanupStatusEntity? {
        val token = MMMKV.getString("key_user_token")
        if (token.isEmpty()) return null
        return try {
            val res: ResponseData = api.getOssCleanupStatus(
                token,
                TimeNoteApp.instance.packageName,
                ChannelHelper.channel,
                TimeNoteApp.instance.getVersionName()
            )
            // The status is neither cached nor checked against a token change; each call hits the
            // network.
            if (res.code == "10000") {
                GsonUtil.gson.fromJson(res.data, OssCleanupStatusEntity::class.java)
            } else {
                null
            }
        } catch (_: Throwable) {
            null
        }
    }

    // ==================== 图片资源检测 ====================

    enum class ImageResourceCheck {
        /** 资源充足 */
        Available,
        /** token 不足 */
        InsufficientToken,
        /** 存储不足 */
        InsufficientStorage
    }

    /**
     * 同步判断图片相关的资源状态
     * 从 MMKV 加载缓存后，比较 ossUsageFetchTime 与 resourceAndUseFetchTime，
     * 使用更新（时间戳更大）的数据源进行判断。
     */
    fun getImageResourceCheck(): ImageResourceCheck {
        loadFromCache()
        // Ties go to the OSS snapshot, as do equal zero timestamps, so both being unfetched still
        // prefers a non-null ossUsage from storage.
        val isOssNewer = ossUsageFetchTime >= resourceAndUseFetchTime && ossUsage != null
        val hasTokenLeft: Boolean
        val hasStorageLeft: Boolean
        if (isOssNewer) {
            val oss = ossUsage ?: return ImageResourceCheck.Available
            // Null counts as 0, so missing totals mean no quota: total 100 with used 100 gives 0,
            // and used above total gives a negative, both reported as short.
            hasTokenLeft = ((oss.totalToken ?: 0L) - (oss.usedToken ?: 0L)) > 0
            hasStorageLeft = ((oss.availableOssKb ?: 0L) - (oss.usedOssKb ?: 0L)) > 0
        } else {
            val ru = resourceAndUse ?: return ImageResourceCheck.Available
            hasTokenLeft = ((ru.totalToken ?: 0L) - (ru.usedToken ?: 0L)) > 0
            hasStorageLeft = ((ru.totalOssKb ?: 0L) - (ru.usedOssKb ?: 0L)) > 0
        }

        // Token shortage wins, so when both are short this returns InsufficientToken; with neither
        // snapshot present it returned Available above.
        return when {
            !hasTokenLeft -> ImageResourceCheck.InsufficientToken
            !hasStorageLeft -> ImageResourceCheck.InsufficientStorage
            else -> ImageResourceCheck.Available
        }
    }

    // ==================== 点击添加时的资源检测 ====================

    enum class AddClickResourceCheck {
        /** 资源充足 */
        Available,
        /** token 不足 */
        InsufficientToken,
        /** 存储不足 */
        InsufficientStorage,
        /** 存储和token均不足 */
        BothInsufficient
    }

    /**
     * 同步判断点击添加时的资源状态（不触发API拉取，不显示提示）。
     * 从 MMKV 加载缓存后，比较 ossUsageFetchTime 与 resourceAndUseFetchTime，
     * 使用更新（时间戳更大）的数据源进行判断。
     */
    fun getAddClickResourceCheck(): AddClickResourceCheck {
        loadFromCache()
        // Same source choice as getImageResourceCheck: the OSS snapshot when its fetch time is not
        // older and it is present.
        val isOssNewer = ossUsageFetchTime >= resourceAndUseFetchTime && ossUsage != null
        val hasTokenLeft: Boolean
        val hasStorageLeft: Boolean
        if (isOssNewer) {
            val oss = ossUsage ?: return AddClickResourceCheck.Available
            hasTokenLeft = ((oss.totalToken ?: 0L) - (oss.usedToken ?: 0L)) > 0
            hasStorageLeft = ((oss.availableOssKb ?: 0L) - (oss.usedOssKb ?: 0L)) > 0
        } else {
            val ru = resourceAndUse ?: return AddClickResourceCheck.Available
            hasTokenLeft = ((ru.totalToken ?: 0L) - (ru.usedToken ?: 0L)) > 0
            hasStorageLeft = ((ru.totalOssKb ?: 0L) - (ru.usedOssKb ?: 0L)) > 0
        }

        // Unlike the image check, both shortages at once are reported as BothInsufficient; e.g. 0
        // tokens left and 0 KB left gives BothInsufficient rather than InsufficientToken.
        return when {
            !hasTokenLeft && !hasStorageLeft -> AddClickResourceCheck.BothInsufficient
            !hasTokenLeft -> AddClickResourceCheck.InsufficientToken
            !hasStorageLeft -> AddClickResourceCheck.InsufficientStorage
            else -> AddClickResourceCheck.Available
        }
    }
}
