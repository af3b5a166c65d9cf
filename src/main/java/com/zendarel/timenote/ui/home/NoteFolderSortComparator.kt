/*
 * Orders note folders by their sort value in ascending order, delegating the comparison to
 * compareValues.
 */
package com.zendarel.timenote.ui.home

import com.zendarel.database.entities.NoteFolder

/**
 * 按 sort 字段排序笔记本
 */
class NoteFolderSortComparator : Comparator<NoteFolder> {
    override fun compare(o1: NoteFolder, o2: NoteFolder): Int {
        return compareValues(o1.sort, o2.sort)
    }
}
