/*
 * Click handler that flips the agreement checkbox's selected state; PayClickLambda reads that
 * state before allowing payment.
 */
package com.zendarel.timenote.ui.mine

import android.view.View
import com.zendarel.timenote.databinding.FragmentVipWindowBinding

class AgreeToggleLambda(
    private val binding: FragmentVipWindowBinding
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        binding.agreeSelect.apply {
            isSelected = !isSelected
        }
    }
}
