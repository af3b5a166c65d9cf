/*
 * Shows a non-cancelable promotional purchase dialog with a minutes-and-seconds countdown and a
 * choice between two payment channels. The countdown end time is read from MMMKV, or set 30
 * minutes ahead when none is stored, and written back on dismiss so that reopening the dialog
 * continues the same countdown. A purchase goes through VipViewModel.buyVip. The result comes back
 * through the "key_vip_buy" fragment live data, which on success refreshes user info, dismisses
 * the dialog and may open AppIconsChooseDialog.
 */
package com.zendarel.timenote.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.screenHeight
import com.zendarel.base.ext.screenWidth
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.isLandscape
import com.zendarel.base.ext.isTablet
import com.zendarel.base.ext.setVisible
import app.common.fragmentLiveData
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogVipLimitActivitiesBinding
import com.zendarel.timenote.ext.onEventWithValue
import com.zendarel.timenote.manager.AdSparkUtil
import com.zendarel.timenote.ui.mine.VipFragment
import com.zendarel.timenote.ui.mine.VipViewModel
import com.zendarel.timenote.ui.note.NoteHelper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import org.jetbrains.anko.doAsync
import com.zendarel.base.ext.setDebounceClick

@AndroidEntryPoint
class VipUnlimitedStorageDialog : Hilt_VipUnlimitedStorageDialog() {

    private val viewModel: VipViewModel by viewModels()
    /**
     * Invoked with (true, true) when the close button is tapped, if one has been set.
     */
    private var payCallback: ((Boolean, Boolean) -> Unit)? = null
    private lateinit var binding: DialogVipLimitActivitiesBinding
    private val paymentMethodDialog: ChoosePaymentMethodDialog by lazy {
        ChoosePaymentMethodDialog(
            requireContext()
        )
    }
    private val appIconsDialog: AppIconsChooseDialog by lazy { AppIconsChooseDialog(requireContext()) }

    companion object {

        /**
         * Shows the dialog, increments the show count, then logs an event carrying the new count
         * on a background thread.
         */
        fun show2(manager: FragmentManager) = VipUnlimitedStorageDialog().show(manager, "VipUnlimitedStorageDialog").also {
            NoteHelper.addDialogShowCount()
            doAsync {
                onEventWithValue("goumaikuangtanchucishi", "空间活动-${NoteHelper.getDialogShowCount()}")
            }
        }

        const val countDownTimeStartKey = "key_count_down_time_start"
        /**
         * Returns true when no end time is stored (0), otherwise whether the stored end time is
         * still in the future.
         */
        fun isCountDownActive(): Boolean {
            val startTime = MMMKV.getValue(countDownTimeStartKey, 0L)
            return if (startTime == 0L) {
                true
            } else {
                (startTime - System.currentTimeMillis()) > 0
            }
        }
    }

    /**
     * Returns null when the dialog or its window is missing. The window gets a transparent
     * background and full width, and on API 28+ it may draw into short-edge cutouts. Because
     * isCancelable is false, back presses and outside taps do not dismiss it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (dialog ?: return null).apply {
            val window = this.window ?: return null
            window.setBackgroundDrawableResource(android.R.color.transparent)
            setStyle(R.style.commonDialog, 0)
            isCancelable = false
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setGravity(Gravity.CENTER)
            window.statusBarColor = Color.TRANSPARENT
            val layoutParams = window.attributes
            if (Build.VERSION.SDK_INT >= 28) {
                layoutParams.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        binding = DialogVipLimitActivitiesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        context?.apply {
            // Tablets size from the screen's landscape height or portrait width. For example, a
            // portrait width of 1600 gives a 1200 x 1600 window.
            if (isTablet()) {
                val width = if (isLandscape()) {
                    screenHeight()
                } else {
                    screenWidth()
                }
                dialog?.window?.setLayout((width * 0.75).toInt(), width)
            } else {
                dialog?.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Persists the end time so the next show resumes rather than restarting the 30 minutes.
        MMMKV.setValue(countDownTimeStartKey, activityStartTime)
    }

    // Countdown end time: the stored value, or 30 minutes from now when none is stored
    private val activityStartTime: Long by lazy<Long> {
        MMMKV.getValue(
            countDownTimeStartKey,
            System.currentTimeMillis() + 1000L * 60 * 30
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // During the activity, a different background image is shown and the remote price key
        // switches to the activity key.
        val duringActivity = !NoteHelper.isActivityOver()
        if (duringActivity) {
            binding.limitActivityBg.setImageResource(R.drawable.pic_activity_98)
        }
        binding.activityBuy.setClickListener {
            VipFragment.priceCode = "128"
            val chapter = NoteHelper.getDialogShowCount()
            val remote = if (duringActivity) "xxqhuodongjiage" else "neigoukey"
            activityName = "空间活动-$chapter"
            // The visible selection indicator decides the channel, so the two toggle handlers
            // below must keep exactly one of them visible.
            if (binding.vipPayWxSelect.isVisible) {
                viewModel.buyVip("wxpay", "permanent", "空间活动-$chapter", remote)
            } else {
                viewModel.buyVip("alipay", "permanent", "空间活动-$chapter", remote)
            }
        }

        binding.vipPayAlipay.setDebounceClick(200) {
            binding.vipPayWxSelect.setGone()
            binding.vipPayAlipaySelect.setVisible()
        }

        binding.vipPayWx.setDebounceClick(200) {
            binding.vipPayWxSelect.setVisible()
            binding.vipPayAlipaySelect.setGone()
        }

        // Dismisses first, then reports to the callback.
        binding.activityClose.setClickListener {
            dismiss()
            payCallback?.invoke(true, true)
        }
        fragmentLiveData<Int>("key_vip_buy").observe(this) {
            // Only 0 counts as success. Null or any other value hides the loader and logs a
            // failure event.
            if (it != null && it == 0) {
                val buyItem = if (binding.vipPayWxSelect.isVisible) {
                    "微信"
                } else {
                    "支付宝"
                }
                // Parses the code set on click, giving 128. A non-numeric code is reported as 0.
                val pay_amount = VipFragment.priceCode.toIntOrNull()

                AdSparkUtil.uploadPurchase("permanent", buyItem, pay_amount ?: 0, activityName)

                // Waits 2 s before querying user info and resumes only while the lifecycle is at
                // least CREATED. The dialog is dismissed in the callback, and the icon dialog
                // opens only when the callback reports 0.
                lifecycleScope.launchWhenCreated {
                    delay(2000)
                    viewModel.getUserInfo("permanent") {
                        dismiss()
                        binding.buyLoading.setGone()
                        if (it == 0) {
                            appIconsDialog.show()
                        }
                    }
                }
            } else {
                binding.buyLoading.setGone()
                onEventWithValue("huiyuangoumai", "购买失败")
            }
        }
        startTimerTask()
    }

    /**
     * Set on each buy click and reused when the purchase result is reported.
     */
    private var activityName = ""


    // Shows the remaining minutes and seconds, then schedules the next update
    private val timerRunnable = {
        val countDownTimeLen = ((activityStartTime - System.currentTimeMillis()) / 1000).toInt()
        val minute = countDownTimeLen / 60 % 60
        val second = countDownTimeLen % 60
        binding.countdownMinute.text = if (minute < 10) "0$minute" else minute.toString()
        binding.countdownMill.text = if (second < 10) "0$second" else second.toString()
        // The next update comes a second later, and none once the time is up (re-posting at 0 ms
        // kept the main looper spinning and ran the count below zero).
        if (countDownTimeLen > 0) startTimerTask(1000)
    }

    /**
     * Posts to the root view, so updates run on the main thread. Each tick re-reads the clock: 754
     * s remaining shows "12" and "34", and minutes wrap at 60.
     */
    private fun startTimerTask(delayMillis: Long = 0) {
        // The first update runs straight away.
        binding.root.postDelayed({ timerRunnable() }, delayMillis)
    }
}
