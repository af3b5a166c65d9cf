/*
 * True while Christmas is not over. After that, true only when a current user exists with
 * christmasVIP equal to 1.
 */
package com.zendarel.timenote.ui.mine

import com.zendarel.timenote.ui.note.NoteHelper

internal object ChristmasVipEnable : () -> Boolean {

    override fun invoke(): Boolean {
        return !NoteHelper.isChristmasOver()
                || NoteHelper.getCurrentUser()?.christmasVIP == 1
    }

}
