/*
 * Handles a picked video Uri by turning it into a local File off the main thread and then
 * inserting it into the note on the UI thread. The loading view is shown first. The Uri is then
 * resolved to a File: on high versions per AndroidVersionUtils it is copied into the note storage
 * directory, and otherwise HyperLibUtils resolves it directly. On the UI thread the size and
 * attachment limits are checked, and an attachment is built and inserted. Both the normal and the
 * exception branches hide the loading view again.
 */
package com.zendarel.timenote.ui.note

import android.net.Uri
import androidx.core.view.isVisible
import androidx.documentfile.provider.DocumentFile
import com.zendarel.base.common.FileUtils
import com.zendarel.base.ext.showToast
import com.zendarel.base.utils.AndroidVersionUtils
import com.zendarel.base.utils.UriPathUtils
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.data.AttachentData
import com.zendarel.timenote.data.AttachentType
import com.zendarel.timenote.manager.NoteFileManager
import com.zendarel.timenote.ui.note.component.utils.HyperLibUtils
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File

/**
 * Implements (Uri) -> Unit, so an instance can be passed wherever a callback taking the chosen Uri
 * is expected.
 */
class VideoUriCallback(private val fragment: NoteEditFragment) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        fragment.binding.loadingContainer.isVisible = true
        fragment.doAsync {
            try {
                val videoFile: File?
                if (AndroidVersionUtils.isHighVersion()) {
                    // 先拷贝到应用目录再插入
                    val file = File(UriPathUtils.getPath(fragment.context, uri))
                    // The copy keeps the source file's name inside the storage directory; when that name is
                    // taken, it goes into a timestamp folder there, so an earlier note's video stays.
                    val sameName = File(NoteFileManager.getStorageDir(), file.name)
                    val newFilePath = if (!sameName.exists()) sameName
                    else File(File(NoteFileManager.getStorageDir(), "${System.currentTimeMillis()}"), file.name)
                    // After this, videoFile is the copy, so the path stored in the attachment
                    // points into app storage rather than at the picked source.
                    FileUtils.copyFile(file, newFilePath)
                    videoFile = newFilePath
                } else {
                    // This result may be null, which the UI block reports with the failure toast.
                    videoFile = HyperLibUtils.getFileFromUri(fragment.context, uri)
                }
                uiThread {
                    fragment.binding.loadingContainer.isVisible = false
                    if (videoFile == null) {
                        fragment.mActivity?.showToast("视频插入失败")
                    } else {
                        // If either check returns true, the insert is refused and the block
                        // returns before any attachment is built.
                        if (NoteHelper.insertFileCheck(videoFile.length(), fragment.mNavigation)) return@uiThread
                        if (fragment.noteFeatureManager.checkAttachmentLimit(
                                fragment.mNavigation,
                                videoFile.length(),
                                fragment.editBinding.richContent,
                                fragment.isNoteLocked()
                            )
                        ) {
                            return@uiThread
                        }
                        // The display name prefers the name the Uri's provider reports and falls
                        // back to the local file name. Size and path always come from the local
                        // file.
                        val attachent = DocumentNote.Attachent(
                            DocumentFile.fromSingleUri(fragment.requireContext(), uri)?.name
                                ?: videoFile.name,
                            videoFile.length(), videoFile.path
                        )
                        val fileData = AttachentData(AttachentType.VIDEO, attachent)
                        val resource = fragment.noteFeatureManager.buildAttachment(fileData)
                        fragment.insertAttachment(resource, fileData)
                    }
                }
            } catch (e: Exception) {
                // Any failure hides the loading view and shows a message.
                e.printStackTrace()
                uiThread {
                    fragment.binding.loadingContainer.isVisible = false
                    fragment.mActivity?.showToast("视频插入失败")
                }
            }
        }
    }
}
