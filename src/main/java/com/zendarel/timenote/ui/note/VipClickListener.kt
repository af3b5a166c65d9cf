/*
 * Adapts a Boolean callback to onVipClicked; the Boolean value is ignored.
 */
package com.zendarel.timenote.ui.note

internal class VipClickListener(
    private val fragment: NoteEditFragment
) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        fragment.onVipClicked()
    }
}
