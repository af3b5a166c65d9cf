/*
 * STAND-IN for Matisse's MimeType (see Matisse.kt): the image types and ofImage().
 */
package com.zhihu.matisse

enum class MimeType(val mimeType: String) {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp");

    companion object {
        @JvmStatic
        fun ofImage(): Set<MimeType> = setOf(JPEG, PNG, GIF, BMP, WEBP)
    }
}
