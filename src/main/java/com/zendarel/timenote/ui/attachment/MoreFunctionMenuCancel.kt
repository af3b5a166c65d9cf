/*
 * Click handler for the image browser's more-function menu that closes the menu and reports a
 * cancel statistics event.
 */
package com.zendarel.timenote.ui.attachment

import android.view.View
import com.zendarel.timenote.ext.Statistical

class MoreFunctionMenuCancel(private val menu: ImageBrowserFragment.MoreFunctionMenu):(View)->Unit {
    override fun invoke(it: View) {
        menu.dismiss()
        Statistical.reportEventWithValue("dianjibijineitupiangengduo","取消")
    }
}
