/*
 * A full-width dialog anchored to the screen bottom offers two payment options and reports the
 * choice through a callback. showWx stores the callback, shows the dialog and then sets the first
 * option's visibility; each option dismisses the dialog before invoking the callback.
 */
package com.zendarel.timenote.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setVisibleOrGone
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogChoosePaymentBinding

class ChoosePaymentMethodDialog(context: Context) :
        AppCompatDialog(context, R.style.homeCreateNewDialog) {

    private lateinit var binding: DialogChoosePaymentBinding

    /**
     * Null until showWx sets it; receives true for the wechatPayOption row and false for
     * aliPayOption.
     */
    private var mCallback: ((wx: Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogChoosePaymentBinding.inflate(LayoutInflater.from(context))

        setContentView(binding.root)

        window?.apply {
            setGravity(Gravity.BOTTOM)
            attributes?.let {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        //微信选项
        binding.wechatPayOption.setClickListener {
            dismiss()
            mCallback?.invoke(true)
        }

        //支付宝选项
        binding.aliPayOption.setClickListener {
            dismiss()
            mCallback?.invoke(false)
        }

        //取消
        binding.cancelButton.setClickListener {
            // Cancelling never invokes the callback, so the caller gets no result.
            dismiss()
        }
    }

    fun showWx(showWx: Boolean = true, callback: (wx: Boolean) -> Unit) {
        this.mCallback = callback
        show()
        // Must follow show(): binding is assigned in onCreate, which the first show() triggers, so
        // calling this earlier hits an uninitialized lateinit.
        binding.wechatPayOption.setVisibleOrGone(showWx)
    }
}
