/*
 * Reads and writes a UTF-8 JSON string stored under the /AIGC key of the PieceInfo dictionary in a
 * PDF's document catalog, using PDFBox for Android. Writing first saves a temp file beside the
 * source that holds an all-X placeholder with the payload's byte length. It then patches those
 * bytes in place and swaps the temp file over the original. Both public methods initialize PDFBox
 * lazily first.
 */
package com.zendarel.timenote.ui.share

import android.content.Context
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.cos.COSDictionary
import com.tom_roush.pdfbox.cos.COSName
import com.tom_roush.pdfbox.cos.COSString
import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.io.File

/**
 * PDF AIGC 元数据写 / 读：
 *   - 读：取文档目录字典下子字典中的 /AIGC 字符串
 *   - 写：先写入等长 X 占位并保存到临时文件 → 在字节中把占位替换为实际内容 → 用临时文件替换原 PDF
 */
object PdfAigcMarker {
    private const val AIGC_KEY = "AIGC"
    /**
     * The name as it appears in the saved file's raw bytes, which replaceMarker searches for.
     */
    private val AIGC_MARKER_BYTES = "/AIGC".toByteArray(Charsets.UTF_8)

    @Volatile
    private var initialized = false

    /**
     * Runs PDFBoxResourceLoader.init with the application context at most once, even across threads.
     */
    @Synchronized
    private fun ensureInit(context: Context) {
        if (!initialized) {
            PDFBoxResourceLoader.init(context.applicationContext)
            initialized = true
        }
    }

    /** 在 ByteArray 里找 sub，从 start 起返回首个匹配下标；找不到 → -1 */
    private fun indexOf(haystack: ByteArray, needle: ByteArray, start: Int): Int {
        // Last start index at which the needle still fits. If the needle is longer, maxIdx is
        // negative and -1 is returned; for example, sizes 10 and 5 give maxIdx 5.
        val maxIdx = haystack.size - needle.size
        var i = start
        while (i <= maxIdx) {
            var match = true
            for (j in needle.indices) {
                if (haystack[i + j] != needle[j]) {
                    match = false
                    break
                }
            }
            if (match) return i
            i++
        }
        return -1
    }

    /**
     * 在 pdf 全文里找 /AIGC 标记后的 "(X...X)"，把占位替换为 payload 字符串。
     * 要求 payload.size == X 占位长度。
     *
     * @return true 成功替换；false 占位不存在或长度不一致
     */
    private fun replaceMarker(file: File, payload: ByteArray): Boolean {
        val data = file.readBytes()
        val markerStart = indexOf(data, AIGC_MARKER_BYTES, 0)
        if (markerStart < 0) return false

        // 跳到下一个 '(' 起始
        var open = markerStart + AIGC_MARKER_BYTES.size
        // Scans past the name and any separator to the next '('.
        while (open < data.size && data[open] != '('.code.toByte()) open++
        if (open >= data.size) return false
        open += 1  // 跳过 '('

        // Position where ')' must be if the placeholder has exactly payload.size bytes; for
        // example, a 40-byte payload with '(' at 100 gives open 101 and close 141.
        val close = open + payload.size
        // 校验占位是全 X，且长度匹配
        if (close >= data.size || data[close] != ')'.code.toByte()) return false
        for (i in payload.indices) {
            if (data[open + i] != 'X'.code.toByte()) return false
        }
        // A same-length overwrite keeps every byte offset, so the cross-reference offsets written
        // by PDFBox stay valid.
        for (i in payload.indices) data[open + i] = payload[i]
        file.writeBytes(data)
        return true
    }

    /**
     * 读 → 打开文档取 /AIGC 字符串 → 关闭。失败 / 无 AIGC 标记 → null。
     */
    fun readAigcMarker(context: Context, pdfPath: String): String? {
        val source = File(pdfPath)
        // Missing or empty files return null before PDFBox is initialized or loaded.
        if (!source.exists() || source.length() == 0L) return null
        ensureInit(context)

        // Any load or parse exception becomes null through getOrNull.
        return runCatching {
            PDDocument.load(source).use { doc ->
                val dictionary = doc.documentCatalog.cosObject.getDictionaryObject(COSName.PIECE_INFO) as? COSDictionary
                // Decoded as UTF-8, matching how writeAigcMarker encodes the payload.
                val value = dictionary?.getDictionaryObject(COSName.getPDFName(AIGC_KEY)) as? COSString
                value?.let { String(it.bytes, Charsets.UTF_8) }
            }
        }.getOrNull()
    }

    /**
     * 写 → 等长 X 占位保存到临时文件 → 复写实际 payload → 替换原 PDF。
     */
    fun writeAigcMarker(context: Context, pdfPath: String, conversationId: String): Boolean {
        val source = File(pdfPath)
        if (!source.exists() || source.length() == 0L) return false
        ensureInit(context)

        // Placed in the same directory so renameTo can move it over the source.
        val tmp = File(source.parentFile, "${source.name}.metadata.tmp")
        val marker = ShareUtils.buildAigcJson(conversationId).toByteArray(Charsets.UTF_8)
        // One X per UTF-8 byte, so multi-byte characters still give matching lengths; for example,
        // a 3-byte character adds three X's.
        val placeholder = "X".repeat(marker.size)

        return try {
            PDDocument.load(source).use { doc ->
                val catalog = doc.documentCatalog.cosObject
                var dictionary = catalog.getDictionaryObject(COSName.PIECE_INFO) as? COSDictionary
                if (dictionary == null) {
                    dictionary = COSDictionary()
                    catalog.setItem(COSName.PIECE_INFO, dictionary)
                }
                dictionary.setItem(COSName.getPDFName(AIGC_KEY), COSString(placeholder))
                // use closes the document after saving, before the temp file's bytes are
                // rewritten.
                doc.save(tmp)
            }

            if (!replaceMarker(tmp, marker)) {
                tmp.delete()
                return false
            }
            // Source is removed first because renameTo onto an existing file behaves differently
            // across platforms.
            if (source.exists() && !source.delete()) {
                tmp.delete()
                return false
            }
            if (!tmp.renameTo(source)) {
                // Fallback when rename fails: copy over the source, delete the temp file only if
                // the copy succeeded, and return whether it did.
                val copied = runCatching { tmp.copyTo(source, overwrite = true) }.isSuccess
                if (copied) tmp.delete()
                return copied
            }
            true
        } catch (e: Throwable) {
            tmp.delete()
            false
        }
    }
}
