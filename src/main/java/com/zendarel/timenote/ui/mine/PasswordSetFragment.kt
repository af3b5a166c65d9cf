/*
 * One page either sets a six-digit password, asking for it twice, or checks a typed one against
 * the md5 saved on the current user. The action string in its arguments picks which. Openers call
 * navigateWithAction, which parks their callback in the companion's pendingCallback. Each new
 * instance takes that callback in a field initializer and clears the shared slot, and
 * finishWithSuccess runs it at most once. A text watcher fires when the sixth character is typed,
 * clears the field and hands the text to setPassword or verifyPassword. The shared showing flag
 * tells other code whether a password page is up; it is set on open and worked out again in
 * onDestroy from the back stack.
 */
package com.zendarel.timenote.ui.mine

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.NavController
import com.zendarel.base.ext.md5
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setInvisible
import com.zendarel.base.ext.setVisible
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.FragmentSetPasswordBinding
import com.zendarel.timenote.ui.note.NoteHelper
import dagger.hilt.android.AndroidEntryPoint

/**
 * @Description: 笔记密码: 设置 (输入两次, action_set), 查看加密内容前验证 (action_verify_read),
 * 应用锁设置 (action_set_lock)、验证 (action_verify_lock) 与关闭前验证 (action_close_lock); 验证或设置成功后回调打开者
 */
@AndroidEntryPoint
class PasswordSetFragment : Hilt_PasswordSetFragment() {

    private lateinit var binding: FragmentSetPasswordBinding

    // 与所在页面共用的 UserViewModel
    private val ownerDelegate = lazy { requireActivity() }
    /**
     * Built on first access; the owner lazy defers requireActivity until then, when the fragment
     * is attached.
     */
    private val mViewModel: UserViewModel by createViewModelLazy(
        UserViewModel::class,
        ActivityViewModelStoreProvider(this),
        UserCloseAccountFragmentExtrasLambda(null, ownerDelegate),
        PasswordSetViewModelFactoryProvider(this, ownerDelegate)
    )

    /**
     * Missing arguments or a missing key fall back to ACTION_SET.
     */
    private val action by lazy { arguments?.getString(KEY_ACTION) ?: ACTION_SET }

    /**
     * Only the two set actions ask for the password twice; the other three actions verify.
     */
    private val isSetting get() = action == ACTION_SET || action == ACTION_SET_LOCK

    /** 本页打开者的回调: 打开时取下, 叠在下面的密码页 (如应用锁页) 不会用上面一页的 */
    private var callback = pendingCallback.also { pendingCallback = null }

    /** 设置时第一次输入的密码 */
    private var firstInput: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSetPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initFragment() {
        // Marks the page as shown even when it was reached without navigateWithAction.
        showing = true
        with(binding) {
            toolbarTitle.setText(if (isSetting) R.string.password_set_title else R.string.password_verify_title)
            inputSubtitle.setText(if (isSetting) R.string.password_input_new else R.string.password_input)
            toolbar.setNavigationOnClickListener { back() }
            // 应用锁的验证页返回不解锁：应用退到后台，回到前台时仍是这一页
            if (action == ACTION_VERIFY_LOCK) requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { back() }
            forgotPassword.setClickListener {
                // Navigates only when the graph holds the help page, since navigate throws for an
                // unknown id.
                if (mNavigation.graph.findNode(R.id.passwordHelpFragment) != null) mNavigation.navigate(R.id.passwordHelpFragment)
            }
            passwordView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    // Checks for an exact length rather than a minimum: the field is emptied after
                    // each full entry, so each six-character entry triggers once, and the empty
                    // text that follows does nothing.
                    if (s != null && s.length == PASSWORD_LENGTH) onPasswordEntered(s.toString())
                }
            })
        }
    }

    // 页面离开返回栈才算关闭：在其上打开的帮助页回到前台时，应用锁不再叠一页
    override fun onDestroy() {
        // 下面还有密码页 (如应用锁页) 时仍算显示
        showing = !requireActivity().isFinishing &&
            runCatching { mNavigation.getBackStackEntry(R.id.passwordSetFragment) }.isSuccess
        super.onDestroy()
    }

    private fun back() {
        // On the app-lock check, back sends the whole task to the background instead of popping,
        // so this page cannot be closed without the password.
        if (action == ACTION_VERIFY_LOCK) requireActivity().moveTaskToBack(true) else mNavigation.popBackStack()
    }

    private fun onPasswordEntered(password: String) {
        // Cleared first so the next attempt starts empty; the watcher then sees length 0 and
        // ignores it.
        binding.passwordView.setText("")
        if (isSetting) setPassword(password) else verifyPassword(password)
    }

    /**
     * 两次输入一致才保存 (服务器接受后本机一起更新)
     */
    private fun setPassword(password: String) {
        // Example: a first entry of 123456 is kept and the subtitle asks again; a second 123456
        // saves it, while 654321 clears firstInput and shows password_not_same, so the user starts
        // over from the first entry.
        val first = firstInput
        if (first == null) {
            firstInput = password
            binding.inputPasswordError.setInvisible()
            binding.inputSubtitle.setText(R.string.password_input_again)
            return
        }
        firstInput = null
        binding.inputSubtitle.setText(R.string.password_input_new)
        if (first != password) {
            showError(R.string.password_not_same)
            return
        }
        // Reading and lock passwords share this call; the flag is true only for ACTION_SET_LOCK.
        // On failure a toast shows and the page stays open, with firstInput already cleared.
        mViewModel.setUserLockPassword(password, action == ACTION_SET_LOCK) { success ->
            if (success) {
                finishWithSuccess()
            } else {
                mActivity?.showToast(getString(R.string.password_set_fail))
            }
        }
    }

    /**
     * 与当前用户保存的密码 (md5) 比对: 阅读密码比对 notePw, 应用锁比对 lockPw
     */
    private fun verifyPassword(password: String) {
        val user = NoteHelper.getCurrentUser()
        // Every action other than ACTION_VERIFY_READ, including ACTION_CLOSE_LOCK, compares
        // against lockPw.
        val saved = if (action == ACTION_VERIFY_READ) user?.notePw else user?.lockPw
        // A missing user or an empty saved hash counts as a wrong password, so verifying can never
        // succeed without a saved value; otherwise the md5 of the typed text must equal the saved
        // string.
        if (saved.isNullOrEmpty() || md5(password, false) != saved) {
            showError(R.string.password_wrong)
            return
        }
        if (action == ACTION_VERIFY_LOCK) {
            // 应用锁验证通过后自己关闭
            mNavigation.popBackStack()
        }
        finishWithSuccess()
    }

    private fun showError(message: Int) {
        binding.inputPasswordError.setText(message)
        binding.inputPasswordError.setVisible()
    }

    private fun finishWithSuccess() {
        // The field is cleared before invoking, so a second entry, or a callback that comes back
        // here, cannot run it twice.
        val callback = this.callback
        this.callback = null
        callback?.invoke()
    }

    companion object {
        const val KEY_ACTION = "key_action"
        const val ACTION_SET = "action_set"
        const val ACTION_VERIFY_READ = "action_verify_read"
        const val ACTION_VERIFY_LOCK = "action_verify_lock"
        const val ACTION_SET_LOCK = "action_set_lock"
        const val ACTION_CLOSE_LOCK = "action_close_lock"
        private const val PASSWORD_LENGTH = 6

        /** 打开者的回调: 导航不能携带函数, 放在这里由打开的页取下 */
        private var pendingCallback: (() -> Unit)? = null

        /**
         * Shared by all instances as one flag, read through isShowing.
         */
        private var showing = false

        /** 密码页是否正在显示 (应用锁不重复打开) */
        fun isShowing() = showing

        /**
         * 打开密码页: [action] 为设置或验证, 成功后调用 [callback]
         */
        fun navigateWithAction(navController: NavController, action: String, callback: () -> Unit) {
            // Only one callback is parked; a second call before the page is created replaces the
            // first one.
            pendingCallback = callback
            // 打开即算显示：视图建好之前再次打开 (如应用锁) 不叠加第二页
            showing = true
            // The action travels in the arguments under KEY_ACTION, where the lazy action property
            // reads it.
            navController.navigate(R.id.passwordSetFragment, bundleOf(KEY_ACTION to action))
        }
    }
}
