/*
 * Lets a logged-in VIP user set or change the note reading password and switch the background app
 * lock on or off. Each password action first passes checkLogin, then opens PasswordSetFragment
 * through navigateWithAction with an action constant and a callback that runs after a successful
 * set or verify. The callbacks pop the password page and call refreshPage, which reads NoteHelper
 * again so the labels, the modify row and the switch match the stored passwords. Changing the
 * reading password chains two pages: first the old password is verified, then setReadPassword
 * opens a set page.
 */
package com.zendarel.timenote.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.setVisibleOrGone
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.FragmentPasswordHelpBinding
import com.zendarel.timenote.ui.note.NoteHelper
import dagger.hilt.android.AndroidEntryPoint

/**
 * @Description: 密码与隐私: 设置阅读密码, 验证原密码后修改; 后台隐私保护 (应用锁) 的开关
 */
@AndroidEntryPoint
class PasswordHelpFragment : Hilt_PasswordHelpFragment() {

    private lateinit var binding: FragmentPasswordHelpBinding

    /**
     * Scoped to the activity, so the same instance survives while this page is popped and
     * reopened.
     */
    private val mViewModel: UserViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPasswordHelpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initFragment() {
        with(binding) {
            toolbar.setNavigationOnClickListener { mNavigation.popBackStack() }
            // 本机没有生物识别
            useBiometric.setGone()
            setReadPassword.setClickListener {
                // With a password already stored, the row goes to the modify flow, which checks
                // the old password before a new one can be set.
                if (NoteHelper.hasNotePassword()) modifyReadPassword() else setReadPassword()
            }
            modifyPassword.setClickListener { modifyReadPassword() }
            // 打开时设置应用锁密码, 关闭时先验证应用锁密码再清除
            backgroundSwitchButton.setClickListener {
                // Login and VIP checks run before either branch, so the switch opens no password
                // page for other users.
                if (!checkLogin()) return@setClickListener
                // The branch follows the stored lock password, not the switch's own selected
                // state; refreshPage sets that state.
                if (NoteHelper.hasLockPassword()) {
                    PasswordSetFragment.navigateWithAction(mNavigation, PasswordSetFragment.ACTION_CLOSE_LOCK) {
                        // Removes the verify page that has just succeeded; its callback runs while
                        // that page is still on top.
                        mNavigation.popBackStack()
                        // 从应用锁页的「忘记密码」来时, 验证通过即解锁, 应用锁页一并关闭
                        mNavigation.popBackStack(R.id.passwordSetFragment, true)
                        // An empty password with the lock flag (true, the value
                        // PasswordSetFragment passes for ACTION_SET_LOCK) clears the lock;
                        // refreshPage runs from the view model's callback, once the change is
                        // done.
                        mViewModel.setUserLockPassword("", true) { refreshPage() }
                    }
                } else {
                    PasswordSetFragment.navigateWithAction(mNavigation, PasswordSetFragment.ACTION_SET_LOCK) {
                        mNavigation.popBackStack()
                        refreshPage()
                    }
                }
            }
        }
        // Runs once at start so the labels match passwords saved before the page opened.
        refreshPage()
    }

    private fun refreshPage() {
        val hasPassword = NoteHelper.hasNotePassword()
        binding.readPasswordDesc.setText(if (hasPassword) R.string.read_password_set else R.string.read_password_desc)
        // The modify row appears only when a reading password exists.
        binding.modifyPassword.setVisibleOrGone(hasPassword)
        binding.backgroundSwitchButton.isSelected = NoteHelper.hasLockPassword()
    }

    /** 密码保存在账号上, 先登录; 阅读密码是会员权益 */
    private fun checkLogin(): Boolean {
        // Login is checked before VIP, so a logged-out user sees only the login toast. navigate
        // runs only when the graph holds the destination, because navigate throws for an unknown
        // id.
        if (!NoteHelper.isLoggedIn()) {
            mActivity?.showToast(getString(R.string.read_password_login_first))
            if (mNavigation.graph.findNode(R.id.loginFragment) != null) mNavigation.navigate(R.id.loginFragment)
            return false
        }
        if (!NoteHelper.isVip()) {
            mActivity?.showToast(getString(R.string.read_password_vip_only))
            if (mNavigation.graph.findNode(R.id.vipFragment) != null) mNavigation.navigate(R.id.vipFragment)
            return false
        }
        return true
    }

    private fun setReadPassword() {
        if (!checkLogin()) return
        PasswordSetFragment.navigateWithAction(mNavigation, PasswordSetFragment.ACTION_SET) {
            mNavigation.popBackStack()
            refreshPage()
        }
    }

    /** 先验证原密码, 再设置新密码 */
    private fun modifyReadPassword() {
        if (!checkLogin()) return
        // Once the old password checks out, the verify page is popped and setReadPassword opens a
        // new page, running checkLogin again.
        PasswordSetFragment.navigateWithAction(mNavigation, PasswordSetFragment.ACTION_VERIFY_READ) {
            mNavigation.popBackStack()
            setReadPassword()
        }
    }
}
