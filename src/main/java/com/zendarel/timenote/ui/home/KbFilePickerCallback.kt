/*
 * Opens the file import screen for a picked file, passing its path, a title and, when there is
 * one, the current folder.
 */
package com.zendarel.timenote.ui.home

import android.os.Bundle
import com.zendarel.timenote.R

/**跳转文件导入页 */
internal class KbFilePickerCallback(
    private val fragment: NoteListFragment
) : (String, String) -> Unit {
    override fun invoke(localPath: String, displayName: String) {
        fragment.navControllerOf().navigate(R.id.aiFileImportFragment, Bundle().apply {
            putString("key_file_path", localPath)
            // Only the last extension is removed: "report.v2.pdf" becomes "report.v2", and a name
            // without a dot stays whole.
            putString("key_note_title", displayName.substringBeforeLast('.'))
            // The folder id is added only when a current folder exists and its id is not empty.
            fragment.currentFolderOf()?.id?.takeIf { it.isNotEmpty() }?.let {
                putString("key_folder_id", it)
            }
        })
    }
}
