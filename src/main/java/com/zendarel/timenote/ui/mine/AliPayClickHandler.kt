/*
 * Marks aliPay selected and wxPay unselected, so only aliPay shows as chosen after a tap.
 */
package com.zendarel.timenote.ui.mine

import android.view.View
import com.zendarel.timenote.databinding.FragmentVipBinding

class AliPayClickHandler(private val binding: FragmentVipBinding) : (View) -> Unit {
    override fun invoke(v: View) {
        binding.aliPay.isSelected = true
        binding.wxPay.isSelected = false
    }
}
