/*
 * Marks wxPay selected and aliPay unselected. AliPayClickHandler does the reverse, so a tap leaves
 * exactly one of them selected.
 */
package com.zendarel.timenote.ui.mine

import android.view.View
import com.zendarel.timenote.databinding.FragmentVipBinding

/**
 * 微信支付点击事件 HANDLER
 */
class WxPayClickHandler(private val binding: FragmentVipBinding) : (View) -> Unit {
    override fun invoke(v: View) {
        binding.aliPay.isSelected = false
        binding.wxPay.isSelected = true
    }
}
