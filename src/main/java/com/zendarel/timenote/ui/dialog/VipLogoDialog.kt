/*
 * Shows a centered dialog that the back key cannot cancel, with content inflated from a view
 * binding, and runs an optional callback when its confirm text is tapped. The callback is stored
 * by showWithCallback before show(), so the click handler set up in onCreate can reach it. The
 * handler dismisses the dialog first and then runs the callback.
 */
package com.zendarel.timenote.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zendarel.base.ext.setDebounceClick
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.screenWidth
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogSetVipLogoSuccessBinding

class VipLogoDialog(context: Context) : Dialog(context, R.style.commonDialog) {

    private lateinit var binding: DialogSetVipLogoSuccessBinding

    private var callback: (() -> Unit)? = null

    fun showWithCallback(callback: () -> Unit) {
        this.callback = callback
        show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogSetVipLogoSuccessBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setCancelable(false)
        window?.setGravity(Gravity.CENTER)
        // The width is the screen width minus 70dp, leaving margins on both sides, and the height
        // follows the content.
        window?.attributes?.apply {
            width = context.screenWidth() - 70f.dpToPx()
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        binding.iKnowText.setDebounceClick {
            dismiss()
            callback?.invoke()
        }
    }
}
