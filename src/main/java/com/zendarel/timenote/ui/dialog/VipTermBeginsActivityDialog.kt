/*
 * Shows a dialog fragment promoting a membership activity, with a countdown to an end time read
 * from MMMKV, and sends the buy tap to the membership window with the ACTIVITY benefit. The
 * companion show() is the gate: it records the current time under a show-today key and refuses a
 * second dialog under the same tag. Once the view exists, a self-rescheduling one-second ticker
 * updates the hour, minute and second digits. The ticker stops when the remaining time reaches
 * zero or when the view is destroyed.
 */
package com.zendarel.timenote.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.utils.TimeUtils
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogTermbeginsActivityBinding
import com.zendarel.timenote.ui.mine.VipWindowFragment
import com.zendarel.timenote.ui.note.NoteHelper
import dagger.hilt.android.AndroidEntryPoint

/**
 * 开学季会员活动弹窗: 活动图和距活动结束的倒计时, 点「抢购」打开活动价的会员弹窗。
 */
@AndroidEntryPoint
class VipTermBeginsActivityDialog : Hilt_VipTermBeginsActivityDialog() {
    private lateinit var binding: DialogTermbeginsActivityBinding
    /**
     * Only show() sets this, on the new instance. A dialog rebuilt by the system through the
     * no-argument constructor has it null, so the buy button then only dismisses.
     */
    private var navController: NavController? = null

    /** 每秒刷新一次倒计时, 活动结束后停止 */
    private val ticker = object : Runnable {
        override fun run() {
            if (showRemaining()) binding.root.postDelayed(this, 1000L)
        }
    }

    companion object {
        private const val TAG = "VipTermBeginsActivityDialog"

        /** 活动结束时间: KEY_TERM_BEGINS_ACTIVITY (yyyyMMddHHmm), 与 NoteHelper.isTermBegun 同一个值 */
        fun endTimeMillis(): Long = runCatching {
            // Any parse failure yields 0, so showRemaining sees a deadline in the past and shows
            // 00:00:00.
            TimeUtils.parseMillis(MMMKV.getString("KEY_TERM_BEGINS_ACTIVITY", "202212302359"), NoteHelper.activityEndTimeFormat)
        }.getOrDefault(0L)

        /** 活动进行中且今天该弹时显示一次 */
        fun show(manager: FragmentManager, navController: NavController) {
            if (!NoteHelper.shouldShowActivityDialog() || manager.findFragmentByTag(TAG) != null) return
            MMMKV.setValue("key_term_begins_activity_show_today", System.currentTimeMillis())
            VipTermBeginsActivityDialog().apply { this.navController = navController }.show(manager, TAG)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.commonDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogTermbeginsActivityBinding.inflate(inflater, container, false)
        binding.activityClose.setClickListener { dismiss() }
        binding.activityBuy.setClickListener {
            dismiss()
            navController?.let { VipWindowFragment.navigateTo(it, VipEquity.ACTIVITY) }
        }
        // Runs once straight away so the digits are filled before the first frame. After that it
        // reschedules itself through binding.root.
        ticker.run()
        return binding.root
    }

    /** 显示剩余的时、分、秒; 返回活动是否还在进行 */
    private fun showRemaining(): Boolean {
        // Negative remaining time is clamped to 0. Example: 3,725,000 ms left gives 3725 s, shown
        // as 01:02:05. Hours do not wrap at 24, so 90,000 s shows 25:00:00.
        val seconds = ((endTimeMillis() - System.currentTimeMillis()) / 1000).coerceAtLeast(0)
        binding.countdownHour.text = "%02d".format(seconds / 3600)
        binding.countdownMinutes.text = "%02d".format(seconds % 3600 / 60)
        binding.countdownSecond.text = "%02d".format(seconds % 60)
        return seconds > 0
    }

    override fun onDestroyView() {
        // Removing the pending callback stops the ticker from writing to a binding whose view is
        // gone.
        binding.root.removeCallbacks(ticker)
        super.onDestroyView()
    }
}
