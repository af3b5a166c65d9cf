/*
 * Shows the help page with the installed version name, a version check and a link to feedback.
 * initFragment wires the toolbar back button, the version row and the feedback row. Tapping the
 * version row runs checkVersion, which calls the server through the injected NoteSynchronizer's
 * apiService in a safeLaunch coroutine on the fragment's lifecycleScope. The reply picks one of
 * the two nested dialogs: VersionUpdateDialog when the server reports a newer version, otherwise
 * VersionUnUpdateDialog. A failed call shows a network-error toast.
 */
package com.zendarel.timenote.ui.mine

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.common.ChannelHelper
import com.zendarel.base.ext.getVersionCode
import com.zendarel.base.ext.getVersionName
import com.zendarel.base.ext.safeLaunch
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogVersionUnUpdateBinding
import com.zendarel.timenote.databinding.DialogVersionUpdateBinding
import com.zendarel.timenote.databinding.FragmentContactUsBinding
import com.zendarel.timenote.remote.NoteSynchronizer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * @Description: 更多帮助: 当前版本与检查更新、意见反馈
 */
@AndroidEntryPoint
class MoreHelpFragment : Hilt_MoreHelpFragment() {

    /**
     * Hilt fills this field at injection time; the fragment only reads its apiService, inside
     * checkVersion.
     */
    @Inject
    lateinit var noteSynchronizer: NoteSynchronizer

    private lateinit var binding: FragmentContactUsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        binding = FragmentContactUsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initFragment() {
        with(binding) {
            aboutUs.setNavigationOnClickListener {
                mNavigation.popBackStack()
            }
            // Prefixes the version name with V, so a version name of 2.3.1 reads V2.3.1.
            curVersion.text = "V${requireContext().getVersionName()}"
            curVersionBox.setClickListener {
                checkVersion()
            }
            feedback.setClickListener {
                mNavigation.navigate(R.id.contactCustomerServiceFragment)
            }
        }
    }

    /**
     * 检查更新: 服务器返回新版本时提示去应用市场更新, 否则提示已是最新版本
     */
    private fun checkVersion() {
        // Taken while the click handler runs, when the fragment is attached; calling
        // requireContext after the request returns would throw if the fragment had been removed in
        // the meantime.
        val context = requireContext()
        lifecycleScope.safeLaunch {
            block {
                val result = noteSynchronizer.apiService.checkUpdate(
                    context.getVersionCode(), ChannelHelper.channel,
                    context.packageName, context.getVersionName()
                )
                // Stops when the fragment was removed during the request, so no dialog opens over
                // a page the user has already left.
                if (!isAdded) return@block
                // The update dialog needs both the code string "10000" and non-empty data; that
                // code with null or empty data, or any other code, is treated as already up to
                // date.
                if (result.code == "10000" && !result.data.isNullOrEmpty()) {
                    VersionUpdateDialog(context).show()
                } else {
                    VersionUnUpdateDialog(context).show()
                }
            }
            onError {
                // getString needs an attached fragment, hence the isAdded check; mActivity may
                // also be null, in which case no toast appears.
                if (isAdded) mActivity?.showToast(getString(R.string.network_error))
            }
        }
    }

    /** 发现新版本: 取消或去应用市场 */
    class VersionUpdateDialog(context: Context) : Dialog(context, R.style.commonDialog) {
        /**
         * Inflated when the dialog is constructed, so the binding exists before onCreate passes
         * its root to setContentView.
         */
        private val binding = DialogVersionUpdateBinding.inflate(LayoutInflater.from(context))

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(binding.root)
            binding.titleText.text = context.getString(R.string.new_version_ask)
            // Each button gets a listener object built around this dialog instance.
            binding.cancelText.setOnClickListener(VersionUpdateDismissAction(this))
            binding.confirmText.setOnClickListener(VersionUpdateJumpAction(this))
        }
    }

    /** 已是最新版本 */
    class VersionUnUpdateDialog(context: Context) : Dialog(context, R.style.commonDialog) {
        private val binding = DialogVersionUnUpdateBinding.inflate(LayoutInflater.from(context))

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(binding.root)
            binding.titleText.text = context.getString(R.string.latest_version)
            binding.iKnowText.setOnClickListener(VersionUnUpdateDismissAction(this))
        }
    }
}
