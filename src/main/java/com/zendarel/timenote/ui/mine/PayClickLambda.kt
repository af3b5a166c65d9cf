/*
 * Handles a tap on the pay button. It records a tracking event and stops with a toast unless the
 * agreement box is selected. Logged-out users are sent to the login screen. Logged-in users get
 * the loading indicator before the view model's buyVip call, with the price key and channel chosen
 * from the fragment's state.
 */
package com.zendarel.timenote.ui.mine

import android.os.Bundle
import android.view.View
import com.zendarel.base.ext.setVisible
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.databinding.FragmentVipWindowBinding
import com.zendarel.timenote.manager.SolarManager
import com.zendarel.timenote.ui.note.NoteHelper

class PayClickLambda(
    private val binding: FragmentVipWindowBinding,
    private val fragment: VipWindowFragment
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // The event is tracked before the agreement check, so rejected taps are counted too.
        SolarManager.trackEvent("PopUp_VIP_Pay", description = "功能付费弹窗点击")
        val isSelected = binding.agreeSelect.isSelected
        if (!isSelected) {
            TimeNoteApp.appContext.showToast("需要同意协议")
            return
        }
        if(!NoteHelper.isLoggedIn()){
            Bundle().apply {
                putInt("key_form", 3)
            }
            fragment.mNavigation.navigate(R.id.loginFragment)
        } else {
            // Activity pricing passes a separate price key from the normal in-app one.
            val key = if (fragment.isActivityVip()) "xxqhuodongjiage" else "neigoukey"
            // When vipPayWxSelect is visible the channel is "wxpay"; any other visibility falls
            // through to "alipay".
            if (fragment.mBinding.vipPayWxSelect.visibility == View.VISIBLE) {
                fragment.mBinding.buyLoading.setVisible()
                fragment.mViewModel.buyVip(
                    "wxpay",
                    fragment.mCurSelectVip,
                    fragment.mBuyTrigger.trigger,
                    key
                )
            }else{
                fragment.mBinding.buyLoading.setVisible()
                if (fragment.isSubscriptionProduct(fragment.mCurSelectVip)) {
                    // Set only for subscription products on the "alipay" path; other purchases
                    // leave the flag unchanged.
                    fragment.mNeedGetAlipayAgreementResult = true
                }
                fragment.mViewModel.buyVip(
                    "alipay",
                    fragment.mCurSelectVip,
                    fragment.mBuyTrigger.trigger,
                    key
                )
            }
        }
    }
}
