/*
 * Prepares a fresh JPEG file in the app's external DCIM directory, turns it into a FileProvider
 * content URI and launches the fragment's take-picture launcher with it.
 */
package com.zendarel.timenote.ui.home

import android.content.Context
import android.os.Environment
import androidx.core.content.FileProvider
import com.zendarel.timenote.manager.NightMode
import java.io.File

class CameraLaunchAction(
    private val ctx: Context,
    private val fragment: NoteListFragment
) : Function0<Unit> {
    override fun invoke() {
        val file = File(
            ctx.getExternalFilesDir(Environment.DIRECTORY_DCIM),
            "ai_" + System.currentTimeMillis() + ".jpg"
        )
        if (!file.exists()) {
            file.createNewFile()
        }
        val uri = FileProvider.getUriForFile(
            ctx,
            ctx.packageName + ".fileprovider",
            file
        )
        fragment.storePhotoUri(uri)
        NightMode.switchingNightMode = true
        fragment.takePictureLauncher.launch(uri)
    }
}
