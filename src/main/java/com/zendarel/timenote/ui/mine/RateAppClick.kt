/*
 * Click handler that opens the app market first and then records the fixed event name through the
 * binding's onEvent extension.
 */
package com.zendarel.timenote.ui.mine

import android.view.View
import com.zendarel.base.utils.AppMarketUtils
import com.zendarel.timenote.databinding.HomeMineFragmentBinding
import com.zendarel.timenote.ext.onEvent

class RateAppClick(private val binding: HomeMineFragmentBinding) : Function1<View, Unit>  {
    override fun invoke(it: View) {
        AppMarketUtils.jumpToAppMarket()
        binding.onEvent("shezhihaopingdianji")
    }
}
