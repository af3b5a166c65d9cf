/*
 * Turns a picked document Uri into a local File in the background, then on the UI thread checks
 * its size against the note's limits and inserts it as a file attachment. On Harmony devices a
 * path that can be resolved is copied into the app's temp directory first; every other case goes
 * through HyperLibUtils. Nothing is inserted if no file results or either check refuses it.
 */
package com.zendarel.timenote.ui.note

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.zendarel.base.common.FileUtils
import com.zendarel.base.utils.OSUtils
import com.zendarel.base.utils.UriPathUtils
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.data.AttachentData
import com.zendarel.timenote.data.AttachentType
import com.zendarel.timenote.manager.StorageDirectories
import com.zendarel.timenote.ui.note.component.utils.HyperLibUtils
import java.io.File
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class NoteEditFragmentSelectFile(private val fragment: NoteEditFragment, private val uri: Uri) : (AnkoAsyncContext<NoteEditFragment>) -> Unit {
    override fun invoke(ctx: AnkoAsyncContext<NoteEditFragment>) {
        val file = if (OSUtils.isHarmony()) {
            val path = UriPathUtils.getPath(fragment.context, uri)
            // An unresolvable path on Harmony falls back to the same lookup used on other systems.
            if (path == null) {
                HyperLibUtils.getFileFromUri(fragment.context, uri)
            } else {
                // Copy the picked file into the app's own directory
                val oldFile = File(path)
                // The copy keeps the source file's name inside the temp directory.
                File(StorageDirectories.getTempDir(), oldFile.name).also {
                    FileUtils.copyFile(oldFile, it)
                }
            }
        } else {
            HyperLibUtils.getFileFromUri(fragment.context, uri)
        }
        fragment.run {
            // File resolution ran off the UI thread, so the checks and view updates are posted
            // back here.
            ctx.uiThread {
                // A null or missing file ends the work without inserting anything.
                file?.takeIf { it.exists() }?.let {
                    // Both checks must return false for the attachment to be inserted; true from
                    // either one stops it.
                    if (!NoteHelper.insertFileCheck(it.length(), mNavigation)) {
                        if (!noteFeatureManager.checkAttachmentLimit(
                                mNavigation,
                                it.length(),
                                editBinding.richContent,
                                isNoteLocked()
                            )
                        ) {
                            // Prefers the provider's display name for the Uri and falls back to
                            // the local file's own name.
                            val fileName = DocumentFile.fromSingleUri(requireContext(), uri)?.name
                                ?: it.name
                            // The stored path points at the local file, which may be the temp copy
                            // rather than the original document.
                            val data = AttachentData(
                                AttachentType.FILE,
                                DocumentNote.Attachent(fileName, it.length(), it.path)
                            )
                            insertAttachment(noteFeatureManager.buildAttachment(data), data)
                        }
                    }
                }
            }
        }
    }


}
