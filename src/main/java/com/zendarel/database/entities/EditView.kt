package com.zendarel.database.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 笔记的每一个编辑视图
 */
@Parcelize
data class EditView(
    var viewType: String = "", // 用于标识不同 View
    var editDatas: ArrayList<EditData>? = null,// 当前 view 的相关信息
    var multView: Boolean = false, // 是否为多层结构 View
    var dataViews: ArrayList<EditView>? = null // 用于保存多结构中的子结构
) : Parcelable
