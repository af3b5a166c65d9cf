/*
 * Finds web image links in Markdown text and loads images through Coil's shared image loader,
 * either with callbacks or as a suspend call that returns a Bitmap. Every load converts its source
 * with resolveSource, turns off hardware bitmaps and, given a positive width, caps the size at
 * that width by four times that width. A result is accepted only as a BitmapDrawable whose bitmap
 * is not recycled and has positive dimensions; anything else becomes a failure callback or null.
 */
package com.zendarel.timenote.ui.note.component.toolitem

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object MarkdownImageCoilLoader {
    private val imagePattern = Regex(
        """!\[[^\]]*]\(\s*(?:<([^>]*)>|([^\s)]+))(?:\s+"[^"]*")?\s*\)"""
    )

    @JvmStatic
    fun extractImageUrls(markdown: String): List<String> {
        if (markdown.isEmpty()) return emptyList()
        // The linked set drops repeated URLs but keeps the order in which they first appear.
        val urls = linkedSetOf<String>()
        imagePattern.findAll(markdown).forEach { match ->
            val angleUrl = match.groupValues[1]
            val directUrl = match.groupValues[2]
            // A group that did not match yields an empty string, so the bare form is used whenever
            // the angle form is absent.
            val url = angleUrl.ifEmpty { directUrl }
            // Relative and local paths are left out; only absolute http and https links are
            // returned.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                urls.add(url)
            }
        }
        return urls.toList()
    }

    @JvmStatic
    fun loadImage(context: Context, source: Uri, targetWidthPx: Int, callback: ImageCallback) {
        // Hardware bitmaps are turned off, which gives a software Bitmap that can be read from.
        val request = ImageRequest.Builder(context)
            .data(resolveSource(source))
            .allowHardware(false)
            .apply {
                // A width of zero or less leaves Coil's own sizing in place; a width of 300 gives
                // bounds of 300 by 1200.
                if (targetWidthPx > 0) {
                    size(targetWidthPx, targetWidthPx * 4)
                }
            }
            .target(object : Target {
                override fun onStart(placeholder: Drawable?) = Unit

                override fun onError(error: Drawable?) {
                    callback.onFailure()
                }

                override fun onSuccess(result: Drawable) {
                    // A drawable that is not a BitmapDrawable is reported as a failure.
                    val bitmap = (result as? BitmapDrawable)?.bitmap
                    if (bitmap != null && !bitmap.isRecycled && bitmap.width > 0 && bitmap.height > 0) {
                        callback.onSuccess(bitmap)
                    } else {
                        callback.onFailure()
                    }
                }
            })
            .build()
        // enqueue returns at once, and the callback runs later from the target above.
        Coil.imageLoader(context).enqueue(request)
    }

    @JvmStatic
    fun loadImage(context: Context, source: Uri, callback: ImageCallback) {
        loadImage(context, source, 0, callback)
    }

    @JvmStatic
    fun loadImageFromUrl(context: Context, url: String, targetWidthPx: Int, callback: ImageCallback) {
        loadImage(context, Uri.parse(url), targetWidthPx, callback)
    }

    @JvmStatic
    fun loadImageFromUrl(context: Context, url: String, callback: ImageCallback) {
        loadImage(context, Uri.parse(url), 0, callback)
    }

    suspend fun loadBitmap(context: Context, url: String, targetWidthPx: Int = 0): Bitmap? =
        withContext(Dispatchers.IO) {
            try {
                val request = ImageRequest.Builder(context)
                    .data(resolveSource(Uri.parse(url)))
                    .allowHardware(false)
                    .apply {
                        if (targetWidthPx > 0) {
                            size(targetWidthPx, targetWidthPx * 4)
                        }
                    }
                    .build()
                // execute suspends until the request finishes; any exception here or from Uri
                // parsing makes the result null.
                val result = Coil.imageLoader(context).execute(request)
                val drawable = result.drawable
                (drawable as? BitmapDrawable)?.bitmap
                    ?.takeIf { !it.isRecycled && it.width > 0 && it.height > 0 }
            } catch (_: Exception) {
                null
            }
        }

    // Content/file URIs are passed through, web URLs as strings, plain paths as a File when it exists.
    private fun resolveSource(source: Uri): Any {
        val sourceString = source.toString()
        // A plain path with no existing file falls back to the original Uri.
        return when {
            sourceString.startsWith("content://") || sourceString.startsWith("file://") -> source
            sourceString.startsWith("http://") || sourceString.startsWith("https://") -> sourceString
            else -> File(sourceString).takeIf(File::exists) ?: source
        }
    }

    /**
     * onSuccess only ever receives a bitmap that is not recycled and has a positive width and
     * height.
     */
    interface ImageCallback {
        fun onSuccess(bitmap: Bitmap)
        fun onFailure()
    }
}
