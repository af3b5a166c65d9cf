/*
 * STAND-IN for Umeng share's media types UMImage and UMWeb (com.umeng.umsdk:share-core, not served by Maven
 * Central). Only the members the app calls: they hold what is to be shared, which ShareAction hands on.
 */
package com.umeng.socialize.media

import android.content.Context
import android.graphics.Bitmap
import java.io.File

class UMImage private constructor(val context: Context, val source: Any) {
    enum class CompressStyle { SCALE, QUALITY }

    constructor(context: Context, bitmap: Bitmap) : this(context, bitmap as Any)
    constructor(context: Context, file: File) : this(context, file as Any)
    constructor(context: Context, resId: Int) : this(context, resId as Any)
    constructor(context: Context, url: String) : this(context, url as Any)

    var title: String? = null
    var isLoadImgByCompress: Boolean = true
    var compressStyle: CompressStyle = CompressStyle.SCALE
    private var thumbImage: UMImage? = null

    fun getThumb(): UMImage? = thumbImage

    fun setThumb(thumb: UMImage?) {
        thumbImage = thumb
    }
}

class UMWeb(val url: String?) {
    var title: String? = null
    var description: String? = null
    private var thumbImage: UMImage? = null

    fun getThumb(): UMImage? = thumbImage

    fun setThumb(thumb: UMImage?) {
        thumbImage = thumb
    }
}
