/*
 * Asks the user to confirm closing their account, showing their avatar, and on confirmation calls
 * UserViewModel.closeAccount. A loading view covers the wait; on success the back stack is popped
 * up to and including the reminder page, and on failure a toast shows and the page stays.
 */
package com.zendarel.timenote.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.setVisible
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.FragmentUserCloseAccountBinding
import com.zendarel.timenote.ui.mine.util.loadUserAvatar
import com.zendarel.timenote.ui.note.NoteHelper
import dagger.hilt.android.AndroidEntryPoint

/**
 * @Description: 注销账号: 确认后服务器删除账号, 本机退出登录, 回到上一页
 */
@AndroidEntryPoint
class UserCloseAccountFragment : Hilt_UserCloseAccountFragment() {

    private lateinit var binding: FragmentUserCloseAccountBinding

    // 与所在页面共用的 UserViewModel
    private val ownerDelegate = lazy { requireActivity() }
    /**
     * Built on first access; the owner lazy defers requireActivity until the fragment is attached.
     */
    private val mViewModel: UserViewModel by createViewModelLazy(
        UserViewModel::class,
        ActivityViewModelStoreProvider(this),
        UserCloseAccountFragmentExtrasLambda(null, ownerDelegate),
        UserCloseAccountFragmentFactoryLambda(this, ownerDelegate)
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUserCloseAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initFragment() {
        binding.closeUserPhoto.loadUserAvatar(NoteHelper.getCurrentUser()?.photo)
        binding.toolbar.setNavigationOnClickListener { mNavigation.popBackStack() }
        binding.cancelAccountCancel.setClickListener { mNavigation.popBackStack() }
        binding.cancelAccount.setClickListener {
            // Shown before the coroutine starts and hidden again on either outcome in the
            // callback.
            binding.loading.setVisible()
            // launchWhenCreated suspends the block while the lifecycle is below CREATED.
            lifecycleScope.launchWhenCreated {
                mViewModel.closeAccount { success ->
                    binding.loading.setGone()
                    // An inclusive pop removes userCloseAccountReminderFragment and everything
                    // above it, this page included.
                    if (success) {
                        // 注销提醒页与本页一起关闭
                        mNavigation.popBackStack(R.id.userCloseAccountReminderFragment, true)
                    } else {
                        // mActivity may be null, in which case no toast appears.
                        mActivity?.showToast(getString(R.string.close_account_fail))
                    }
                }
            }
        }
    }
}
