/*
 * Orders note folders by ascending createTime, for use wherever a Comparator of NoteFolder is
 * taken.
 */
package com.zendarel.timenote.ui.home

import com.zendarel.database.entities.NoteFolder

internal class FolderCreateTimeComparator : Comparator<NoteFolder> {
    override fun compare(folder1: NoteFolder, folder2: NoteFolder): Int {
        return compareValues(folder1.createTime, folder2.createTime)
    }
}
