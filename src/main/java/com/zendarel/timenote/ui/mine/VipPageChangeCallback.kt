/*
 * Keeps the page counter text in step with the ViewPager2's selected position.
 */
package com.zendarel.timenote.ui.mine

import androidx.viewpager2.widget.ViewPager2
import com.zendarel.timenote.databinding.FragmentVipWindowBinding

class VipPageChangeCallback(
    private val binding: FragmentVipWindowBinding,
    private val fragment: VipWindowFragment
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // Position is zero-based, so position 0 with five entries in VIP_EQUITIES shows "1/5".
        binding.imageNum.text = java.lang.String.format("%s/%s",
            position + 1,
            fragment.VIP_EQUITIES.size
        )
    }
}
