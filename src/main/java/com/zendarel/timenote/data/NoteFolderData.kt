/*
 * A Parcelable list item for a folder, or, when isNote is set, for a note shown inside a folder.
 * diffCallback lets list adapters match items by id and redraw a row only when data-class equality
 * changes. That equality compares every constructor field.
 */
package com.zendarel.timenote.data

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import kotlinx.parcelize.Parcelize

/**
 * 列表中显示的文件夹（笔记本）, amount 为笔记数量文字。
 * 在文件夹列表中也用来显示文件夹下的笔记（isNote）。
 */
@Parcelize
data class NoteFolderData(
    var id: String,
    var name: String,
    var amount: String,
    var isEncrypt: Boolean = false,
    var cover: String = "",
    var parentId: String = "",
    var description: String = "",
    var isNote: Boolean = false,
    var isMarkdown: Boolean = false,
    /** 移动笔记时：笔记已在这个文件夹里 */
    var current: Boolean = false
) : Parcelable {

    companion object {
        /** 列表差分：同 id 为同一项，各字段相同为内容未变 */
        val diffCallback = object : DiffUtil.ItemCallback<NoteFolderData>() {
            // Example: renaming a folder keeps its id, so the items count as the same but their
            // contents differ. The row is then rebound rather than removed and re-added.
            override fun areItemsTheSame(oldItem: NoteFolderData, newItem: NoteFolderData) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: NoteFolderData, newItem: NoteFolderData) = oldItem == newItem
        }
    }
}
