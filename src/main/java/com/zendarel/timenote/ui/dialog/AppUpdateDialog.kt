/*
 * Shows a centered update prompt that cannot be cancelled. Its download button hands the dialog's
 * progress bar and progress text to a caller-supplied callback, which can then show the download
 * progress.
 */
package com.zendarel.timenote.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.zendarel.base.ext.isLandscape
import com.zendarel.base.ext.isTablet
import com.zendarel.base.ext.screenHeight
import com.zendarel.base.ext.screenWidth
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.setVisible
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogUpdateAppBinding
import com.zendarel.base.ext.setDebounceClick

class AppUpdateDialog(context: Context) : Dialog(context, R.style.commonDialog) {

    private lateinit var binding: DialogUpdateAppBinding

    private var callback: ((ProgressBar, TextView) -> Unit)? = null

    fun showUpdate(title: String, content: String, callback: (ProgressBar, TextView) -> Unit) {
        // show() must come first: onCreate runs inside the first show() and assigns binding, so
        // setting the texts earlier would read an uninitialized lateinit.
        show()
        this.callback = callback
        binding.titleText.text = title
        binding.describeText.text = content
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogUpdateAppBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // Back presses and outside touches do not close it; only the close button does.
        setCancelable(false)
        window?.setGravity(Gravity.CENTER)
        window?.attributes?.run {
            if (context.isTablet()) {
                // On tablets the width is 60% of the screen height in landscape or of the screen
                // width in portrait, so 1600 px gives 960 px; phones use the full width.
                val dialogWidth = if (context.isLandscape()) {
                    context.screenHeight().toDouble()
                } else {
                    context.screenWidth().toDouble()
                }
                width = (dialogWidth * 0.6).toInt()
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        binding.run {
            //关闭
            upgradeCloseButton.setDebounceClick {
                dismiss()
            }
            //立即下载
            upgradeImmediatelyButton.setDebounceClick {
                // The callback reads this field when tapped. Hiding the button afterwards stops a
                // second tap from starting the download again.
                callback?.invoke(downloadProgress, progressText)
                upgradeImmediatelyButton.setGone()
                downloadProgressLayout.setVisible()
            }
        }
    }

}
