/*
 * Imports a Markdown document from a content Uri as a new note and returns its id. It first
 * rejects files whose reported size exceeds the repository limit, then reads the text as UTF-8 and
 * re-checks the byte count when the size was unknown. It derives a unique title from the file name
 * and stores the note under a random UUID.
 */
package com.zendarel.timenote

import android.net.Uri
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.repository.DocumentNoteRepository
import java.util.UUID

internal suspend fun MainActivity.importMarkdownNote(uri: Uri, fileName: String): String {
    val afd = contentResolver.openAssetFileDescriptor(uri, "r")
    // 无法获取文件大小时为 -1，读取内容后再按字节数校验
    val size = afd?.use { it.length } ?: -1L
    // A size exactly at the limit is accepted; only larger files throw.
    if (size > DocumentNoteRepository.MAX_CONTENT_SIZE) {
            throw MainActivity.MarkdownFileTooLargeException("Markdown 文件超过100KB，暂不支持导入")
        }

        // A null stream yields an empty note rather than an error.
        val markdown = contentResolver.openInputStream(uri)
            ?.bufferedReader(Charsets.UTF_8)
            ?.use { it.readText() }
            .orEmpty()

        // An unknown size (-1) is checked here instead, using the UTF-8 byte count after reading,
        // against the same limit.
        if (size < 0 && markdown.toByteArray(Charsets.UTF_8).size > DocumentNoteRepository.MAX_CONTENT_SIZE) {
            throw MainActivity.MarkdownFileTooLargeException("Markdown 文件超过100KB，暂不支持导入")
        }

        // Only an exact trailing ".md" or ".MD" is stripped, so "a.Md" keeps its suffix.
        val uniqueTitle = documentRepository.generateUniqueTitle(fileName.removeSuffix(".md").removeSuffix(".MD"))
        val id = UUID.randomUUID().toString()
        val note = DocumentNote(id, uniqueTitle, markdown)
        documentRepository.createNote("MARKDOWN", note, isTop = false, isSave = false, applyAll = false)
        return id
}
