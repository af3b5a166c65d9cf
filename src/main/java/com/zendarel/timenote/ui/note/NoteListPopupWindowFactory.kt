/*
 * Singleton function object that builds a new NoteListPopupWindow on every call.
 */
package com.zendarel.timenote.ui.note

internal object NoteListPopupWindowFactory : Function0<NoteListPopupWindow> {
    override fun invoke(): NoteListPopupWindow = NoteListPopupWindow()
}
