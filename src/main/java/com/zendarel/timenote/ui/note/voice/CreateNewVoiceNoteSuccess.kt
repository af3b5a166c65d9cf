/*
 * Shows a fixed toast through the app-wide context, so callers need no context.
 */
package com.zendarel.timenote.ui.note.voice

import com.zendarel.base.ext.showToast
import com.zendarel.timenote.TimeNoteApp

fun showCreateNewVoiceNoteSuccess() {
    TimeNoteApp.appContext.showToast("笔记保存成功")
}
