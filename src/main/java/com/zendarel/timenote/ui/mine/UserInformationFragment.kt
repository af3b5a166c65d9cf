package com.zendarel.timenote.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.setVisible
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.FragmentUserInfoBinding
import com.zendarel.timenote.ext.onEvent
import com.zendarel.timenote.ui.dialog.LogOutDialog
import com.zendarel.timenote.ui.mine.util.loadUserAvatar
import com.zendarel.timenote.ui.note.NoteHelper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * @Description: 个人资料: 头像、昵称、用户 ID、退出登录、注销账号
 */
@AndroidEntryPoint
class UserInformationFragment : Hilt_UserInformationFragment() {

    private lateinit var binding: FragmentUserInfoBinding

    private val mViewModel: UserViewModel by viewModels()

    private val logOutDialog by lazy { LogOutDialog(requireContext()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUserInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initFragment() {
        with(binding) {
            toolbar.setNavigationOnClickListener { mNavigation.popBackStack() }
            userName.setClickListener { showNickNameEditor() }
            logOut.setClickListener {
                logOutDialog.showConfirm {
                    lifecycleScope.launch {
                        mViewModel.logout()
                        logOutDialog.dismiss()
                        onEvent("tuichudenglu")
                        mNavigation.popBackStack()
                    }
                }
            }
            closeAccount.setClickListener {
                mNavigation.navigate(R.id.userCloseAccountReminderFragment)
            }
        }
        mViewModel.getUserLiveData().observe(viewLifecycleOwner) { user ->
            // 退出登录或注销后这里不再显示
            if (user == null) return@observe
            binding.userName.text = user.nickName
            binding.userId.text = getString(R.string.mine_user_id, user.id)
            binding.userPhoto.loadUserAvatar(user.photo)
        }
        if (!NoteHelper.isLoggedIn()) mNavigation.popBackStack()
    }

    /**
     * 修改昵称: 服务器接受后本机与页面一起更新
     */
    private fun showNickNameEditor() {
        val context = requireContext()
        val input = EditText(context).apply {
            setText(NoteHelper.getCurrentUser()?.nickName)
            setSingleLine()
        }
        AlertDialog.Builder(context)
            .setTitle(R.string.mine_edit_nickname)
            .setView(input)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.btn_confirm) { _, _ ->
                val name = input.text.toString().trim()
                if (name.isEmpty()) {
                    mActivity?.showToast(getString(R.string.mine_nickname_empty))
                    return@setPositiveButton
                }
                binding.loading.setVisible()
                lifecycleScope.launch {
                    mViewModel.updateUserName(name) { success ->
                        binding.loading.setGone()
                        if (!success) mActivity?.showToast(getString(R.string.mine_nickname_fail))
                    }
                }
            }
            .show()
    }
}
