/*
 * NoteWork runs app-level background jobs: fetching ad image names, checking for updates, setting
 * up the X5 web engine, counting A/B reports and building launcher shortcuts. At startup,
 * doSomethingAsny stores the ad image mappings in MMMKV and checks for updates. Later calls to
 * launch repeat the update check, and lastLaunchTime throttles them. A new server version opens
 * the update dialog on the main thread, and its confirm callback downloads the APK into the temp
 * directory, shows progress in the dialog and installs it. The init block resolves api through a
 * Hilt entry point, so TimeNoteApp.instance must exist before an instance is built.
 */
package com.zendarel.timenote.worker

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsDownloader
import com.tencent.smtt.sdk.TbsListener
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.fixPackageUrl
import com.zendarel.base.ext.getFileNameFromUrl
import com.zendarel.base.ext.getVersionCode
import com.zendarel.base.ext.getVersionName
import com.zendarel.base.ext.installApk
import com.zendarel.base.ext.safeLaunch
import com.zendarel.timenote.BuildConfig
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.ext.onEvent
import com.zendarel.timenote.manager.StorageDirectories
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.ui.dialog.AppUpdateDialog
import com.zendarel.timenote.ui.note.NoteHelper
import app.common.ChannelHelper
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.io.File
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.withContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.json.JSONArray
import org.json.JSONObject

class NoteWork : CoroutineScope {
    companion object {
        const val KEY_REPORT_AB_TEST_COUNT = "key_reportabtestcount"
        const val KEY_CHECK_UPDATE = "key_check_update"
        /**
         * Set to true only after getAppAdImageUrl returns without throwing inside doSomethingAsny;
         * it is never reset here.
         */
        var isInitialized = false
            private set
        /**
         * Read from MMMKV once, when the companion is first used, with false as the default; later
         * assignments are not written back to storage.
         */
        var isAuditState = MMMKV.getValue("key_is_audit_state", false)

        /** 审核状态下不做新用户引导 */
        fun canShowGuide(): Boolean = !isAuditState
    }

    private val coroutineScope: CoroutineScope = MainScope()
    @Inject
    lateinit var api: ApiService

    /**
     * Shared by doSomethingAsny and launch; it starts at 0, so the first launch call always runs
     * the check.
     */
    private var lastLaunchTime = 0L

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * Built lazily from the application instance; the same dialog that is shown is later dismissed
     * by onComplete of the download.
     */
    private val mUpdateAppDialog: AppUpdateDialog by lazy { AppUpdateDialog(TimeNoteApp.instance) }

    /**
     * api is lateinit, so it must be assigned here before any network method runs.
     */
    init { // 初始化DI注入对象
        EntryPointAccessors.fromApplication(TimeNoteApp.instance, NoteWorkEntryPoint::class.java).apply {
            api = provideApi()
        }
    }

    /**
     * Sends the version code, channel, package name and version name; only result code "10000"
     * with non-null data is handled, and data is parsed as a JSON object string.
     */
    suspend fun checkingApplicationUpdates() {
        val versionCode = TimeNoteApp.instance.getVersionCode()
        val channel = ChannelHelper.channel
        val packageName = TimeNoteApp.instance.packageName
        val versionName = TimeNoteApp.instance.getVersionName()
        val result = api.checkUpdate(versionCode, channel, packageName, versionName)
        debugTagged("checkingApplicationUpdates", "result:$result")
        when (result.code) {
            "10000" -> {
                result.data?.run {
                    JSONObject(this).also { jsonObj ->
                        jsonObj.optInt("state")
                        val apkUrl = jsonObj.optString("packageUrl").fixPackageUrl()
                        val version = jsonObj.optString("version")
                        val title = jsonObj.optString("title")
                        val content = jsonObj.optString("content")
                        // This return leaves checkingApplicationUpdates itself, since run and also
                        // are inline, so the dialog is skipped when the offered version equals the
                        // one stored under KEY_CHECK_UPDATE.
                        if (MMMKV.getValue(KEY_CHECK_UPDATE, "") == version) {
                            return
                        }
                        // Callers start this check on Dispatchers.IO, and the dialog needs the
                        // main thread.
                        withContext(Dispatchers.Main) {
                            mUpdateAppDialog.showUpdate(title, content) { progressbar, progressText ->
                                downloadApkAndInstall(apkUrl, progressbar, progressText)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 取 [key] 对应的字符串，为空时返回 [default]
     */
    fun optStringOrDefault(paramsJson: JSONObject, key: String, default: String): String {
        // optString yields an empty string for a missing key, so both a missing key and an empty
        // value give default; for example {"a":""} with key "a" returns default.
        return paramsJson.optString(key).ifEmpty { default }
    }

    /**
     * Starts two independent jobs; callback receives true only if fetching the ad images finishes
     * without throwing, and false from onError otherwise.
     */
    fun doSomethingAsny(callback: ((Boolean) -> Unit)?) {
        safeLaunch(Dispatchers.IO) {
            block {
                getAppAdImageUrl()
                isInitialized = true
                callback?.invoke(true)
            }
            onError { callback?.invoke(false) }
        }
        // 启动时的检查也算一次 launch，随后 onResume 的 launch 在 10 秒内不重复检查
        lastLaunchTime = System.currentTimeMillis()
        safeLaunch(Dispatchers.IO) {
            block {
                checkingApplicationUpdates()
            }
            onError { }
        }
    }

    private val mTestRandomValue by lazy { if (BuildConfig.DEBUG) 1 else 10000 }

    /**
     * doAsync moves X5 setup off the caller's thread, and runCatching discards any exception that
     * setup throws.
     */
    fun initTBS() {
        doAsync {
            runCatching {
                QbSdk.initX5Environment(TimeNoteApp.instance, null)
                QbSdk.setDownloadWithoutWifi(true)
                // 监听下载情况
                QbSdk.setTbsListener(object : TbsListener {
                    override fun onInstallFinish(code: Int) {
                        debugTagged("QbSdk", "onInstallFinish:$code")
                    }
                    override fun onDownloadFinish(code: Int) {
                        debugTagged("QbSdk", "onDownloadFinish:$code")
                        debugTagged("QbSdk", "准备下载x5内核")
                        // When a download finishes, the listener asks TbsDownloader to start a
                        // download again.
                        TbsDownloader.startDownload(TimeNoteApp.instance)
                    }
                    override fun onDownloadProgress(progress: Int) {
                        debugTagged("QbSdk", "onDownloadProgress:$progress")
                    }
                })
            }
        }
    }

    fun launch() {
        // 10 秒内不重复执行
        if (System.currentTimeMillis() - lastLaunchTime < 10 * 1000L)  return;
        lastLaunchTime = System.currentTimeMillis()
        safeLaunch(Dispatchers.IO) {
            block {
                checkingApplicationUpdates()
            }
            onError { }
        }
    }

    /**
     * 埋点上报pushAdSpark
     */
    fun pushAdSpark(params: Map<String, Any?>) {
        safeLaunch(Dispatchers.IO) {
            block {
                val res = api.pushAdSpark(params)
                debugTagged("pushAdSpark", "res=${res}")
            }
            onError { }
        }
    }

    fun release() {}

    /**
     * The stored counter caps reporting at 10 calls; for example, count 9 is saved as 10 and
     * reported, and the next call returns early.
     */
    fun reportAbTest() {
        val count = MMMKV.getValue(KEY_REPORT_AB_TEST_COUNT, 0)
        if (count >= 10)  return
        // The counter increases before the type check, so calls with a type other than "A" or "B"
        // still use up the quota.
        MMMKV.setValue(KEY_REPORT_AB_TEST_COUNT, count + 1)
        if (MMMKV.getString("key_ab_type") == "A") {
            onEvent("xinrenyindaoA")
        } else if (MMMKV.getString("key_ab_type") == "B") {
            onEvent("xinrenyindaoB")
        }
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    fun createShortcuts(activity: Activity) {
        val shortcutManager = activity.getSystemService(ShortcutManager::class.java) as ShortcutManager
        // Existing dynamic shortcuts are removed first, so a launcher allowing fewer than 4 ends
        // up with none.
        shortcutManager.removeAllDynamicShortcuts()
        if (shortcutManager.maxShortcutCountPerActivity < 4)  return
        val shorts = listOf(
            Triple("拍照", R.mipmap.icon_shortcut_photo, "note://shortCut/photo"),
            Triple("搜索", R.mipmap.icon_shortcut_search, "note://shortCut/search"),
            Triple("待办", R.mipmap.icon_shortcut_todo, "note://shortCut/todo"),
            Triple("速记", R.mipmap.icon_shortcut_note, "note://shortCut/note")
        )
        // Shortcut ids come from list position ("ID:0" to "ID:3"), and each intent targets the
        // component returned by NoteHelper.getCurrentAppIconComponent.
        shortcutManager.setDynamicShortcuts(
            shorts.mapIndexed { index, (name, icon, url) ->
                Intent().apply {
                    component = ComponentName(activity, NoteHelper.getCurrentAppIconComponent())
                    action = Intent.ACTION_VIEW
                    data = Uri.parse(url)
                }.let { intent ->
                    ShortcutInfo.Builder(activity, "ID:${index}")
                        .setShortLabel(name)
                        .setLongLabel(name)
                        .setIcon(Icon.createWithResource(activity, icon))
                        .setIntent(intent)
                        .build()
                }
            }
        )
    }

    /**
     * 获取广告图片
     */
    private suspend fun getAppAdImageUrl() {
        val versionCode = TimeNoteApp.instance.getVersionCode()
        val packageName = TimeNoteApp.instance.packageName
        val versionName = TimeNoteApp.instance.getVersionName()
        val result = api.getAppAdImage(versionCode, packageName, versionName)
        debugTagged("getAppAdImageUrl", "result:$result")
        // Expects an array whose first object holds a "wl" array of objects with "n" and "i";
        // malformed JSON throws, which makes doSomethingAsny report false.
        val jsonArray = JSONArray(result).getJSONObject(0).getJSONArray("wl")
        val size = jsonArray.length()
        for (index in 0 until size) {
            val jsonObj = jsonArray.getJSONObject(index)
            val name = jsonObj["n"].toString()
            val image = jsonObj["i"].toString()
            // Each name becomes an MMMKV key holding its image; if a name repeats, the later entry
            // wins.
            MMMKV.setValue(name, image)
        }
    }

    private fun downloadApkAndInstall(
        apkUrl: String,
        progressBar: ProgressBar,
        progressText: TextView
    ) {
        // File(...).name keeps only the last path segment of the name derived from the URL.
        val downloadFile = File(StorageDirectories.getTempDir(), File(apkUrl.getFileNameFromUrl()).name)
        // Returns without downloading when the canonical parent differs from the temp directory,
        // for example when the name resolves outside it.
        if (downloadFile.canonicalFile.parentFile != downloadFile.parentFile?.canonicalFile) {
            debugTagged("downloadApkAndInstall", "invalid file name:$apkUrl")
            return
        }
        val bean = DownloadFileBean()
        bean.url = apkUrl
        bean.localPath = downloadFile.path
        DownloadTaskListener(1).startDownload(bean, object : DownloadListener {
            // Ensures the dialog is dismissed and the install starts only once, even if onComplete
            // is called again.
            var isDone = false
            fun setDownloadProgress(progress: Int) {
                // Posts to the UI thread so the views can be updated whichever thread the callback
                // runs on.
                TimeNoteApp.instance.runOnUiThread {
                    progressBar.progress = progress
                    progressText.text = "${progress}%"
                }
            }
            override fun onStart(resumed: Boolean) {
                debugTagged("downloadApkAndInstall", "onDownloadStart")
            }
            override fun onProgress(speed: Long, currentSize: Long, totalSize: Long) {
                // Float division avoids integer truncation to 0; for example, 512 of 2048 bytes
                // gives 25.
                val p = (currentSize / totalSize.toFloat() * 100).toInt()
                debugTagged("downloadApkAndInstall", "onDownloadStart currentSize:$currentSize,totalSize:$totalSize")
                debugTagged("downloadApkAndInstall", "progress:$p")
                setDownloadProgress(p)
            }
            override fun onFailure(msg: String) {
                debugTagged("downloadApkAndInstall", "onDownloadFail$msg")
            }
            override fun onComplete(file: File) {
                debugTagged("downloadApkAndInstall", "onDownloadSuccess")
                // The bar is set to 100 on every completion, before the isDone check.
                setDownloadProgress(100)
                if (isDone)  return
                isDone = true
                mUpdateAppDialog.dismiss()
                file.installApk(TimeNoteApp.instance)
            }
        })
    }

    /**
     * NoteWork is built with a plain constructor, so the init block uses this interface to fetch
     * the singleton ApiService.
     */
    @InstallIn(SingletonComponent::class)
    @EntryPoint
    interface NoteWorkEntryPoint {

        fun provideApi(): ApiService
    }
}
