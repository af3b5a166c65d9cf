/*
 * Refreshes the skin only outside system night mode while a custom skin is in use, then always
 * resets the update_theme_skin live-data flag to false.
 */
package com.zendarel.timenote.remote

import android.content.Context
import app.common.anyLiveData
import com.zendarel.timenote.manager.NightMode
import com.zendarel.timenote.ui.note.NoteHelper
import skin.SkinManager

internal object CleanUserDataCallback : (Context) -> Unit {
    override fun invoke(context: Context) {
        if (!NightMode.isSystemNightActive() && NoteHelper.isCustomSkinInUse()) {
            SkinManager.getInstance().updateSkin()
        }
        context.anyLiveData("update_theme_skin").value = false
    }
}
