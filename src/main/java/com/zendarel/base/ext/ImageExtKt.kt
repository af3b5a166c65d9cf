/*
 * Extension helpers for showing, caching, converting and saving images. loadImage and displayImage
 * look for a url first in memoryCache, then in a PNG file under cacheDir, and only then download
 * it. A download fills both caches, so later calls for the same url stop at an earlier step. Both
 * caches are keyed from the url: memoryCache by the full string, the disk file by the host (dots
 * replaced) plus the last path segment. The remaining functions encode, decode, scale, crop or
 * round bitmaps and build dimmed, blurred or shaped drawables without touching the caches.
 */
package com.zendarel.base.ext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.Base64
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.zendarel.base.BaseApplication
import com.zendarel.timenote.R
import com.zendarel.base.common.FileUtils
import com.zendarel.base.utils.BlurUtils
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.SoftReference
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.jetbrains.anko.withAlpha

/**
 * Computed once, when this file's top-level state is first used. It is the parent of
 * getExternalFilesDir(null), which can be null when external storage is unavailable.
 */
var cacheDir: String? = BaseApplication.instance.getExternalFilesDir(null)?.parentFile?.absolutePath

/**
 * Maps a full url to a soft reference, so a key can still be present after the garbage collector
 * has cleared its bitmap. Callers must check both the key and the value.
 */
val memoryCache: HashMap<String, SoftReference<Bitmap>>? = HashMap()

fun ImageView.loadImageFile(file: File) {
    Glide.with(context)
            .load(file)
            .into(this)
}

fun ImageView.loadImageUrl(url: String) {
    Glide.with(context)
            .load(url)
            .into(this)
}

/**
 * The lookup steps run in a fixed order and each returns early on success. The callback is passed
 * only to the network step, so it runs only when that download fails.
 */
@Synchronized
fun ImageView.loadImage(url: String, callback: Callback?, decode: Boolean = false) {
    if (showMemoryCachedImage(this, url)) return
    if (showLocalImage(this, url)) return
    loadFromNetwork(this, url, callback)
}

// 本地缓存路径：缓存目录 + 域名(点替换为zjzy) + 文件名
private fun buildCacheFilePath(url: String) =
        "$cacheDir/${url.getHost2().replace(".", "zjzy")}${url.substring(url.lastIndexOf("/") + 1)}"

private fun showMemoryCachedImage(view: ImageView, url: String): Boolean {
    // This returns true only when the url key is present and its soft reference still holds a
    // bitmap.
    if (memoryCache!!.containsKey(url)) {
        val ref = memoryCache!![url]
        val bmp = ref?.get()
        if (bmp != null) view.setImageBitmap(bmp)
        return bmp != null
    }
    return false
}

private fun showLocalImage(view: ImageView, url: String): Boolean {
    // For a url whose last segment is a.png, the file is cacheDir, then the host with its dots
    // replaced, then a.png. Two urls on one host that end in the same segment share one file.
    val localPath = buildCacheFilePath(url)
    // This reads only the header, so a missing or undecodable file is rejected before a full
    // decode is attempted.
    if (localPath.isDecodableImage()) {
        val localBmp = BitmapFactory.decodeFile(localPath)
        if (localBmp != null) {
            view.setImageBitmap(localBmp)
            return true
        }
    }
    return false
}

private fun loadFromNetwork(element: ImageView, url: String, callback: Callback?) {
    debugTagged("loadWithNetWork", "url:$url")
    // Glide delivers the result on the main thread. Success updates the view and then both caches;
    // failure only runs the callback.
    Glide.with(element.context)
            .asBitmap()
            .load(url)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    debugTagged("loadWithNetWork", "onLoadFailed:$errorDrawable")
                    callback?.execute()
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    element.setImageBitmap(resource)
                    memoryCache?.put(url, SoftReference(resource))
                    saveToCache(resource)
                }

                private fun saveToCache(bitmap: Bitmap) {
                    try {
                        // use closes the stream even if compress throws. An IOException is only
                        // logged, so the view and memoryCache keep the new bitmap without a disk
                        // copy.
                        BufferedOutputStream(FileOutputStream(File(buildCacheFilePath(url)))).use { outStream ->
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)
                            outStream.flush()
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            })
}

/**
 * The lookup order is memory, then a disk file, then a raw HttpURLConnection download on a new
 * thread. Unlike loadImage, a bitmap found on disk is also put back into memoryCache.
 */
@Synchronized
fun ImageView.displayImage(url: String, callback: Callback?, cacheInBG: Boolean = false) {
    // When the key exists but its reference was cleared, the disk branch is skipped and control
    // falls through to the network download.
    if (memoryCache!!.containsKey(url)) {
        val cacheBitmap = memoryCache!![url]?.get()
        if (cacheBitmap != null) {
            setImageBitmap(cacheBitmap)
            return
        }
    } else {
        // Same name that buildCacheFilePath produces, without the directory prefix.
        val diskCacheFileName = "${url.getHost2().replace(".", "zjzy")}${url.substring(url.lastIndexOf("/") + 1)}"
        // listFiles returns null when the directory is missing or not a directory; the disk search
        // is then skipped.
        val diskCacheDir = File(cacheDir).listFiles()
        diskCacheDir?.let {
            // Linear scan for an exact name match; the index ends equal to the array size when no
            // file matches.
            var matchFileName = 0
            while (matchFileName < diskCacheDir.size) {
                if (diskCacheFileName == diskCacheDir[matchFileName].name) {
                    break
                }
                matchFileName++
            }
            if (matchFileName < diskCacheDir.size) {
                val tmpBmp = BitmapFactory.decodeFile("$cacheDir/$diskCacheFileName")
                if (tmpBmp != null) {
                    // The bitmap is stored first and then read back through the map to be shown.
                    memoryCache!![url] = SoftReference(tmpBmp)
                    if (memoryCache!!.containsKey(url)) {
                        val reBitmap = memoryCache!![url]?.get()
                        if (reBitmap != null) {
                            setImageBitmap(reBitmap)
                        }
                    }
                    // The view already shows the disk copy. This only refreshes the file in the
                    // background and does not update the view.
                    if (cacheInBG && context.isNetworkAvailable()) cacheImageInBackground(url)
                } else {
                    // A matching file that fails to decode runs the callback, and the return
                    // prevents any network attempt.
                    callback?.execute()
                }
                return
            }
        }
    }

    // Without a network connection nothing is shown and the callback does not run.
    if (context.isNetworkAvailable()) {
        val thread = Thread(Runnable {
            // openUrlStream returns null on any connection exception; use closes the stream after
            // decoding.
            val bitmap = url.openUrlStream()?.use { BitmapFactory.decodeStream(it) }
            // A failed download or decode (a content:// or file address too) caches nothing and runs the callback.
            if (bitmap == null) {
                post { callback?.execute() }
                return@Runnable
            }
            // Both posts run on the view's UI thread in the order posted, so the map is written
            // before the bitmap is shown.
            post { memoryCache?.put(url, SoftReference(bitmap)) }

            post {
                setImageBitmap(bitmap)
            }
            val cacheDirs = File(cacheDir)
            if (!cacheDirs.exists()) {
                cacheDirs.mkdirs()
            }

            val cacheFileName = "${url.getHost2().replace(".", "zjzy")}${url.substring(url.lastIndexOf("/") + 1)}"
            val cacheFilePathName = "$cacheDir/$cacheFileName"
            val cacheFile = File(cacheFilePathName)
            // If createNewFile throws, the callback is posted and the write below is still
            // attempted.
            if (!cacheFile.exists()) {
                try {
                    cacheFile.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                    post {
                        callback?.execute()
                    }
                }

            }
            // Any write failure runs the callback even though the view already shows the
            // downloaded bitmap.
            try {
                val fos = FileOutputStream(cacheFile)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.close()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                post {
                    callback?.execute()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                post {
                    callback?.execute()
                }
            }
        })
        thread.start()

    }
}

/**
 * A circle image goes straight to Glide with circleCrop, bypassing memoryCache, the disk cache and
 * the callback. Otherwise uri!! throws a NullPointerException for a null uri before displayImage
 * runs.
 */
fun ImageView.loadGlideImage(uri: String?,
                             isCircleImage: Boolean = false,
                             normal: Boolean = true,
                             callback: Callback? = null,
                             cacheInBG: Boolean = false) {
    if (isCircleImage) {
        val option = RequestOptions.circleCropTransform()
        Glide.with(context)
                .load(uri)
                .apply(option)
                .into(this)
    } else {
        displayImage(uri!!, callback, cacheInBG)
    }
}

fun ImageView.loadPlaceholderImage(uri: String?,
                                   placeholderRes: Int,
                                   normal: Boolean = true,
                                   width: Int = -1,
                                   height: Int = -1,
                                   errorImg: Boolean = true) {
    val option = RequestOptions()
    // The size override applies only when both width and height are given. The placeholder
    // resource also serves as the error image when errorImg is true.
    if (width != -1 && height != -1) {
        option.override(width, height)
    }
    option.placeholder(placeholderRes)
    if (errorImg) option.error(placeholderRes)
    Glide.with(context)
            .load(uri)
            .apply(option)
            .into(this)
}

/**
 * An existing file is deleted first. If the FileOutputStream constructor throws, that exception
 * propagates. Exceptions from compress are swallowed, and the stream is flushed and closed in
 * finally.
 */
fun Bitmap.saveAsPng(path: String, name: String) {
    val f = File(path, name)
    if (f.exists()) {
        f.delete()
    }
    val out = FileOutputStream(f)
    try {
        f.createNewFile()
        compress(Bitmap.CompressFormat.PNG, 100, out)
    } catch (th: Exception) {
    } finally {
        out.flush()
        out.close()
    }
}

/**
 * Opening with append false truncates the file. The result is compress's return value, and any
 * Throwable inside the try yields false.
 */
fun Bitmap.saveAsJpeg(file: File, quality: Int = 100): Boolean {
    val out = FileOutputStream(file, false)
    try {
        file.createNewFile()
        return compress(Bitmap.CompressFormat.JPEG, quality, out)
    } catch (th: Throwable) {
    } finally {
        out.flush()
        out.close()
    }
    return false
}

/**
 * Same as the File overload, with quality fixed at 100.
 */
fun Bitmap.saveAsJpeg(path: String): Boolean {
    val file = File(path)
    val out = FileOutputStream(file, false)
    try {
        file.createNewFile()
        return compress(Bitmap.CompressFormat.JPEG, 100, out)
    } catch (th: Throwable) {
    } finally {
        out.flush()
        out.close()
    }
    return false
}

/**
 * The bitmap is encoded to in-memory PNG bytes by toStream, and that stream is handed to
 * FileUtils.writeStreamToFile together with the file.
 */
fun Bitmap.saveToFile(path: String) {
    val f = File(path)
    if (f.exists()) {
        f.delete()
    }
    val out = FileOutputStream(f)
    val input = toStream()
    try {
        f.createNewFile()
        FileUtils.writeStreamToFile(input, f)
    } finally {
        input.close()
        out.flush()
        out.close()
    }
}

/**
 * A single channel write sends the buffer's remaining bytes, starting at its position and
 * advancing that position.
 */
fun ByteBuffer.saveToFile(path: String, name: String) {
    val f = File(path, name)
    if (f.exists()) {
        f.delete()
    }
    val channel = FileOutputStream(f, false).channel
    try {
        channel.write(this)
    } finally {
        channel?.close()
    }
}

/**
 * The overlay is a screen-sized bitmap filled with black at alpha (a * 255). For example, a = 0.5
 * gives alpha 127. Both layers are sized to the source bitmap, so the overlay covers exactly the
 * image.
 */
fun ImageView.setDimmedDrawable(firstDrawable: BitmapDrawable,
                                a: Float) {
    val dimmedBitmap = Bitmap.createBitmap(this.context.screenWidth(), this.context.screenHeight(), Bitmap.Config.ARGB_8888)
    dimmedBitmap.eraseColor(this.context.getColorCompat(R.color.black).withAlpha((a * 255).toInt()))
    val dimmedDrawable = LayerDrawable(arrayOf(firstDrawable, BitmapDrawable(dimmedBitmap)))
    dimmedDrawable.setLayerSize(0, firstDrawable.bitmap.width, firstDrawable.bitmap.height)
    dimmedDrawable.setLayerSize(1, firstDrawable.bitmap.width, firstDrawable.bitmap.height)
    setImageDrawable(dimmedDrawable)
}

/**
 * Same layering as setDimmedDrawable, but the bottom layer is wrapped from a raw bitmap.
 */
fun ImageView.setDimmedBitmap(bitmap: Bitmap,
                              a: Float) {
    val dimmedBitmap = Bitmap.createBitmap(this.context.screenWidth(), this.context.screenHeight(), Bitmap.Config.ARGB_8888)
    dimmedBitmap.eraseColor(this.context.getColorCompat(R.color.black).withAlpha((a * 255).toInt()))
    val dimmedDrawable = LayerDrawable(arrayOf(BitmapDrawable(bitmap), BitmapDrawable(dimmedBitmap)))
    dimmedDrawable.setLayerSize(0, bitmap.width, bitmap.height)
    dimmedDrawable.setLayerSize(1, bitmap.width, bitmap.height)
    setImageDrawable(dimmedDrawable)
}

/**
 * drawable 转成bitmap对象。
 */
fun Drawable.toBitmap(): Bitmap {
    // Transparent or translucent drawables get ARGB_8888, and opaque ones get RGB_565. A drawable
    // with no intrinsic size reports -1, for which createBitmap throws IllegalArgumentException.
    val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, if (opacity != PixelFormat.OPAQUE)
        Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565)
    val canvas = Canvas(bitmap)
    // setBounds leaves the drawable with these bounds after the call returns.
    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    draw(canvas)
    return bitmap
}

/**
 * bitmap 转成 input stream
 */
fun Bitmap.toStream(): InputStream {
    // The whole PNG encoding is held in memory before the stream is returned.
    val out = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.PNG, 100, out)
    val test = out.toByteArray()
    return ByteArrayInputStream(test)
}

fun Bitmap.toPngBytes(): ByteArray {
    val out = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.PNG, 100, out)
    return out.toByteArray()
}

/**
 * drawable 转成 input stream
 */
fun Drawable.toStream(): InputStream? {
    // Rasterizes at intrinsic size with toBitmap and then PNG-encodes with Bitmap.toStream.
    return toBitmap().toStream()
}

/**
 * Downloads and writes the same cache file as displayImage, but does not show the bitmap, touch
 * memoryCache or run a callback. Failures are only logged.
 */
private fun cacheImageInBackground(url: String) {
    val thread = Thread(Runnable {
        val bitmap = url.openUrlStream()?.use { BitmapFactory.decodeStream(it) } ?: return@Runnable
        val cacheDirs = File(cacheDir)
        if (!cacheDirs.exists()) {
            cacheDirs.mkdirs()
        }

        val cacheFileName = "${url.getHost2().replace(".", "zjzy")}${url.substring(url.lastIndexOf("/") + 1)}"
        val cacheFilePathName = "$cacheDir/$cacheFileName"
        val cacheFile = File(cacheFilePathName)
        if (!cacheFile.exists()) {
            try {
                cacheFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        try {
            val fos = FileOutputStream(cacheFile)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    })
    thread.start()
}


/**
 * The rounded rectangle acts as a mask; SRC_IN then keeps source pixels only where the mask has
 * alpha. The default r of 6 is a corner radius in pixels.
 */
fun Bitmap.toRoundedBitmap(r: Float = 6f): Bitmap {
    val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)
    val paint = Paint()
    val rect = Rect(0, 0, width, height)
    val rectF = RectF(rect)
    paint.isAntiAlias = true
    canvas.drawARGB(0, 0, 0, 0)
    // Only the opaque alpha of this paint matters; the color is replaced by the source pixels
    // under SRC_IN.
    paint.color = Color.RED
    canvas.drawRoundRect(rectF, r, r, paint)
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(this, rect, rect, paint)
    return output
}

/**
 * BlurUtils.blurBitmap runs on an Anko background thread with argument 10. The callback receives
 * the drawable on the UI thread.
 */
fun Context.setBlurBackground(bitmap: Bitmap, callback: ((Drawable) -> Unit)) {
    doAsync {
        val blurBmp = BlurUtils.blurBitmap(this@setBlurBackground, bitmap, 10)
        val blurDrawable = BitmapDrawable(this@setBlurBackground.resources, blurBmp)
        uiThread {
            callback(blurDrawable)
        }
    }
}

/**
 * setSize gives the drawable an intrinsic size of 999 by 999 pixels; the radius applies to all
 * four corners.
 */
fun createRoundedDrawable(color: Int, radius: Float = 0f): Drawable {
    val gradientDrawable = GradientDrawable()
    gradientDrawable.cornerRadius = radius
    gradientDrawable.setColor(color)
    gradientDrawable.setSize(999, 999)
    return gradientDrawable
}

/**
 * The same fill and corners as createRoundedDrawable, plus a border strokeW pixels wide in color
 * strokeC.
 */
fun createStrokedDrawable(color: Int,
                          radius: Float = 0f,
                          strokeW: Int,
                          strokeC: Int): Drawable {
    val gradientDrawable = GradientDrawable()
    gradientDrawable.cornerRadius = radius
    gradientDrawable.setColor(color)
    gradientDrawable.setSize(999, 999)
    gradientDrawable.setStroke(strokeW, strokeC)
    return gradientDrawable
}

/**
 * Base64.decode throws IllegalArgumentException for malformed input before any image decoding
 * happens.
 */
fun String.toBitmap(): Bitmap {
    val decode = Base64.decode(this, Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(decode, 0, decode.size)
}

/**
 * 把图像按比例重画
 * @param ratioW 宽的比例
 * @param ratioH 高的比例
 * @return 缩放后的图像
 */
fun Bitmap.scale(ratioW: Float, ratioH: Float): Bitmap {
    // The matrix scales the whole source without filtering. For example, 1000x800 with 0.3 and 0.3
    // gives about 300x240.
    val matrix = Matrix()
    matrix.postScale(ratioW, ratioH) //长和宽放大缩小的比例
    val resizeBitmap = Bitmap.createBitmap(this, 0, 0, this.width, this.height, matrix, false)
    // resizeBitmap 为放大缩小后的图像数据
    return resizeBitmap
}

/**
 * bitmap转换为缩略图的Base64编码
 *
 * @return 返回base64的压缩缩略图
 */
fun Bitmap.toBase64SmtThumb(): String {
    // The thumbnail is 30% per side and encoded as JPEG quality 40. Base64.DEFAULT inserts line
    // breaks in the output.
    val thumbnailBitmap: Bitmap = scale(0.3f, 0.3f)

    val baos = ByteArrayOutputStream()
    thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos)
    return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
}

/**
 * size is in kilobytes, compared by integer division, so 200.9 KB counts as 200. Quality runs 100,
 * 100, 90 and down to 0, stopping once the encoding fits. The returned bitmap keeps the original
 * pixel dimensions and only carries the JPEG loss.
 */
fun Bitmap.compressToSize(size: Int): Bitmap? {
    val baos = ByteArrayOutputStream()
    var options = 100
    compress(Bitmap.CompressFormat.JPEG, options, baos) // 质量压缩，100表示不压缩
    while (baos.toByteArray().size / 1024 > size && options >= 0) { // 循环判断压缩后图片是否大于size，大于则继续压缩
        baos.reset() // 重置baos即清空baos
        compress(Bitmap.CompressFormat.JPEG, options, baos) // 这里压缩options%，把压缩后的数据存放到baos中
        options -= 10
    }
    val isBm = ByteArrayInputStream(baos.toByteArray())
    return BitmapFactory.decodeStream(isBm, null, null)
}

/**
 * A non-http url such as file: or content: fails the cast; like any other exception, that is
 * logged and null is returned.
 */
fun String.openUrlStream(): InputStream? {
    try {
        val conn = URL(this).openConnection() as HttpURLConnection
        return conn.inputStream
    } catch (th: Exception) {
        th.printStackTrace()
    }
    return null
}

/**
 * With inJustDecodeBounds, decodeFile fills only outWidth and outHeight. outWidth stays -1 for a
 * missing or undecodable file.
 */
private fun String.isDecodableImage(): Boolean {
    val option = BitmapFactory.Options()
    option.inJustDecodeBounds = true
    return try {
        BitmapFactory.decodeFile(this, option)
        if (option.outWidth != -1) true else false
    } catch (th: Exception) {
        false
    }
}

/**
 * 裁出 width x height 的图：先等比缩放到刚好铺满，再水平居中、从顶部开始裁。
 * 宽或高不大于 0 时返回 null。
 */
fun Bitmap.cropBitmap(width: Int, height: Int): Bitmap? {
    // Example: a 400x300 source cropped to 200x200. The ratio is max(0.5, 0.667) = 0.667, so the
    // scaled image is 266x200 and x = (266 - 200) / 2 = 33, y = 0. The maxOf calls keep a
    // truncated side from falling below the target.
    if (width <= 0 || height <= 0) return null
    val ratio = maxOf(width.toFloat() / this.width, height.toFloat() / this.height)
    val scaledWidth = maxOf(width, (this.width * ratio).toInt())
    val scaledHeight = maxOf(height, (this.height * ratio).toInt())
    val scaled = Bitmap.createScaledBitmap(this, scaledWidth, scaledHeight, true)
    return Bitmap.createBitmap(scaled, (scaledWidth - width) / 2, 0, width, height)
}
