/*
 * Adds one pinned header row before the first pinned item of each run, whether that item is at the
 * list start or follows an unpinned item.
 */
package com.zendarel.timenote.ui.home

import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.data.NoteType

/**
 * 置顶分组分割线插入器
 */
object StickTopSeparatorInserter {
    suspend fun insert(before: NoteModel?, after: NoteModel?): NoteModel? {
        return if (after != null &&
            after.isTop &&
            (before == null || !before.isTop)
        ) {
            NoteModel("__stick_top_header__", NoteType.STICK_TOP, "置顶")
        } else null
    }
}
