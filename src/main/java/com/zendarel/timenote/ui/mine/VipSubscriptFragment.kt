/*
 * Shows whether the user has auto-renew. It first uses the cached user from NoteSynchronizer's
 * state, then a fresh getUserInfo call started when the view is created. The fetched user is saved
 * to the shared copies before the view is touched, so a result that arrives after the page is gone
 * still updates other screens. When the view is destroyed with subscribed true, the process-wide
 * onSubscribed callback runs.
 */
package com.zendarel.timenote.ui.mine

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.safeLaunch
import com.zendarel.base.ext.setVisibleOrGone
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.R
import com.zendarel.timenote.data.UserEntity
import com.zendarel.timenote.databinding.FragmentVipSubscriptBinding
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.remote.NoteSynchronizer
import com.zendarel.timenote.remote.updateUserInfoData
import com.zendarel.timenote.ui.note.NoteHelper
import com.zendarel.timenote.ui.note.component.LinkMovements
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * 续费管理：会员自动续费（连续订阅）的开通状态，以服务端的用户信息为准
 */
@AndroidEntryPoint
class VipSubscriptFragment : Hilt_VipSubscriptFragment() {

    companion object {
        /**
         * 离开页面时若已开通自动续费则调用；进程内共用，由设置者自己清除。
         */
        private var onSubscribed: (() -> Unit)? = null

        fun setOnSubscribed(callback: (() -> Unit)?) {
            onSubscribed = callback
        }
    }

    @Inject
    lateinit var mNoteSynchronizer: NoteSynchronizer

    @Inject
    lateinit var mApiService: ApiService

    private lateinit var binding: FragmentVipSubscriptBinding

    /**
     * Last state computed by showState; onDestroyView reads it.
     */
    private var subscribed = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentVipSubscriptBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 从会员页进入时返回上一页；作为容器的起始页时关闭容器
        binding.toolbar.setNavigationOnClickListener {
            if (!mNavigation.popBackStack()) mActivity?.finish()
        }
        binding.agreePolicy.movementMethod = LinkMovements.getInstance()
        // A transparent highlight keeps tapped links from showing a coloured background.
        binding.agreePolicy.highlightColor = Color.TRANSPARENT
        binding.agreePolicy.text = VipFragment.buildServicePolicyText(requireContext())
        // Uses the cached user first, so a state shows before the network answers.
        showState(mNoteSynchronizer.userInfoState().value)
        lifecycleScope.safeLaunch(init = VipSubscriptSafeLaunchBlock(this, view))
    }

    /**
     * 向服务端取最新的用户信息，按它显示是否开通；未登录时不请求，显示未开通。
     */
    suspend fun requestSubscriptState(view: View) {
        val token = MMMKV.getString("key_user_token")
        if (token.isEmpty()) {
            showState(null)
            return
        }
        // If getUserInfo throws, the lines below are skipped and the loading view stays visible;
        // onSubscriptStateError hides it.
        binding.loading.setVisibleOrGone(true)
        val user = mApiService.getUserInfo(token)
        // The shared copies are written even when the page has already been left.
        updateUserInfoData(user)
        NoteHelper.setCurrentUser(user)
        mNoteSynchronizer.userInfoState().value = user
        // 请求期间已离开页面时不再更新视图
        if (!isAdded || view.parent == null) return
        binding.loading.setVisibleOrGone(false)
        showState(user)
    }

    fun onSubscriptStateError(t: Throwable) {
        // Skipped once the fragment is detached, since requireContext would throw.
        if (!isAdded) return
        binding.loading.setVisibleOrGone(false)
        requireContext().showToast("续费状态查询失败，请稍后重试")
    }

    /**
     * 有到期时间的有效会员即为连续订阅（与 NoteHelper.hasVipAutoRenewSigning 同一规则）
     */
    private fun showState(user: UserEntity?) {
        // Needs isVipUser and a non-zero memEndTs, so a VIP user with memEndTs 0 shows as not
        // subscribed. For a null user the second check is true, so isVipUser(null) alone decides.
        subscribed = NoteHelper.isVipUser(user) && user?.memEndTs != 0L
        binding.userVipSubscriptIcon.isSelected = subscribed
        binding.userVipSubscriptState.setText(
            if (subscribed) R.string.vip_subscript_opened else R.string.not_subscribed
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view destruction, configuration changes included, whenever the last state
        // shown was subscribed.
        if (subscribed) onSubscribed?.invoke()
    }
}
