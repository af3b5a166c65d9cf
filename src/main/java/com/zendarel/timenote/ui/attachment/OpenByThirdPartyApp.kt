/*
 * Callback for a possibly null file: a null or missing file shows a share-failure toast; otherwise
 * the menu opens its path with another app.
 */
package com.zendarel.timenote.ui.attachment

import com.zendarel.base.ext.showToast
import java.io.File

class OpenByThirdPartyApp(private val fragment: ImageBrowserFragment, private val menu: ImageBrowserFragment.MoreFunctionMenu):(File?)->Unit {
    override fun invoke(it: File?) {
        if (it == null || !it.exists()) {
            fragment.activity?.showToast("分享失败")
            return
        }
        menu.openWithOtherApp(it.path)
    }
}
