/*
 * Hosts the app's home screen: a swipe-disabled ViewPager2 showing one HomeNoteFragment, a left
 * drawer holding HomeDrawerFragment, and dialogs for starting a new note. Most behaviour is driven
 * by named fragmentLiveData channels, which registerLiveBusEvents subscribes to once per fragment
 * instance, and by persisted MMMKV flags that decide whether tips and guides still appear. View
 * setup runs in initFragment after onCreateView has set mBinding, and the drawer and guide
 * observers read that binding. Two channels are observed with the activity as owner, so onDestroy
 * removes them explicitly.
 */
package com.zendarel.timenote.ui.home

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.media.SoundPool
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setDebounceClick
import com.zendarel.base.ext.setVisible
import com.zendarel.base.ext.showToast
import com.zendarel.base.ext.screenHeight
import com.zendarel.base.ui.NavHostFragment
import com.zendarel.timenote.R
import com.zendarel.timenote.base.BaseFragment
import com.zendarel.timenote.data.TemplateType
import com.zendarel.timenote.databinding.DialogCrateNoteLongPressBinding
import com.zendarel.timenote.databinding.DialogCreateNewNoteBinding
import com.zendarel.timenote.databinding.FragmentMainBinding
import com.zendarel.timenote.ext.onEventWithValue
import com.zendarel.timenote.ui.NewUserGuide
import com.zendarel.timenote.ui.drawer.HomeDrawerFragment
import com.zendarel.timenote.ui.dialog.AppEvaluationDialog
import com.zendarel.timenote.ui.mine.PasswordSetFragment
import com.zendarel.timenote.ui.note.NoteHelper
import com.zendarel.timenote.ui.widget.WidgetFragment
import com.zendarel.timenote.worker.NoteWork
import dagger.hilt.android.AndroidEntryPoint
import app.common.anyLiveData
import app.common.fragmentLiveData

/**
 * 主界面
 */
@AndroidEntryPoint
class MainFragment : Hilt_MainFragment() {

    /**
     * Assigned in onCreateView; the drawer helpers and several bus observers read it, so touching
     * it before the view exists throws.
     */
    private lateinit var mBinding: FragmentMainBinding

    private val navigationController by lazy { NavHostFragment.findNavController(this) }

    private val mainViewModel by viewModels<MainViewModel>()

    /**
     * Kept across view rebuilds so onPause, onResume and the password callback all act on the page
     * the pager actually shows.
     */
    private var homeNoteFragment: HomeNoteFragment? = null

    /**
     * The close button is hidden first and the dismissal is posted, so the hidden button is drawn
     * before the dialog leaves.
     */
    private fun CreateNewNoteDialog.hideAndDismiss(binding: DialogCreateNewNoteBinding) {
        binding.createNoteClose.visibility = View.INVISIBLE
        binding.createNoteClose.post {
            dismiss()
        }
    }

    inner class CreateNewNoteDialog(private val context: Activity) : AppCompatDialog(context, R.style.homeCreateNewDialog) {

        private lateinit var binding: DialogCreateNewNoteBinding

        @SuppressLint("ObjectAnimatorBinding")
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            binding = DialogCreateNewNoteBinding.inflate(LayoutInflater.from(context))
            setContentView(binding.root)
            // Bottom gravity plus full screen height lets the root act as a backdrop, which closes
            // the dialog when tapped.
            window?.setGravity(Gravity.BOTTOM)
            window?.attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = context.screenHeight()
            }

            binding.root.setDebounceClick {
                hideAndDismiss(binding)
            }
            // Both create options dismiss at once, without the hide step, before navigating.
            binding.createNormalNote.setClickListener {
                dismiss()
                navigationController.navigate(R.id.noteEditFragment)
            }
            binding.createTemplateNote.setClickListener {
                dismiss()
                navigationController.navigate(R.id.createTemplateNote)
            }
            binding.createNoteClose.setClickListener {
                hideAndDismiss(binding)
            }
            setOnShowListener {
                binding.createNoteClose.setVisible()
                // Posted because the container's height is 0 until layout; the animator needs the
                // measured height to start fully below its rest position.
                binding.animContainer.post {
                    binding.animContainer.setVisible()
                    // Slides from translationY = height to 0 over 280 ms; with a height of 400 px
                    // it starts 400 px down and overshoots slightly before settling.
                    ObjectAnimator.ofFloat(binding.animContainer, "translationY", binding.animContainer.height.toFloat(), 0f)
                        .apply {
                            duration = 280
                            interpolator = OvershootInterpolator(1f)
                        }.start()
                }
            }
        }
    }

    /**
     * Built on first use with the host activity, so it must not be shown before the fragment is
     * attached.
     */
    private val createNewNoteDialog by lazy {
        CreateNewNoteDialog(mActivity!!)
    }

    private val appEvaluationDialog by lazy {
        AppEvaluationDialog(mActivity!!)
    }

    /**
     * These strings serve two roles: event channel names for fragmentLiveData, and MMMKV storage
     * keys for persisted flags such as KEY_SHOW_LONG_PRESS.
     */
    companion object {

        /**
         * 新建笔记事件
         */
        const val CREATE_NEW_NOTE_EVENT = "create_new_note"
        const val KEY_EDIT_NOTE = "key_edit_note"
        const val EVENT_FIRST_INSTALL = "event_first_install"
        const val EVENT_GUIDE_NEW = "event_guide_new"

        const val KEY_NIGHT_MASK = "key_night_mask"

        /**
         * 新用户引导事件
         */
        const val EVENT_NEW_USER_GUIDE = "event_new_user_guide"

        /**
         * 老用户引导事件
         */
        const val EVENT_OLD_USER_GUIDE = "event_old_user_guide"

        // 长按引导Tip
        const val KEY_SHOW_LONG_PRESS = "key_show_long_press"

        /**
         * 新建笔记数量
         */
        const val KEY_CREATE_NOTE_COUNT = "key_create_note_count"

        /**
         * 是否需要新用户引导
         */
        const val KEY_NEW_USER_HOME_GUIDE = "key_new_user_home_guide"

        /**
         * 是否需要老用户编辑引导
         */
        const val KEY_OLD_USER_EDIT = "key_old_user_edit"

        /**
         * 非vip用户容量限制
         */
        const val KEY_NON_VIP_STORAGE_LIMIT = "key_non_vip_storage_limit"

        /**
         * 非vip用户活动
         */
        const val KEY_NON_VIP_ACTIVITY = "key_non_vip_activity"

        const val KEY_SHORT_CUT_ACTION = "key_short_cut_action"

        const val KEY_EXIT_NOTE_EDIT_PAGE = "key_exit_note_edit_page"

        const val KEY_SECURITY_VERIFICATION = "key_security_verification"

        const val KEY_ACTIVITY_CREATE_COUNT = "key_activity_create_count"

        const val KEY_SCHOOL_ACTIVITY_SHOW = "key_school_activity_show"

        const val KEY_ENTER_NOTE_TEMP = "key_enter_note_temp"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 事件跟随 fragment 注册一次；视图每次重建时再注册会叠加观察者
        registerLiveBusEvents()
    }

    override fun initFragment() {
        initViewPager(mBinding)
        initDrawer()
        initEvent(mBinding)
    }

    /** 抽屉里放笔记本树（HomeDrawerFragment），重建时由 FragmentManager 恢复 */
    private fun initDrawer() {
        // A restored fragment manager already holds the drawer fragment; adding it again would
        // stack a second copy. commitNow makes it present before initEvent runs.
        if (childFragmentManager.findFragmentById(R.id.home_drawer_fragment) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.home_drawer_fragment, HomeDrawerFragment())
                .commitNow()
        }
    }

    private fun initViewPager(binding: FragmentMainBinding) {
        // 页面由 activity 的 FragmentManager 保存，视图重建时 ViewPager2 恢复的仍是原来那页
        homeNoteFragment = homeNoteFragment ?: mActivity!!.supportFragmentManager.fragments.filterIsInstance<HomeNoteFragment>().firstOrNull() ?: HomeNoteFragment()
        binding.homeViewPager.apply {
            // Swiping is turned off because the list holds a single page.
            isUserInputEnabled = false
            // The adapter is built on the activity, so its pages live in the activity's
            // FragmentManager, which is where the lookup above finds them again.
            adapter = HomeFragmentAdapter(mActivity!!, listOf(homeNoteFragment!!))
            offscreenPageLimit = 1
        }
        // Called on every view creation, not once per fragment instance.
        mainViewModel.synchronizerNoteData()
    }

    @SuppressLint("RtlHardcoded")
    private fun initEvent(binding: FragmentMainBinding) {
        // The same callback instance is later passed to unregister in onDestroy, which only works
        // with the identical object.
        binding.homeViewPager.registerOnPageChangeCallback(mPageChangeCallback)

        // Tied to the view lifecycle, so it stops with the view. It returns to this screen,
        // keeping it on the stack, and closes the drawer with animation.
        binding.anyLiveData("event_set_clip_note").observe(viewLifecycleOwner) {
            mNavigation.popBackStack(R.id.mainFragment, false)
            binding.drawerLayout.apply {
                closeDrawer(Gravity.LEFT, true)
            }
        }
    }

    private val buttonSoundPool by lazy {
        SoundPool.Builder().setMaxStreams(1).build()
    }

    private var buttonSoundId = 0
    private var loadSoundComplete = false

    /**
     * The first call loads the sound and defers the callback to the pool's load-complete listener.
     * Later calls reuse the cached id directly.
     */
    private fun loadButtonSound(callback: (Int) -> Unit) {
        if (loadSoundComplete) {
            callback(buttonSoundId)
        } else {
            buttonSoundId = buttonSoundPool.load(context, R.raw.button, 1)
            buttonSoundPool.setOnLoadCompleteListener { _, _, _ ->
                loadSoundComplete = true
                callback(buttonSoundId)
            }
        }
    }

    private fun playButtonSound() {
        // The switch defaults to true, so the sound plays until the user turns it off.
        if (!MMMKV.getValue("KEY_button_sound_switch", true)) {
            return
        }

        loadButtonSound {
            buttonSoundPool.play(it, 0.9f, 0.9f, 1, 0, 1f)
        }
    }

    /** 长按引导Tip */
    inner class LongPressPromptDialog(context: Context) :
        AppCompatDialog(context, R.style.commonDialog) {

        private lateinit var binding: DialogCrateNoteLongPressBinding

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            binding = DialogCrateNoteLongPressBinding.inflate(LayoutInflater.from(context))
            setContentView(binding.root)
            setCancelable(true)
            window?.apply {
                setWindowAnimations(R.style.dialogFadeAnim)
                setGravity(Gravity.BOTTOM)
                attributes?.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            binding.root.setClickListener {
                dismiss()
            }
            // Dismiss and cancel both open the create dialog and clear the tip flag, so the tip
            // shows only until it is first closed.
            setOnDismissListener {
                createNewNoteDialog.show()
                MMMKV.setValue(KEY_SHOW_LONG_PRESS, false)
            }
            setOnCancelListener {
                createNewNoteDialog.show()
                MMMKV.setValue(KEY_SHOW_LONG_PRESS, false)
            }
        }
    }

    private val longPressPromptDialog by lazy {
        LongPressPromptDialog(mActivity!!)
    }

    /** 首页“+”：第一次先提示长按可选笔记类型，提示关闭后弹出新建笔记 */
    fun showCreateNewNoteDialog() {
        // The flag defaults to true, so the first tap shows the long-press tip. Its dismiss
        // listener then opens the create dialog, and later taps open it directly.
        if (MMMKV.getValue(KEY_SHOW_LONG_PRESS, true)) longPressPromptDialog.show() else createNewNoteDialog.show()
    }

    /**
     * Has no overrides; it exists only so there is one instance to register and unregister.
     */
    private val mPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {}

    fun closeDrawer() {
        mBinding.drawerLayout.apply {
            closeDrawer(Gravity.LEFT, true)
        }
    }

    fun openDrawer() {
        mBinding.drawerLayout.apply {
            openDrawer(Gravity.LEFT, true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentMainBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroy() {
        // mBinding is set in onCreateView; a fragment destroyed before its view was made has none.
        if (::mBinding.isInitialized) mBinding.homeViewPager.unregisterOnPageChangeCallback(mPageChangeCallback)
        // 跟随 activity 观察的事件随首页移除（首页先于 activity 销毁时，如导航图重设）
        fragmentLiveData<String>(KEY_SHORT_CUT_ACTION).removeObservers(requireActivity())
        // removeObservers drops every observer tied to the activity on that channel. This matches
        // the two activity-owned observers registered in registerLiveBusEvents.
        fragmentLiveData<Boolean>(KEY_SECURITY_VERIFICATION).removeObservers(requireActivity())
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        // The inner page's visibility follows this fragment's resumed state rather than its own.
        homeNoteFragment?.setPageVisible(false)
    }

    override fun onResume() {
        super.onResume()

        homeNoteFragment?.setPageVisible(true)
    }

    /**
     * 注册LiveBus事件监听
     */
    private fun registerLiveBusEvents() {
        // While the new-user guide runs, the event is only recorded for the guide and no rating
        // prompt appears.
        fragmentLiveData<String>(CREATE_NEW_NOTE_EVENT).observe(this) {
            if (NewUserGuide.isGuiding()) {
                NewUserGuide.setCreateNoteTriggered(true)
                return@observe
            }
            // The stored string accumulates event values and is checked by substring. With "a"
            // stored and an incoming "b", the check fails, "ab" is saved and the dialog opens; a
            // second "b" is then ignored.
            val praised = MMMKV.getString("key_to_praise")
            if (!praised.contains(it) && !NoteHelper.isPraiseDisabled()) {
                // Deferred until the fragment is resumed, so the dialog does not open while the
                // screen is in the background.
                lifecycleScope.launchWhenResumed {
                    MMMKV.setValue("key_to_praise", praised + it)
                    appEvaluationDialog.show()
                }
            }
        }
        fragmentLiveData<Boolean>(EVENT_FIRST_INSTALL).observe(this) {
            if (it) {
                navigationController.navigate(R.id.noteEditFragment)
            }
        }
        fragmentLiveData<String>(KEY_ENTER_NOTE_TEMP).observe(this) {
            val bundle = Bundle()
            // Matches on tName but passes the enum constant's name to the editor; a value with no
            // matching type does nothing.
            TemplateType.values().find { type -> type.tName == it }?.let { tem ->
                bundle.putString("key_template", tem.name)
                navigationController.navigate(R.id.noteEditFragment, bundle)
            }
        }
        fragmentLiveData<Boolean>(KEY_EDIT_NOTE).observe(this) {
            // The Boolean payload is ignored. Any emission opens the old-user guide for users who
            // are not logged in and not new, while the stored flag (default true) is still set.
            if (!NoteHelper.isLoggedIn() && !NoteHelper.isNewUser() && MMMKV.getValue(KEY_OLD_USER_EDIT, true)) {
                mBinding.drawerLayout.openDrawer(Gravity.LEFT, true)
                sharedViewModel.guideEvent.value = EVENT_OLD_USER_GUIDE
            }
        }
        // 快捷入口在哪一页打开应用都要处理（先回到首页），所以跟随 activity 而不是首页的可见
        fragmentLiveData<String>(KEY_SHORT_CUT_ACTION).observe(requireActivity()) {
            // MainActivity 交给首页后清空（null），之后新建的首页不再重放
            it ?: return@observe
            // Runs for every non-null action, including unknown ones, so the stack is always
            // trimmed back to this screen first.
            mNavigation.popBackStack(R.id.mainFragment, false)
            when (it) {
                "note://shortCut/note" -> {
                    navigationController.navigate(R.id.noteEditFragment)
                    onEventWithValue("zhuomiankuaijierukou", "速记")
                }
                "note://shortCut/photo" -> {
                    // Navigation waits for the camera permission callback, but the analytics event
                    // is logged either way.
                    checkOnlyCameraPermissions {
                        navigationController.navigate(R.id.noteEditFragment)
                    }
                    onEventWithValue("zhuomiankuaijierukou", "拍照")
                }
                "note://shortCut/todo",
                "action_widget_app_todo_empty",
                "action_widget_app_todo" -> {
                    navigationController.navigate(R.id.toDoFragment)
                    onEventWithValue("zhuomiankuaijierukou", "待办")
                }
                "note://shortCut/search" -> {
                    navigationController.navigate(R.id.noteSearchFragment)
                    onEventWithValue("zhuomiankuaijierukou", "搜索")
                }
                "feature_template" -> {
                    navigationController.navigate(R.id.createTemplateNote)
                }
                "action_add_todo" -> {
                    mActivity?.showToast("添加待办")
                }
                "feature_ocr" -> {
                    // Forwards the request on another channel; this fragment does not handle it.
                    fragmentLiveData<Boolean>("event_ocr").value = true
                }
                "action_widget_shorthand" -> {
                    navigationController.navigate(R.id.noteEditFragment)
                }
                "feature_note" -> {
                    navigationController.navigate(R.id.noteEditFragment)
                }
            }
        }
        fragmentLiveData<Boolean>(KEY_EXIT_NOTE_EDIT_PAGE).observe(this) {
            // The new-user drawer guide needs all of the following: the stored flag is still true,
            // the user is not logged in, NoteWork allows a guide, the payload is true, and the
            // user counts as new.
            if (MMMKV.getValue(KEY_NEW_USER_HOME_GUIDE, true)) {
                if (!NoteHelper.isLoggedIn() && NoteWork.canShowGuide()) {
                    if (it) {
                        if (!NoteHelper.isNewUser()) {
                            return@observe
                        }
                        mBinding.drawerLayout.openDrawer(Gravity.LEFT, true)
                        sharedViewModel.guideEvent.value = EVENT_NEW_USER_GUIDE
                    }
                }
            }
        }
        // 回到前台时不论在哪一页都验证，取到后清掉，之后注册的观察者不再重放
        fragmentLiveData<Boolean>(KEY_SECURITY_VERIFICATION).observe(requireActivity()) {
            if (it != true) return@observe
            // Reset before the checks below, so a return that skips verification still consumes
            // the request.
            fragmentLiveData<Boolean>(KEY_SECURITY_VERIFICATION).value = false
            if (WidgetFragment.isShowing()) {
                return@observe
            }
            // Verification runs only when a lock password exists and the password screen is not
            // already open. Once it finishes, the home note page is marked visible again.
            if (NoteHelper.hasLockPassword()) {
                if (!PasswordSetFragment.isShowing()) {
                    val controller = mNavigation
                    PasswordSetFragment.navigateWithAction(controller, "action_verify_lock") {
                        homeNoteFragment?.setPageVisible(true)
                    }
                }
            }
        }
    }

}
