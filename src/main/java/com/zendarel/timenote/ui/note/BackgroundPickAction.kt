/*
 * Logs an event, then asks the fragment to pick an image whose Uri goes to a BackgroundUriListener
 * with the same applyAll.
 */
package com.zendarel.timenote.ui.note

import com.zendarel.timenote.ext.onEvent

internal class BackgroundPickAction(
    private val fragment: NoteEditFragment,
    private val applyAll: Boolean
) : () -> Unit {

    override fun invoke() {
        fragment.onEvent("shangchuanzidingyixinzhi")
        fragment.pickImage(BackgroundUriListener(fragment, applyAll))
    }
}
