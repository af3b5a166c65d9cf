package com.zendarel.database.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 编辑视图中的一项数据（文本、文本样式、勾选状态、图片）
 */
@Parcelize
data class EditData(
    var content: String = "", // 文本内容
    var spans: ArrayList<EditSpan>? = null, // 文本上的样式
    var isCheck: Boolean? = null, // 勾选状态, 没有勾选框时为 null
    var image: String = "", // 图片或图标
    var hint: String = "" // 提示文字
) : Parcelable
