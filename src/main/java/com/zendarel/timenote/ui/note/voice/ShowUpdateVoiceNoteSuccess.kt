/*
 * Shows a fixed save-confirmation toast through the app-wide context, needing no caller context.
 */
package com.zendarel.timenote.ui.note.voice

import com.zendarel.base.ext.showToast
import com.zendarel.timenote.TimeNoteApp

fun showUpdateVoiceNoteSuccess() {
    TimeNoteApp.appContext.showToast("保存成功")
}
