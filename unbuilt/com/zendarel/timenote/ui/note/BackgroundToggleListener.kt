/*
 * Adapts a Boolean callback to updateBackground, ignoring the Boolean value.
 */
package com.zendarel.timenote.ui.note

internal class BackgroundToggleListener(
    private val fragment: NoteEditFragment
) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        fragment.updateBackground()
    }
}
