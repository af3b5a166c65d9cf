package com.zendarel.database.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 富文本中的一段样式（字体、颜色、图片、附件、模板视图等）
 */
@Parcelize
data class EditSpan(
    var spanType: String = "", // 样式类型, 如 IMAGE、REPLACEMENT、SIZE、HEADLINE
    var start: Int = 0,
    var end: Int = 0,
    var source: String? = null, // 图片、链接等的来源
    var value: String = "",
    var view: EditView? = null, // 模板视图样式对应的视图数据
    var textSize: Int = 0,
    var textColor: Int = 0,
    var background: Int = 0,
    var width: Int = 0,
    var height: Int = 0,
    var index: Int = 0,
    var align: String = "",
    var isChecked: Boolean = false,
    var attachmentId: String = "" // 附件样式对应的附件 id
) : Parcelable
