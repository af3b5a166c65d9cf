/*
 * Shows a login page offering QQ, WEIXIN and phone sign-in. Each path first requires the privacy
 * checkbox and a network connection. QQ and WEIXIN authorize through UmengManager, then exchange
 * the returned info map via UserViewModel.thirdPartyLogin. Phone login opens a Flutter route and
 * learns of success from a live-data event. Successful logins go through navigateAfterLogin, which
 * pops this page, routes by the KEY_FORM argument and then runs a static success callback. A
 * second static callback fires on destroy when no user ended up logged in.
 */
package com.zendarel.timenote.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zendarel.base.ext.setDebounceClick
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zendarel.base.ext.isNetworkAvailable
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.setInvisible
import com.zendarel.base.ext.setVisible
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.R
import com.zendarel.timenote.bridge.FlutterEngineManager
import com.zendarel.timenote.databinding.FragmentLoginBinding
import com.zendarel.timenote.ext.onEvent
import com.zendarel.timenote.manager.SolarManager
import com.zendarel.timenote.manager.UmengManager
import com.zendarel.timenote.ui.dialog.VipEquity
import com.zendarel.timenote.ui.note.NoteHelper
import com.zendarel.timenote.ui.web.H5Activity
import app.common.anyLiveData
import app.common.fragmentLiveData

/**
 * @Description: 登录
 */
class LoginFragment : Hilt_LoginFragment() {

    /**
     * Assigned in onCreateView; every other member reads it, so none of them may run before the
     * view is inflated.
     */
    private lateinit var binding: FragmentLoginBinding

    /**
     * Scoped to this fragment, so it is created once per fragment instance.
     */
    private val mViewModel: UserViewModel by viewModels()

    override fun initFragment() {
        with(binding) {
            closeLogin.setDebounceClick {
                mNavigation.popBackStack()
            }
            // The same tip is also made visible by each login path when it aborts for missing
            // consent, and this listener hides it again once the box is ticked.
            privacyPolicyCheck.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    tip.setInvisible()
                } else {
                    tip.setVisible()
                }
            }
            privacyPolicy.setClickListener {
                mActivity?.let {
                    H5Activity.start(
                        it,
                        "http://privacy.example/privacy-policy.html", it.getString(R.string.privacy_policy)
                    )
                }
            }
            loginQq.setDebounceClick {
                SolarManager.trackEvent("Click_Login_Button", description = "登录点击")
                loginQQ()
            }
            loginWeixin.setDebounceClick {
                SolarManager.trackEvent("Click_Login_Button", description = "登录点击")
                loginWx()
            }
            loginPhone.setDebounceClick {
                SolarManager.trackEvent("Click_Login_Button", description = "手机号登录点击")
                launchPhoneLogin()
            }

            // The phone path returns here instead of through an activity result. The event alone
            // is not trusted: navigation happens only if NoteHelper reports a logged-in user. It
            // passes false so the "dengluchenggong" event is not reported for phone logins.
            anyLiveData("event_android_native_phone_login_success")
                .observe(viewLifecycleOwner) {
                    if (NoteHelper.isLoggedIn()) {
                        navigateAfterLogin(false)
                    }
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Fires the destroy callback only when no user is logged in, for example after the page is
     * closed with closeLogin.
     */
    override fun onDestroy() {
        if (!NoteHelper.isLoggedIn()) {
            onDestroyCallback?.invoke()
        }
        super.onDestroy()
    }

    /**
     * QQ登录
     */
    private fun loginQQ() {
        with(binding) {
            // Checks run in order: consent first, then network. The loading view is shown only
            // after both pass, so an early return never leaves it on screen.
            if (!privacyPolicyCheck.isChecked) {
                tip.setVisible()
                return
            }
            if (mActivity?.isNetworkAvailable() != true) {
                mActivity?.showToast(mActivity!!.resources.getString(R.string.network_error))
                return
            }
            // Every outcome hides this again: onComplete does so after thirdPartyLogin returns,
            // and onError and onCancel do so through onLoginFailOrCancel.
            loading.setVisible()
            UmengManager.authorize(
                mActivity!!,
                SHARE_MEDIA.QQ,
                object : UmengManager.ShareCallback {
                    override fun onError(errorCode: Int, failedReason: String) {
                        onLoginFailOrCancel()
                    }

                    override fun onComplete(info: MutableMap<String, String>) {
                        // The suspend call and the UI updates wait until the fragment's lifecycle
                        // is at least CREATED before running.
                        lifecycleScope.launchWhenCreated {
                            val success = mViewModel.thirdPartyLogin(SHARE_MEDIA.QQ, info)
                            binding.loading.setGone()
                            if (success) {
                                navigateAfterLogin()
                            } else {
                                onLoginFailOrCancel()
                            }
                        }
                    }

                    override fun onCancel() {
                        onLoginFailOrCancel()
                    }
                })
        }
    }

    /**
     * 微信登录
     */
    private fun loginWx() {
        // Same flow as loginQQ, differing only in the SHARE_MEDIA.WEIXIN provider passed to both
        // authorize and thirdPartyLogin.
        with(binding) {
            //用户未同意隐私政策
            if (!privacyPolicyCheck.isChecked) {
                tip.setVisible()
                return
            }
            if (mActivity?.isNetworkAvailable() != true) {
                mActivity?.showToast(mActivity!!.resources.getString(R.string.network_error))
                return
            }
            loading.setVisible()
            UmengManager.authorize(
                mActivity!!,
                SHARE_MEDIA.WEIXIN,
                object : UmengManager.ShareCallback {
                    override fun onError(errorCode: Int, failedReason: String) {
                        onLoginFailOrCancel()
                    }

                    override fun onComplete(info: MutableMap<String, String>) {
                        lifecycleScope.launchWhenCreated {
                            val success = mViewModel.thirdPartyLogin(SHARE_MEDIA.WEIXIN, info)
                            binding.loading.setGone()
                            if (success) {
                                navigateAfterLogin()
                            } else {
                                onLoginFailOrCancel()
                            }
                        }
                    }

                    override fun onCancel() {
                        onLoginFailOrCancel()
                    }
                })
        }
    }

    /**
     * No loading view is shown here; the result arrives later through the event observed in
     * initFragment.
     */
    private fun launchPhoneLogin() {
        with(binding) {
            if (!privacyPolicyCheck.isChecked) {
                tip.setVisible()
                return
            }
            if (mActivity?.isNetworkAvailable() != true) {
                mActivity?.showToast(mActivity!!.resources.getString(R.string.network_error))
                return
            }
            // Opens the "phone_auth" route with mode and source parameters, which the Flutter side
            // receives as a map.
            startActivity(
                FlutterEngineManager.createIntent(
                    requireContext(),
                    "phone_auth",
                    mapOf(
                        "mode" to "login",
                        "source" to "android_native_login"
                    )
                )
            )
        }
    }

    /**
     * 登录失败或取消回调
     */
    private fun onLoginFailOrCancel() {
        // Hiding the loading view is deferred through the lifecycle scope, while the failure toast
        // appears only if an activity is attached.
        lifecycleScope.launchWhenCreated {
            binding.loading.setGone()
        }
        mActivity?.let {
            Toast.makeText(it, it.getString(R.string.authFail), Toast.LENGTH_SHORT).show()
        }
    }

    private fun navigateAfterLogin(reportSuccessEvent: Boolean = true) {
        // Pops the login page first, so the destination below replaces it in the back stack rather
        // than stacking on top of it.
        mNavigation.popBackStack()
        // If KEY_FORM is absent from the bundle, the default FORM_USER_INFO applies. If there is
        // no arguments bundle at all, the value is null and no branch matches. FORM_NONE also
        // matches no branch, so it only pops the page and runs the callback.
        when (arguments?.getInt(KEY_FORM, FORM_USER_INFO)) {
            //个人资料页
            FORM_USER_INFO -> mNavigation.navigate(R.id.userInformationFragment)
            //VIP页
            FORM_VIP_PAGE -> {
                // Here KEY_TRIGGER is read as a String, and "" is passed when it is missing.
                VipFragment.navigateToVip(mNavigation, arguments?.getString("KEY_TRIGGER") ?: "")
            }
            FORM_VIP_EQUITY -> {
                // Here the same key is read as a Parcelable. If it is missing, the method returns
                // before onLoginSuccess and the success event.
                val vipEquity = arguments?.getParcelable<VipEquity>("KEY_TRIGGER") ?: return
                VipWindowFragment.navigateTo(mNavigation, vipEquity)
            }
            //新建笔记
            FORM_NEW_NOTE -> {
                // Sets the value "DOCUMENT" on the shared "create_new_note" live data instead of
                // navigating.
                fragmentLiveData<String>("create_new_note").value = "DOCUMENT"
            }
            FORM_VIP_ACTIVITY -> {
                VipWindowFragment.navigateTo(mNavigation, VipEquity.ACTIVITY)
            }
        }
        // 登录成功后的回调（如云空间加油包弹窗重新打开）
        onLoginSuccess?.invoke()
        // Callers default to true; only the phone-login observer passes false.
        if (reportSuccessEvent) {
            onEvent("dengluchenggong")
        }
    }

    companion object {
        const val KEY_FORM = "key_form"
        const val FORM_NONE = 0
        const val FORM_USER_INFO = 1
        const val FORM_VIP_PAGE = 2
        const val FORM_VIP_EQUITY = 3
        const val FORM_NEW_NOTE = 4
        const val FORM_VIP_ACTIVITY = 6

        // Invoked after a successful login
        private var onLoginSuccess: (() -> Unit)? = null

        /**
         * The callback is held statically, so it outlives this fragment and runs after every later
         * successful login until it is replaced or set to null.
         */
        fun setOnLoginSuccess(callback: (() -> Unit)?) {
            onLoginSuccess = callback
        }

        // Invoked when the login page is destroyed without a logged-in user
        private var onDestroyCallback: (() -> Unit)? = null

        /**
         * Calling this with no argument clears the callback. Like onLoginSuccess, it is shared by
         * all instances.
         */
        fun setOnDestroyCallback(callback: (() -> Unit)? = null) {
            onDestroyCallback = callback
        }
    }
}
