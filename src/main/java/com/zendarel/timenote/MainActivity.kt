package com.zendarel.timenote

import app.common.LiveDataStore
import com.zendarel.timenote.ui.home.MainFragment
import com.zendarel.timenote.ui.widget.FeatureWidget
import com.zendarel.timenote.ui.widget.WidgetSettingFragment
import com.zendarel.timenote.ui.widget.WidgetConstants
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ui.NavHostFragment
import com.zendarel.timenote.databinding.ActivityMainBinding
import com.zendarel.timenote.databinding.DialogCreateNoteByClipBinding
import com.zendarel.timenote.manager.AdSparkUtil
import com.zendarel.timenote.manager.AiVoiceTaskManager
import com.zendarel.timenote.manager.NightMode
import com.zendarel.timenote.manager.OfflinePushManager
import com.zendarel.timenote.repository.DocumentNoteRepository
import com.zendarel.timenote.repository.ResourceRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 主页面：承载 my_main_nav_host_fragment，各个页面都在这个导航宿主里切换。
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    private lateinit var binding: ActivityMainBinding

    /**
     * 主导航控制器，在 onCreate 里 setContentView 之后取得。
     */
    lateinit var mNavigationController: NavController

    @Inject
    lateinit var documentRepository: DocumentNoteRepository

    @Inject
    lateinit var resourceRepository: ResourceRepository

    @Inject
    lateinit var aiVoiceTaskManager: AiVoiceTaskManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navHost = supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
        mNavigationController = navHost.navController
        // 换肤：页面挂上窗口时按日/夜间应用皮肤，离开窗口时注销
        binding.root.addOnAttachStateChangeListener(OnAttachNightModeListener(binding.root, this))
        binding.root.addOnAttachStateChangeListener(OnDetachListener(binding.root, this))
        // 按保存的日/夜间设置显示，切换后（nightModeState 1 日间、2 夜间）重新应用
        NightMode.applyNightTheme(this)
        lifecycleScope.launch {
            NightMode.nightModeState.collect { state ->
                if (state != 0) NightMode.applyNightTheme(this@MainActivity)
            }
        }
        // 离线推送：先挂好点击回调，再处理启动它的推送点击；有通知权限就注册，没有则请求一次
        OfflinePushManager.initPushClient(this)
        if (OfflinePushManager.hasNotificationPermission(this)) {
            OfflinePushManager.initOfflinePush(this)
        } else {
            OfflinePushManager.requestNotificationPermission(this)
        }
        if (savedInstanceState == null) {
            if (!handleOfflinePush(intent)) importMarkdownFrom(intent)
            postFeatureWidgetAction(intent)
        }
        // 启动时取广告图片列表（并检查更新），设置桌面快捷方式（拍照、搜索、待办、速记）
        AdSparkUtil.mNoteWork.doSomethingAsny(null)
        AdSparkUtil.mNoteWork.createShortcuts(this)
        // 会员活动弹窗（活动进行中时）
        lifecycleScope.launch { doAsynCallbackShowActivity(this@MainActivity) }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        OfflinePushManager.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    /** 推送点击（带标题/正文，或 notefinger 推送链接）交给推送客户端，不当作导入。 */
    private fun handleOfflinePush(intent: Intent?): Boolean {
        val data = intent?.data
        val isPushUri = data != null && OfflinePushManager.isOfflinePushUri(this, data)
        return OfflinePushManager.handleIntent(this, intent) || isPushUri
    }

    override fun onResume() {
        super.onResume()
        // 首页已在启动时取到快捷入口（小组件、桌面快捷方式），清空，之后新建的首页不再重放
        LiveDataStore.getInstance().liveData<String>(MainFragment.KEY_SHORT_CUT_ACTION).value = null
        // 启动/回到前台时上报并检查更新（NoteWork 内 10 秒内不重复）
        AdSparkUtil.flush()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (!handleOfflinePush(intent)) importMarkdownFrom(intent)
        postFeatureWidgetAction(intent)
    }

    /**
     * 特色功能小组件的按钮（新建、OCR、模板，写在 data 里）、待办小组件和桌面快捷方式打开应用，交给首页的快捷入口处理；
     * 小组件的设置按钮（data 是小组件的类名）打开该小组件的设置页。
     */
    private fun postFeatureWidgetAction(intent: Intent?) {
        if (intent?.action == WidgetConstants.ACTION_SETTING) {
            mNavigationController.navigate(R.id.widgetSetting, bundleOf(WidgetSettingFragment.KEY_SETTING_WIDGET to intent.data?.toString()))
            return
        }
        val feature = when (intent?.action) {
            FeatureWidget.ACTION_FEATURE_NOTE -> intent.data?.toString()
            WidgetConstants.ACTION_APP_TODO, WidgetConstants.ACTION_APP_TODO_EMPTY -> intent.action
            // 桌面快捷方式（NoteWork.createShortcuts）：note://shortCut/…
            Intent.ACTION_VIEW -> intent.data?.takeIf { it.scheme == "note" }?.toString()
            else -> null
        } ?: return
        LiveDataStore.getInstance().liveData<String>(MainFragment.KEY_SHORT_CUT_ACTION).value = feature
    }

    /**
     * 其他应用打开或分享来的 Markdown 文件导入为笔记；超过大小上限时提示，不导入。
     */
    private fun importMarkdownFrom(intent: Intent?) {
        val uri: Uri = when (intent?.action) {
            Intent.ACTION_VIEW -> intent.data?.takeIf { it.scheme != "note" }
            Intent.ACTION_SEND -> intent.getParcelableExtra(Intent.EXTRA_STREAM)
            else -> null
        } ?: return
        val fileName = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
            ?: uri.lastPathSegment.orEmpty()
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) { importMarkdownNote(uri, fileName) }
                reloadNotesAfterImport()
                Toast.makeText(this@MainActivity, "导入成功", Toast.LENGTH_SHORT).show()
            } catch (e: MarkdownFileTooLargeException) {
                Toast.makeText(this@MainActivity, e.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // 剪贴板只在窗口获得焦点后可读
        if (hasFocus) offerClipNote()
    }

    /**
     * 剪贴板里有新的文字时询问是否生成笔记；同一段文字只询问一次，首页设置里可关闭。
     */
    private fun offerClipNote() {
        if (!MMMKV.getValue("key_clipboard_note_enable", true)) return
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val text = clipboard.primaryClip?.takeIf { it.itemCount > 0 }
            ?.getItemAt(0)?.coerceToText(this)?.toString()
        if (text.isNullOrBlank() || text == MMMKV.getString(KEY_LAST_CLIP_TEXT)) return
        MMMKV.setValue(KEY_LAST_CLIP_TEXT, text)
        CreateNoteByClip(text).show()
    }

    /**
     * 用剪贴板文字生成笔记的对话框
     */
    inner class CreateNoteByClip(val clipText: String?) : AppCompatDialog(this, R.style.commonDialog) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val binding = DialogCreateNoteByClipBinding.inflate(layoutInflater)
            setContentView(binding.root)
            binding.closeClipDialog.setOnClickListener(CreateNoteByClipCloseClick(binding, this))
            binding.cancel.setOnClickListener(CreateNoteByClipCancelClick(binding, this))
            binding.generate.setOnClickListener(CreateNoteByClipGenerateClick(binding, this, this@MainActivity))
        }
    }

    companion object {
        /** 上次询问过的剪贴板文字 */
        const val KEY_LAST_CLIP_TEXT = "key_last_clip_text"
    }

    /**
     * 导入的 Markdown 文件超过大小上限。
     */
    class MarkdownFileTooLargeException(message: String) : Exception(message)
}
