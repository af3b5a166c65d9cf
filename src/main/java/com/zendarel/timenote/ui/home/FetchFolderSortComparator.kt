/*
 * Orders note folders by their sort value, lowest first, via compareValues.
 */
package com.zendarel.timenote.ui.home

import com.zendarel.database.entities.NoteFolder

class FetchFolderSortComparator: Comparator<NoteFolder> {
    override fun compare(a: NoteFolder, b: NoteFolder): Int {
        return compareValues(a.sort, b.sort)
    }
}
