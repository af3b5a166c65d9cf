/*
 * Uploads a local image off the main thread, then swaps its markdown tag in the editor for the
 * returned URL while keeping the selection in place relative to the edit.
 */
package com.zendarel.timenote.ui.note

import android.widget.EditText
import com.zendarel.base.ext.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 上传 Markdown 图片，并将编辑器中的本地路径替换为远程 URL。 */
private suspend fun NoteEditFragment.replaceUploadedMarkdownImage(
    localPath: String,
    editor: EditText,
    insertPosition: Int,
    noteId: String,
) {
    try {
        val remoteUrl = withContext(Dispatchers.IO) {
            uploadImageUrl(noteId, localPath)
        }
        // Only an http-prefixed result that differs from the local path triggers a replacement.
        if (remoteUrl.isEmpty() || remoteUrl == localPath || !remoteUrl.startsWith("http")) return
        val sp = editor.text ?: return
        val s = sp.toString()
        val oldTag = "![image]($localPath)"
        val newTag = "![image]($remoteUrl)"
        val hinted = insertPosition.coerceAtLeast(0)
        val foundHint = s.indexOf(oldTag, hinted)
        // Searches from the insert position first, falling back to the whole text if the tag now
        // sits earlier.
        val matchStart = if (foundHint >= 0) foundHint else s.indexOf(oldTag)
        if (matchStart < 0) return
        val matchEnd = matchStart + oldTag.length
        val editable = editor.text ?: return
        val selStart = editor.selectionStart.coerceAtLeast(0)
        val selEnd = editor.selectionEnd.coerceAtLeast(0)
        val delta = newTag.length - oldTag.length
        editable.replace(matchStart, matchEnd, newTag)
        // Offsets before the tag stay, those after it shift by delta, and those inside it land at
        // the new tag's end; e.g. with delta 10, a cursor at 50 past the tag moves to 60.
        val newSelStart = when {
            selStart <= matchStart -> selStart
            selStart >= matchEnd -> selStart + delta
            else -> matchStart + newTag.length
        }.coerceIn(0, editor.length())
        val newSelEnd = when {
            selEnd <= matchStart -> selEnd
            selEnd >= matchEnd -> selEnd + delta
            else -> matchStart + newTag.length
        }.coerceIn(0, editor.length())
        editor.setSelection(newSelStart, newSelEnd)
    } catch (e: Exception) {
        Log.e("uploadMarkdownImageAndReplace", "upload failed: ${e.message}")
    }
}
