/*
 * Shows the VIP term-begins dialog on the main activity, using its navigation controller, unless
 * the note helper reports a widget launch, and then stores a shown flag in MMMKV.
 */
package com.zendarel.timenote

import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.ui.dialog.VipTermBeginsActivityDialog
import com.zendarel.timenote.ui.note.NoteHelper

suspend fun doAsynCallbackShowActivity(activity: MainActivity) {

    val noteHelper = NoteHelper
    if (noteHelper.isLaunchedFromWidget()) {
        return
    }

    VipTermBeginsActivityDialog.show(
        activity.supportFragmentManager,
        activity.mNavigationController
    )
    MMMKV.setValue("key_school_activity_show", true)
}
