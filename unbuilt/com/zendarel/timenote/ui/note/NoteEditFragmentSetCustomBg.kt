/*
 * Loads a note background image from a web address or a local file path with Coil on the IO
 * dispatcher. A bitmap result is scaled to the scroll view's width and a height taken from the
 * layout, then set as a tiled, repeating background of the note scroll view. The container's own
 * background is cleared so only the scroll view's image shows. A result that is not a bitmap
 * leaves the scroll view with no background.
 */
package com.zendarel.timenote.ui.note

import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import coil.Coil
import coil.request.ImageRequest
import com.zendarel.base.ext.CoroutineCallback
import com.zendarel.base.ext.dp
import com.zendarel.base.ext.getScreenHeight
import com.zendarel.base.ext.isWebUrl
import com.zendarel.base.ext.scaleBitmap
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class NoteEditFragmentSetCustomBg(private val fragment: NoteEditFragment, private val bg: String) : (CoroutineCallback) -> Unit {
    override fun invoke(safeLaunch: CoroutineCallback) {
        safeLaunch.block {
            val context = fragment.context!!
            val builder = ImageRequest.Builder(context)
            // The result is handed back out of the IO context, and the views are updated after
            // that.
            val bitmapDrawable = withContext(Dispatchers.IO) {
                val request = builder.apply {
                    if (bg.isWebUrl()) {
                        data(okhttp3.v_2.w.h(bg))
                    } else {
                        data(File(bg))
                    }
                }.build()
                val drawable = Coil.imageLoader(request.context).execute(request).drawable
                // Any drawable that is not a BitmapDrawable gives null, so the scroll view
                // background is cleared.
                if (drawable is BitmapDrawable) {
                    // Use the visible area below the scroll view, at least about one screen high
                    val y = fragment.run { binding.rootLayout.height - binding.noteScrollView.top }.let { height ->
                        val screenHeight = fragment.context!!.getScreenHeight()
                        // Example: with a 2000 px screen, an area 1200 px high is used as is; an
                        // area 800 px high becomes 2000 minus 20 dp.
                        if (height > (screenHeight / 2)) {
                            height
                        } else {
                            screenHeight - 20f.dp()
                        }
                    }
                    BitmapDrawable(fragment.resources, drawable.bitmap.scaleBitmap(fragment.binding.noteScrollView.width, y))
                } else {
                    null
                }
            }
            // Repeating on both axes tiles the scaled bitmap when the content grows taller or
            // wider than it.
            bitmapDrawable?.setTileModeY(Shader.TileMode.REPEAT)
            bitmapDrawable?.setTileModeX(Shader.TileMode.REPEAT)
            // The container background is cleared even when the image is null.
            fragment.binding.noteEditContainer.background = null
            fragment.binding.noteScrollView.background = bitmapDrawable
        }
        safeLaunch.onError { }
    }
}
