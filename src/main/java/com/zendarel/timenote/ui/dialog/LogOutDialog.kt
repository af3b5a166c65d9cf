/*
 * Confirmation dialog for logging out. showConfirm stores the callback, shows the dialog and sets
 * the prompt, while onCreate builds the views and wires the buttons. Confirm hides and disables
 * both buttons, schedules the loading group to appear after DISMISS_DELAY_MS, then calls back with
 * true; cancel only dismisses. Both dismiss and each showConfirm restore the buttons, hide the
 * loading group and drop any pending posted task, so a reused instance starts from the same state.
 */
package com.zendarel.timenote.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zendarel.base.ext.setVisible
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.isTablet
import com.zendarel.base.ext.screenHeight
import com.zendarel.base.ext.screenWidth
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogLogOutBinding

class LogOutDialog(context: Context) : Dialog(context, R.style.commonDialog) {

    private var callBack: ((Boolean) -> Unit)? = null
    private lateinit var binding: DialogLogOutBinding
    /**
     * Runnable posted on binding.root by scheduleLoadingHide, kept so it can be removed before it
     * runs.
     */
    private var hideLoadingTask: Runnable? = null

    /**
     * 显示退出登录确认弹窗，确认后回调 true
     */
    fun showConfirm(hasUnsyncData: Boolean = false, callBack: (Boolean) -> Unit) {
        this.callBack = callBack
        // show() must come first because binding is created in onCreate, which runs on the first
        // show(); touching binding earlier would throw.
        show()
        resetViews()
        if (hasUnsyncData) {
            binding.prompt.text = context.getString(R.string.logout_lose_data)
        } else {
            binding.prompt.text = context.getString(R.string.logout_clear_data)
        }
    }

    private fun resetViews() {
        // Returns quietly when onCreate has not run yet, for example when dismiss is called on a
        // dialog that was never shown.
        val logoutBinding = if (::binding.isInitialized) binding else return
        cancelPendingHide()
        logoutBinding.loadingGroup.setGone()
        logoutBinding.logoutCancel.setVisible()
        logoutBinding.logoutConfirm.setVisible()
        logoutBinding.logoutCancel.isEnabled = true
        logoutBinding.logoutConfirm.isEnabled = true
    }

    private fun scheduleLoadingHide() {
        // Removes any earlier task so repeated confirms leave only one post pending.
        cancelPendingHide()
        hideLoadingTask = Runnable { hideLoadingIfShowing() }
        binding.root.postDelayed(hideLoadingTask!!, DISMISS_DELAY_MS)
    }

    private fun cancelPendingHide() {
        hideLoadingTask?.let(binding.root::removeCallbacks)
        hideLoadingTask = null
    }

    private fun hideLoadingIfShowing() {
        // The delayed post can fire after dismiss; this check keeps the loading group from being
        // made visible on a closed dialog.
        if (isShowing) {
            binding.loadingGroup.setVisible()
        }
    }

    override fun dismiss() {
        resetViews()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogLogOutBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setCancelable(false)
        window?.setGravity(Gravity.CENTER)
        val lp = window?.attributes
        lp?.let {
            // On tablets the width is 60% of screenHeight, so 2000 px gives 1200 px; other devices
            // use the full width.
            if (context.isTablet()) {
                val maxWidth = if (context.isTablet()) context.screenHeight() else context.screenWidth()
                it.width = (maxWidth * 0.6).toInt()
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        binding.logoutConfirm.setClickListener {
            // The buttons are disabled as well as hidden so further taps are ignored while the
            // callback's work runs.
            scheduleLoadingHide()
            binding.logoutCancel.setGone()
            binding.logoutConfirm.setGone()
            binding.logoutCancel.isEnabled = false
            binding.logoutConfirm.isEnabled = false
            callBack?.invoke(true)
        }

        binding.logoutCancel.setClickListener {
            this@LogOutDialog.dismiss()
        }
    }

    companion object {
        /**
         * Milliseconds between tapping confirm and the loading group becoming visible.
         */
        const val DISMISS_DELAY_MS = 200L
    }
}
