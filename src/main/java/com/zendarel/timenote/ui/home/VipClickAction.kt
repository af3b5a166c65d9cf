/*
 * Callback for the VIP window result that runs handleVipShare for the note.
 */
package com.zendarel.timenote.ui.home

import com.zendarel.timenote.data.NoteModel

/**VIP 窗口点击回调 */
internal class VipClickAction(
    private val fragment: NoteListFragment,
    private val data: NoteModel
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // The Boolean is ignored, so the call happens for true and false alike.
        fragment.handleVipShare(data)
    }
}
