/*
 * Sets a user-picked image as the note's background paper. On Harmony the uri is resolved to a
 * file path and that file is loaded; elsewhere the stream is copied into a temp file while the uri
 * itself is loaded. Coil decodes the image on the IO dispatcher, the bitmap is cropped to the
 * scroll view's area, tiled both ways and set on the scroll view. The stored path then goes to the
 * view model with applyAll.
 */
package com.zendarel.timenote.ui.note

import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import coil.Coil
import coil.request.ImageRequest
import com.zendarel.base.common.FileUtils
import com.zendarel.base.ext.cropBitmap
import com.zendarel.base.utils.OSUtils
import com.zendarel.base.utils.UriPathUtils
import com.zendarel.timenote.manager.SolarManager
import com.zendarel.timenote.manager.StorageDirectories
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NoteEditFragment.applyCustomBg(applyAll: Boolean, uri: Uri) {
    val builder = ImageRequest.Builder(requireContext())
    // Assigned inside the IO block and read after it, so the view model gets the same path that
    // was loaded or copied.
    var customBgUri = ""
    val drawable = withContext(Dispatchers.IO) {
        if (OSUtils.isHarmony()) {
            // Falls back to the uri's string form when no file path can be resolved.
            customBgUri = UriPathUtils.getPath(context, uri) ?: uri.toString()
            builder.data(File(customBgUri))
        } else {
            // A copy in the temp folder is what the save moves into the note's resources and a reopen reads.
            customBgUri = File(StorageDirectories.getTempDir(), "bg_${System.currentTimeMillis()}").also { file ->
                requireContext().contentResolver.openInputStream(uri)?.let { FileUtils.writeStreamToFile(it, file) }
            }.path
            builder.data(uri)
        }
        val result = with(builder.build()) {
            Coil.imageLoader(context).execute(this)
        }
        val drawable = result.drawable
        // Any result that is not a BitmapDrawable, including a failed load, leaves the drawable
        // null.
        val bitmap = (drawable as? BitmapDrawable)?.bitmap
        // Fit the picture to the area below the top of the scroll view
        bitmap?.cropBitmap(
            binding.noteScrollView.width,
            binding.rootLayout.height - binding.noteScrollView.top
        )?.let { bitmap2 ->
            BitmapDrawable(resources, bitmap2)
        }
    }
    // On a null drawable the steps below still run, so both views end up with no background.
    drawable?.apply {
        tileModeY = Shader.TileMode.REPEAT
        tileModeX = Shader.TileMode.REPEAT
    }
    // Clearing the container leaves the scroll view as the only view showing the picture.
    binding.noteEditContainer.background = null
    binding.noteScrollView.background = drawable
    viewModel.setCustomBackground(-1, customBgUri, applyAll)
    SolarManager.trackEvent("Upload_Custom_Paper", null, "上传自定义笔记纸")
}
