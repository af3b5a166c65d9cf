/*
 * Given the chosen folder, possibly null, adds the file there through the fragment, then reloads
 * its notes.
 */
package com.zendarel.timenote.ui.home

import com.zendarel.timenote.data.NoteFolderData

class AddFileFolderCallback(
    private val fragment: NoteListFragment
) : Function1<NoteFolderData?, Unit> {
    override fun invoke(it: NoteFolderData?) {
        fragment.addFileToFolder(it)
        fragment.reloadNotes()
    }
}
