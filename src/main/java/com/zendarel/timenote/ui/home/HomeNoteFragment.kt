/*
 * Hosts the home note page's top bar and bottom actions: search, list settings, note creation
 * popups, OCR capture, voice and AI entries, and a cloud-storage expiry banner. OCR runs as a
 * chain. openOcr checks the quota and camera permission and creates a cache file,
 * ocrPictureLauncher takes the photo, and its result hands the file to recognizeText, which opens
 * the OCR result page. The banner is refreshed at setup, when the page becomes visible again and
 * after each sync finishes. MainFragment is found through the activity's nav host, to reach its
 * drawer and create dialog.
 */
package com.zendarel.timenote.ui.home

import android.text.format.DateFormat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.common.fragmentLiveData
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setDebounceClick
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.setVisibleOrGone
import com.zendarel.base.ext.showToast
import com.zendarel.base.ui.NavHostFragment
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.bridge.FlutterEngineManager
import com.zendarel.timenote.remote.NoteSynchronizer
import com.zendarel.timenote.ui.CreateNoteTypePopup
import com.zendarel.timenote.ui.dialog.CloudStorageExtraBuy
import com.zendarel.timenote.ui.dialog.StorageExpireCleanupDialog
import com.zendarel.timenote.ui.dialog.VipEquity
import com.zendarel.timenote.ui.mine.VipWindowFragment
import com.zendarel.timenote.ui.note.NoteHelper
import com.zendarel.timenote.ui.note.ocr.OCRTextFragmentArgs
import com.zendarel.timenote.ui.note.ocr.OcrNoteViewMode
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.launch

/**
 * 首页的笔记列表页（MainFragment 的 ViewPager2 里的一页）。
 */
@AndroidEntryPoint
class HomeNoteFragment : Hilt_HomeNoteFragment() {

    /** 页面是否在前台（MainFragment 暂停、恢复时设置） */
    var pageVisible = false
        /**
         * Only setPageVisible writes this.
         */
        private set

    private val ocrViewModel: OcrNoteViewMode by viewModels()

    /** OCR 拍的照片（缓存目录），拍好后识别其中的文字 */
    private var ocrPhoto: File? = null

    /**
     * Registered as a field initializer, as the Activity Result API requires before the fragment
     * is created. The callback clears ocrPhoto first, so each photo is handled once. With no
     * pending file, or a cancelled capture, nothing happens.
     */
    private val ocrPictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        val photo = ocrPhoto ?: return@registerForActivityResult
        ocrPhoto = null
        if (success) recognizeText(photo)
    }

    fun setPageVisible(visible: Boolean) {
        pageVisible = visible
        // 回到前台时按当前列表重新判断空页面，并刷新云空间到期横幅
        if (visible && view != null) {
            // The view check skips both refreshes before the view exists or after it is gone,
            // since both touch the binding.
            refreshEmptyState()
            refreshStorageExpireBanner()
        }
    }

    override fun initEvent() {
        // 左上角按钮打开 MainFragment 的抽屉（笔记本树）
        binding.homeNavigation.setClickListener {
            mainFragment()?.openDrawer()
        }
        binding.searchEditView.setClickListener {
            mNavigation.navigate(R.id.noteSearchFragment)
        }
        // 右上角“更多”：首页列表设置（全部笔记 / 按笔记本、排序、显示内容），改了就重新加载列表
        binding.homeMore.setClickListener {
            // A new popup is built on every tap. reloadNotes runs only through its
            // settings-changed callback.
            HomeMoreSettingPopupWindow(requireContext(), viewModel).apply { setSettingChangedCallback { reloadNotes() } }.toggle(binding.homeMore)
        }
        // “+”：新建笔记弹窗（普通、模板）；长按弹出笔记类型（普通、Markdown、AI 图片、音频、文件）
        binding.homeNew.setDebounceClick(500L) {
            mainFragment()?.showCreateNewNoteDialog()
        }
        binding.homeNew.setOnLongClickListener {
            // Returning true consumes the long press, so the click handler does not also fire.
            CreateNoteTypePopup(requireContext()).apply { setListener(NoteTypeListenerImpl(this@HomeNoteFragment)) }.show(it)
            true
        }
        // 底部“更多”：普通笔记以外的笔记类型（Markdown、AI 图片、音频、文件）
        binding.homeMoreBtn.setClickListener {
            CreateNoteTypePopup(requireContext(), false).apply { setListener(NoteTypeListenerImpl(this@HomeNoteFragment)) }.show(this)
        }
        // 拍照识别文字；特色功能小组件的 OCR 按钮经 MainFragment 发来 event_ocr，只处理一次
        binding.ocrButton.setClickListener { openOcr() }
        // The flag is set back to false before opening, so observing the same value again after
        // the view is recreated does not start OCR a second time.
        fragmentLiveData<Boolean>("event_ocr").observe(viewLifecycleOwner) {
            if (it != true) return@observe
            fragmentLiveData<Boolean>("event_ocr").value = false
            openOcr()
        }
        // 语音速记；底部“录音”打开 AI 录音页
        binding.voiceButton.setClickListener { mNavigation.navigate(R.id.voiceShorthandFragment) }
        binding.homeRecordingBtn.setClickListener { mNavigation.navigate(R.id.aiVoiceRecordingFragment) }
        // 底部“AI”：知识库 AI 助手（Flutter 页），带上 AI 能量点
        binding.homeAiBtn.setClickListener {
            startActivity(FlutterEngineManager.createIntent(requireContext(), "knowledge_ai", viewModel.buildTokenParams()))
        }
        binding.storageExpireClose.setClickListener { binding.storageExpireBanner.setGone() }
        refreshStorageExpireBanner()
        // 同步结束后重新取云空间用量（我的页经 refreshFlow 刷新）与到期横幅
        val scope = viewLifecycleOwner.lifecycleScope
        viewModel.addSynchronizeCallback(object : NoteSynchronizer.SynchronousCallback {
            override fun onSynchronousFinish(success: Boolean) {
                // scope was captured from the view lifecycle. If the view has been destroyed, that
                // scope is cancelled and the launched work does not run.
                scope.launch { viewModel.syncOssUsage(); refreshStorageExpireBanner() }
            }
        })
    }

    /** OCR：非会员次数用完时打开会员弹窗，否则拍照 */
    private fun openOcr() {
        if (!ocrViewModel.isOcrAvailable()) {
            VipWindowFragment.navigateTo(mNavigation, VipEquity.OCR)
            return
        }
        checkOnlyCameraPermissions {
            // Each capture gets a new timestamped file in cacheDir. FileProvider turns it into a
            // content URI the camera app can write to, and this needs a provider with the
            // packageName + ".fileprovider" authority.
            val photo = File(requireContext().cacheDir, "ocr_${System.currentTimeMillis()}.jpg")
            ocrPhoto = photo
            ocrPictureLauncher.launch(FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", photo))
        }
    }

    /** 识别照片里的文字，打开识别结果页（可修改后生成笔记，照片随笔记保存） */
    private fun recognizeText(photo: File) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The first value of the result decides between the result page and a failure toast.
            // The text and the photo path travel in the navigation arguments.
            val (ok, text) = ocrViewModel.getTextByORC(photo.readBytes())
            if (ok) {
                mNavigation.navigate(R.id.OCRTextFragment, OCRTextFragmentArgs.Builder(text, photo.path).build().toBundle())
            } else {
                requireContext().showToast("识别失败，请重试")
            }
        }
    }

    /**
     * 云空间到期：会员到期后超出云空间的数据将被清理。登录用户待清理时显示横幅，
     * “去处理”打开清理倒计时，“立即续费”打开空间加油包。
     */
    private fun refreshStorageExpireBanner() {
        // Without a current user the banner is hidden and nothing is fetched.
        val user = NoteHelper.getCurrentUser() ?: return binding.storageExpireBanner.setGone()
        viewLifecycleOwner.lifecycleScope.launch {
            TimeNoteApp.instance.resourceRepository.refreshResourcesForStorageExpireBanner()
            val status = viewModel.fetchOssCleanupStatus()
            // The banner shows only when needCleanup is exactly true; a null status hides it.
            binding.storageExpireBanner.setVisibleOrGone(status?.needCleanup == true)
            if (status?.needCleanup != true) return@launch
            // 记下到期开始的时间（只记第一次）
            viewModel.setMemberExpireTime(user.memEndTs)
            binding.storageExpireSubtitle.text =
                "超出 ${status.overOssKb / 1024} MB，将于 ${DateFormat.format("yyyy-MM-dd", status.cleanupTime)} 清理"
            // The listener is replaced on every refresh, so it always uses the latest cleanupTime.
            // The dialog's second argument opens the storage add-on purchase sheet through the
            // activity's fragment manager.
            binding.storageExpireAction.setClickListener {
                StorageExpireCleanupDialog(requireContext()).showCountdown(status.cleanupTime, {
                    CloudStorageExtraBuy.show3(requireActivity().supportFragmentManager)
                })
            }
        }
    }

    /** 页面在 MainFragment 的 ViewPager2 里，由 activity 的 FragmentManager 管理，MainFragment 是导航的当前页 */
    private fun mainFragment(): MainFragment? =
        (requireActivity().supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as? NavHostFragment)
            ?.childFragmentManager?.fragments?.filterIsInstance<MainFragment>()?.firstOrNull()
}
