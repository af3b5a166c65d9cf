/*
 * Turns recognized text and an optional source image into a saved document note, and passes OCR
 * requests to a repository. generateNewNote derives a title, copies the image off the main thread
 * through resolveImagePath, appends an image placeholder line with a matching IMAGE span, then
 * creates the note and shows a toast on the main thread. getTextByORC runs recognition on the IO
 * dispatcher and counts only successful results, while isOcrAvailable asks the repository whether
 * recognition may be used.
 */
package com.zendarel.timenote.ui.note.ocr

import android.net.Uri
import android.os.Environment
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendarel.base.common.FileUtils
import com.zendarel.base.ext.showToast
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.EditSpan
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.repository.DocumentNoteRepository
import com.zendarel.timenote.repository.OcrNoteRepository
import com.zendarel.timenote.ui.note.component.toolitem.RichImageTool
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.FileInputStream
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class OcrNoteViewMode @Inject constructor(
    private val noteRepository: OcrNoteRepository,
    private val documentRepository: DocumentNoteRepository
) : ViewModel() {

    /**
     * Copies a content:// image or an image from the cache directory into the
     * downloads folder of the external files directory and returns its path.
     */
    private fun resolveImagePath(imagePath: String): String {
        val context = TimeNoteApp.instance
        return if (imagePath.isNotEmpty()
            && (imagePath.startsWith("content://") || imagePath.startsWith(
                context.cacheDir.path
            ))
        ) {
            val ocrDirectoryPath = TimeNoteApp.instance.getExternalFilesDir(
                Environment.DIRECTORY_DOWNLOADS)
            val resultFile = if (imagePath.startsWith("content://")) {
                val uri = Uri.parse(imagePath)
                val descriptor = context.contentResolver.openFileDescriptor(uri, "r")
                val inputStream = FileInputStream(descriptor!!.fileDescriptor)
                // The display name is cut to its last path segment, and empty, "." or ".." names
                // are rejected, so the copy lands directly in the downloads directory; otherwise a
                // nanoTime-based .jpg name is used.
                val fileName = DocumentFile.fromSingleUri(context, uri)?.name
                    ?.let { File(it).name }
                    ?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
                val ocrFile = File(ocrDirectoryPath, fileName ?: (System.nanoTime().toString() + ".jpg"))
                // The descriptor and the stream are both closed after the write, the stream first.
                descriptor.use { inputStream.use { FileUtils.writeStreamToFile(inputStream, ocrFile) } }
                ocrFile
            } else {
                val originFile = File(imagePath)
                val ocrFile =
                    File(ocrDirectoryPath, "ocr_${System.currentTimeMillis()}.jpg").also {
                        if (it.exists()) it.createNewFile()
                    }
                FileUtils.copyFile(originFile, ocrFile)
                // The cache original is only marked for deletion at process exit, not removed
                // here.
                originFile.deleteOnExit()
                ocrFile
            }

            resultFile.path
        } else {
            ""
        }
    }

    fun generateNewNote(title: String, content: String, sourcePath: String?) {
        // An empty title falls back to the first ten characters of the content: 25 characters of
        // text give characters 0 to 9, while content of ten characters or fewer is used whole.
        val noteTitle = if (title.isEmpty()) {
            if (content.length > 10)
                content.substring(0, 10)
            else
                content
        } else
            title

        val document = DocumentNote(UUID.randomUUID().toString(), noteTitle, content)
        // The save is not cancelled with the ViewModel: the screen closes while the image is copied.
        viewModelScope.launch(NonCancellable) {
            sourcePath?.let {
                // The image copy runs on the IO dispatcher
                withContext(Dispatchers.IO) {
                    document.ocrPicture = resolveImagePath(sourcePath)
                }
            }
            val placeholderSpan = EditSpan()
            document.apply {
                // Offsets use the content length before the placeholder is appended: with 20
                // characters and a 4-character placeholder, start is 21 and end 23, leaving out
                // the placeholder's first and last character.
                placeholderSpan.start = content.length + 1
                placeholderSpan.end = content.length + RichImageTool.PLACEHOLDER_LINE.length - 1
                this.content += RichImageTool.PLACEHOLDER_LINE
                placeholderSpan.spanType = "IMAGE"
                placeholderSpan.source = this.ocrPicture
            }
            // The placeholder span is added even when no source path was given.
            document.spanList.add(placeholderSpan)
            documentRepository.createNote("OCR", document, false, true, false)
            withContext(Dispatchers.Main) {
                TimeNoteApp.instance.showToast("笔记保存成功")
            }
        }
    }

    /**
     * 获取ORC文字
     */
    suspend fun getTextByORC(data: ByteArray): Pair<Boolean, String> {
        val result = withContext(Dispatchers.IO) {
           noteRepository.getOcrText(data)
        }
        // The usage count grows only for successful recognitions, after the IO work returns.
        if (result.first) {
            noteRepository.incrementOcrCount()
        }
        return result
    }

    /**
     * 是否允许使用ORC识别
     */
    fun isOcrAvailable() = noteRepository.canUseOcr()
}
