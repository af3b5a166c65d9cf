/*
 * Click handler that passes the image currently shown in the browser pager to the menu's share
 * action, then closes the menu and logs a share event.
 */
package com.zendarel.timenote.ui.attachment

import android.view.View
import com.zendarel.timenote.ext.Statistical

class MoreFunctionMenuShare(private val fragment: ImageBrowserFragment, private val menu: ImageBrowserFragment.MoreFunctionMenu):(View)->Unit {
    override fun invoke(it: View) {
        val uri = fragment.mImageUriList[fragment.mBinding.imageViewPager.currentItem]
        menu.shareImage(uri)
        menu.dismiss()
        Statistical.reportEventWithValue("dianjibijineitupiangengduo","分享")
    }
}
