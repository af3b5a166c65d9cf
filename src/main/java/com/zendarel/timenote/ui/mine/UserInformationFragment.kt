/*
 * Shows the signed-in user's profile and lets them change nickname and avatar, log out, or go to
 * account closing. The views are filled from UserViewModel's user LiveData, so each edit goes
 * through the view model and the page changes when that LiveData publishes. A null user is
 * skipped. An avatar change goes from the picker to onActivityResult to updateAvatar, which copies
 * the picked image into the cache, uploads it and sends the returned address to the server. Each
 * network action shows the loading view, hides it when its coroutine ends, and shows a toast on
 * failure.
 */
package com.zendarel.timenote.ui.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zendarel.base.data.MMMKV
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
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @Description: 个人资料: 头像、昵称、用户 ID、退出登录、注销账号
 */
@AndroidEntryPoint
class UserInformationFragment : Hilt_UserInformationFragment() {

    private lateinit var binding: FragmentUserInfoBinding

    private val mViewModel: UserViewModel by viewModels()

    /**
     * Created on first use, once the fragment has a context; the same dialog instance is dismissed
     * after logout finishes.
     */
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
            // The picker allows one image and returns through onActivityResult with
            // REQUEST_AVATAR.
            userPhoto.setClickListener {
                checkImagePermissions {
                    Matisse.from(this@UserInformationFragment)
                        .choose(MimeType.ofImage(), true)
                        .maxSelectable(1)
                        .forResult(REQUEST_AVATAR)
                }
            }
            logOut.setClickListener {
                logOutDialog.showConfirm {
                    // logout suspends while local data is cleared, so the confirm dialog stays up
                    // until then; popping the page comes last.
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
        // Observed with the view lifecycle, so updates stop when the view is destroyed.
        mViewModel.getUserLiveData().observe(viewLifecycleOwner) { user ->
            // 退出登录或注销后这里不再显示
            if (user == null) return@observe
            binding.userName.text = user.nickName
            binding.userId.text = getString(R.string.mine_user_id, user.id)
            binding.userPhoto.loadUserAvatar(user.photo)
        }
        // When nobody is signed in, the page closes right after setup.
        if (!NoteHelper.isLoggedIn()) mNavigation.popBackStack()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored.
        if (requestCode != REQUEST_AVATAR || resultCode != Activity.RESULT_OK) return
        // An empty selection ends here; only the first URI is used.
        val uri = Matisse.obtainResult(data).firstOrNull() ?: return
        updateAvatar(uri)
    }

    /**
     * 换头像: 选中的图片传到云空间, 地址交给服务器, 成功后本机与页面一起更新
     */
    private fun updateAvatar(uri: android.net.Uri) {
        val context = requireContext()
        binding.loading.setVisible()
        lifecycleScope.launch {
            val success = try {
                // Copying runs on IO, and the timestamped name gives each pick its own cache file.
                // A null input stream throws, which counts as failure.
                val file = withContext(Dispatchers.IO) {
                    File(context.cacheDir, "avatar_${System.currentTimeMillis()}.jpg").also { out ->
                        context.contentResolver.openInputStream(uri)!!.use { input ->
                            out.outputStream().use { input.copyTo(it) }
                        }
                    }
                }
                // The upload result is sent as the new photo address. Any exception from the copy,
                // the upload or the update makes success false.
                val url = mViewModel.noteSynchronizer.uploadFileToOss("avatar", file.path)
                var updated = false
                // doUpdateUserPhoto calls its callback before it returns, so updated holds the
                // server's answer when the next line reads it.
                mViewModel.doUpdateUserPhoto(MMMKV.getString("key_user_token"), url) { updated = it }
                updated
            } catch (e: Exception) {
                false
            }
            // Runs after success and failure alike.
            binding.loading.setGone()
            if (!success) mActivity?.showToast(getString(R.string.mine_avatar_fail))
        }
    }

    /**
     * 修改昵称: 服务器接受后本机与页面一起更新
     */
    private fun showNickNameEditor() {
        val context = requireContext()
        val input = EditText(context).apply {
            // Starts from the cached user's nickname; the field is empty when no user is cached.
            setText(NoteHelper.getCurrentUser()?.nickName)
            setSingleLine()
        }
        AlertDialog.Builder(context)
            .setTitle(R.string.mine_edit_nickname)
            .setView(input)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.btn_confirm) { _, _ ->
                val name = input.text.toString().trim()
                // Input is trimmed first, so whitespace-only names are rejected here before any
                // request.
                if (name.isEmpty()) {
                    mActivity?.showToast(getString(R.string.mine_nickname_empty))
                    return@setPositiveButton
                }
                binding.loading.setVisible()
                lifecycleScope.launch {
                    // The callback hides the loading view. On success the view model has already
                    // published the new name, so the observer updates the page.
                    mViewModel.updateUserName(name) { success ->
                        binding.loading.setGone()
                        if (!success) mActivity?.showToast(getString(R.string.mine_nickname_fail))
                    }
                }
            }
            .show()
    }

    companion object {
        /**
         * Request code matched in onActivityResult to recognise the avatar picker result.
         */
        private const val REQUEST_AVATAR = 0x11
    }
}
