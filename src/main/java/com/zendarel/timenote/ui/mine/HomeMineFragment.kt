/*
 * Builds the profile tab by wiring click handlers for the profile, membership, settings,
 * appearance, app icon, purchase, rating and debug-only test entries, and then keeps the page in
 * step with the signed-in user. Each change of the synchronizer's user state calls refreshPage.
 * Each emission of the resource repository's refreshFlow goes to a FragmentRefreshCollector for
 * this fragment. refreshPage reads the current user and the stored usage figures to fill the name,
 * avatar, membership text, storage and AI energy values, and the activity card. SetVipLogDialog
 * switches the launcher icon through NoteHelper.switchAppIcon.
 */
package com.zendarel.timenote.ui.mine

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.formatTime
import com.zendarel.base.ext.formatTwoDecimals
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setVisibleOrGone
import com.zendarel.timenote.BuildConfig
import com.zendarel.timenote.R
import com.zendarel.timenote.bridge.FlutterEngineManager
import com.zendarel.timenote.data.UserEntity
import com.zendarel.timenote.databinding.DialogSetVipLogBinding
import com.zendarel.timenote.databinding.HomeMineFragmentBinding
import com.zendarel.timenote.ext.formatCount
import com.zendarel.timenote.ext.onEvent
import com.zendarel.timenote.remote.NoteSynchronizer
import com.zendarel.timenote.ui.dialog.VipEquity
import com.zendarel.timenote.ui.dialog.VipTermBeginsActivityDialog
import com.zendarel.timenote.repository.ResourceRepository
import com.zendarel.timenote.ui.mine.util.loadUserAvatar
import com.zendarel.timenote.ui.note.NoteHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * @Description: "我的": 个人资料、会员入口、云空间与 AI 能量、功能菜单、好评、应用图标
 */
@AndroidEntryPoint
class HomeMineFragment : Hilt_HomeMineFragment() {

    @Inject
    lateinit var mNoteSynchronizer: NoteSynchronizer

    @Inject
    lateinit var mResourceRepository: ResourceRepository

    lateinit var binding: HomeMineFragmentBinding

    val fragmentActivity: FragmentActivity? get() = mActivity

    /** 设置会员图标 */
    val setVipLogDialog by lazy { SetVipLogDialog(requireContext(), this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HomeMineFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initFragment() {
        with(binding) {
            userProfile.setClickListener {
                // Logged-in users go straight to their info page; others go to login only if that
                // destination exists.
                if (NoteHelper.isLoggedIn()) {
                    mNavigation.navigate(R.id.userInformationFragment)
                } else {
                    navigateToPage(R.id.loginFragment)
                }
            }
            vipEntrance.setClickListener {
                onEvent("wodehuiyuanrukou")
                // The event is logged before navigating.
                navigateToPage(R.id.vipFragment)
            }
            noteSetting.setClickListener { mNavigation.navigate(R.id.settingFragment) }
            moreHelp.setClickListener { mNavigation.navigate(R.id.moreHelpFragment) }
            contactPm.setClickListener { mNavigation.navigate(R.id.contactCustomerServiceFragment) }
            homeMineSkin.setClickListener { navigateToPage(R.id.themeSkinFragment) }
            homeMineFont.setClickListener { navigateToPage(R.id.typeFaceFragment) }
            passwordHelp.setClickListener { navigateToPage(R.id.passwordHelpFragment) }
            homeMineLogo.setClickListener {
                // 会员才能换应用图标
                if (NoteHelper.isVip()) {
                    setVipLogDialog.show()
                } else {
                    // Non-members are sent to the membership page instead.
                    navigateToPage(R.id.vipFragment)
                }
            }
            // 云空间、AI 能量的购买页 (Flutter)
            storageSpaceItem.setClickListener { startFlutterPage("buy_storage_package") }
            aiEnergyItem.setClickListener { startFlutterPage("buy_ai_energy") }
            aiShorthandEntry.setClickListener { mNavigation.navigate(R.id.voiceShorthandFragment) }
            // Opens the membership window with the activity equity.
            vipTermBeginActivity.setClickListener { VipWindowFragment.navigateTo(mNavigation, VipEquity.ACTIVITY) }
            evaluation.setOnClickListener(RateAppClick(this))
            // 开发测试页只在调试包里出现
            testDebugging.setVisibleOrGone(BuildConfig.DEBUG)
            testDebugging.setClickListener { mNavigation.navigate(R.id.developTestFragment) }
        }
        // Emits the current state and then each change while the view is alive; refreshPage reads
        // the user from NoteHelper, not from this value.
        mNoteSynchronizer.userInfoState().asLiveData().observe(viewLifecycleOwner) { user ->
            refreshPage()
            // 登录后取云空间与 AI 能量的用量, 取到后经 refreshFlow 刷新
            if (user != null) mResourceRepository.fetchOssUsageIfNeeded()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection ends when the view lifecycle scope is cancelled.
            mResourceRepository.refreshFlow.collect(FragmentRefreshCollector(this@HomeMineFragment))
        }
        // Fills the page right away instead of waiting for the first emission.
        refreshPage()
    }

    /**
     * 导航到 [id]; 所在的页面还没有这个目的地时 (登录、会员、皮肤等页面随各自的步骤进来) 不跳转
     */
    private fun navigateToPage(id: Int) {
        // NavController.navigate throws for an id missing from the graph, so the tap is ignored in
        // that case.
        if (mNavigation.graph.findNode(id) != null) mNavigation.navigate(id)
    }

    private fun startFlutterPage(route: String) {
        // A signed-out user gives an empty id.
        startActivity(FlutterEngineManager.routeFor(requireContext(), route, NoteHelper.getCurrentUser()?.id.orEmpty()))
    }

    /**
     * 按当前用户刷新资料、会员状态与云空间/AI 能量
     */
    fun refreshPage() {
        // Collectors can call this before the binding exists or after the view is gone, and both
        // cases return early.
        if (!::binding.isInitialized || view == null) return
        val user: UserEntity? = NoteHelper.getCurrentUser()
        with(binding) {
            // A null or empty nickname shows the login prompt instead.
            profileName.text = user?.nickName?.takeIf { it.isNotEmpty() } ?: getString(R.string.mine_login_now)
            mineProfilePhoto.loadUserAvatar(user?.photo)
            val vip = NoteHelper.isVipUser(user)
            vipMark.setVisibleOrGone(vip)
            // Only an exact value of 1 shows the tag.
            christmasTag.setVisibleOrGone(user?.christmasVIP == 1)
            profileUserTime.text = when {
                user == null -> ""
                // A member with memEndTs 0 is shown as permanent; other members see the end
                // timestamp formatted as year-month-day.
                vip && user.memEndTs == 0L -> getString(R.string.mine_vip_permanent)
                vip -> getString(R.string.mine_vip_end_time, user.memEndTs.formatTime("yyyy-MM-dd"))
                else -> getString(R.string.mine_not_vip)
            }
            vipT1.text = getString(if (vip) R.string.mine_vip_opened else R.string.mine_vip_open)
            binding.vip.text = getString(if (vip) R.string.mine_vip_renew else R.string.mine_vip_open_now)
            // The usage card is shown only to signed-in users.
            storageAiCard.setVisibleOrGone(user != null)
            val usage = mResourceRepository.getOssUsage()
            // KB is divided by 1024 before formatting: usedOssKb 2048 becomes 2.0 MB. Shows "--"
            // until usage has been fetched.
            storageValueText.text = usage?.let {
                "${(it.usedOssKb / 1024f).formatTwoDecimals()}M/${(it.availableOssKb / 1024f).formatTwoDecimals()}M"
            } ?: "--"
            // Remaining tokens are clamped at 0, so totalToken 1000 with usedToken 1200 shows 0
            // rather than -200.
            aiEnergyValueText.text = usage?.let { (it.totalToken - it.usedToken).coerceAtLeast(0).formatCount() } ?: "--"
            // 会员活动进行中 (非会员) 且 NoteWork 取到了活动图时显示活动卡片
            val activityImage = MMMKV.getString(KEY_ACTIVITY_IMAGE)
            // An empty stored value hides the card even when the term has not begun.
            val activityShown = activityImage.isNotEmpty() && !NoteHelper.isTermBegun()
            vipTermBeginActivity.setVisibleOrGone(activityShown)
            if (activityShown) {
                vipActivityTime.text = getString(R.string.mine_activity_end_time, VipTermBeginsActivityDialog.endTimeMillis().formatTime("MM-dd HH:mm"))
                // Each refresh starts a new coroutine tied to the view lifecycle to load the
                // banner.
                viewLifecycleOwner.lifecycleScope.launch { applyActivityBanner(requireContext(), activityImage, binding, this@HomeMineFragment) }
            }
        }
    }

    companion object {
        /** 我的页活动卡片的图片: 启动时 NoteWork 按服务器给的名字存下的广告图之一 */
        const val KEY_ACTIVITY_IMAGE = "key_ad_image_mine"
    }

    /**
     * 设置会员图标: 使用会员图标或恢复默认图标
     */
    class SetVipLogDialog(context: Context, private val fragment: HomeMineFragment) :
        Dialog(context, R.style.commonDialog) {

        /**
         * Inflated when the dialog is constructed, before onCreate sets it as the content.
         */
        private val binding = DialogSetVipLogBinding.inflate(LayoutInflater.from(context))

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(binding.root)
            binding.useVipLogo.setOnClickListener {
                dismiss()
                // Here the dialog is dismissed before the icon switch.
                NoteHelper.switchAppIcon(1)
            }
            binding.resetDefault.setOnClickListener {
                // Here the icon switches first, and the rest of the click is handed to
                // SetVipLogDialogRestoreIconClick with the clicked view.
                NoteHelper.switchAppIcon(0)
                SetVipLogDialogRestoreIconClick(this, fragment).invoke(it)
            }
            // Cancel is handled by SetVipLogDialogDismissClick for this dialog.
            binding.folderCancel.setOnClickListener(SetVipLogDialogDismissClick(this))
        }
    }
}
