/*
 * Checks whether an image behind a content URI meets the upload rules, in this order: MIME type
 * from the ContentResolver, raw byte size through queryFileSize, then pixel size from a decode
 * that reads only the bounds. validate returns the first failing Result2, or Valid when all three
 * checks pass. validateAll runs validate on each URI in turn. The object keeps no state between
 * calls.
 */
package com.zendarel.timenote.ui.note

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns

/**
 * AI 图片验证工具
 * 校验图片格式、大小、尺寸
 */
object AiImageValidator {

    /** 单张图片最大 20MB（原始文件大小） */
    const val MAX_FILE_SIZE = 20L * 1024 * 1024

    /** 最小宽高 480px */
    const val MIN_DIMENSION = 480

    /** 允许的图片 MIME 类型 */
    val ALLOWED_TYPES = setOf("image/jpeg", "image/jpg", "image/png")

    sealed class Result2 {
        /** 校验通过 */
        object Valid : Result2()
        /** 不支持的格式（如 WEBP、GIF、HEIC） */
        object UnsupportedType : Result2()
        /** 文件过大 */
        object TooLarge : Result2()
        /** 尺寸过小 */
        object TooSmall : Result2()
    }

    /**
     * 查询文件大小（原始文件，非解码后的 bitmap 大小）
     */
    fun queryFileSize(context: Context, uri: Uri): Long {
        // Stays 0 when the query gives no cursor, no row or no SIZE column, and 0 then passes the
        // size check.
        var size = 0L
        context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val idx = cursor.getColumnIndex(OpenableColumns.SIZE)
                    if (idx >= 0) {
                        size = cursor.getLong(idx)
                    }
                }
            }
        return size
    }

    /**
     * 验证图片是否满足 AI 调用条件
     * 可在子线程调用（会打开 InputStream）
     */
    fun validate(context: Context, uri: Uri): Result2 {
        // 1. 检查 MIME 类型
        val mime = context.contentResolver.getType(uri)
        // A null type is not in the set either, so a URI with no known type is rejected here.
        if (mime !in ALLOWED_TYPES) {
            return Result2.UnsupportedType
        }

        // 2. 检查文件大小
        val fileSize = queryFileSize(context, uri)
        // The limit is 20,971,520 bytes: a file of exactly that size passes, and one byte more
        // gives TooLarge.
        if (fileSize > MAX_FILE_SIZE) {
            return Result2.TooLarge
        }

        // 3. 检查图片尺寸（只解码边界不加载像素）
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)?.use { input ->
            BitmapFactory.decodeStream(input, null, opts)
        }

        if (opts.outWidth < MIN_DIMENSION || opts.outHeight < MIN_DIMENSION) {
            return Result2.TooSmall
        }

        return Result2.Valid
    }

    /**
     * 批量验证
     * @return 第一个不通过的 Result2，全部通过则 Result2.Valid
     */
    fun validateAll(context: Context, uris: List<Uri>): Result2 {
        for (uri in uris) {
            val r = validate(context, uri)
            // Stops at the first failure, so later URIs are never opened; an empty list gives
            // Valid.
            if (r != Result2.Valid) return r
        }
        return Result2.Valid
    }
}
