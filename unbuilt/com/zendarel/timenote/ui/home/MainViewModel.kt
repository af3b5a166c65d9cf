package com.zendarel.timenote.ui.home

import com.zendarel.database.entities.NoteFolder

class MainViewModel {

    class NoteFolderSortComparator: Comparator<NoteFolder> {
        override fun compare(a: NoteFolder, b: NoteFolder): Int {
            // Ascending by sort, the same order FetchFolderSortComparator gives.
            return compareValues(a.sort, b.sort)
        }
    }
}
