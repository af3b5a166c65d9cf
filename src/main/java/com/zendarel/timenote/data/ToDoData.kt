package com.zendarel.timenote.data

import java.util.UUID

/**
 * 列表中显示的待办
 */
data class ToDoData(
    var id: String,
    var content: String,
    var isChecked: Boolean = false,
    var updateTime: Long = System.currentTimeMillis()
) {
    /** 新建的待办 */
    constructor(content: String) : this(UUID.randomUUID().toString(), content)

    /** 列表项类型, 0 为待办, 1 为已完成的标题 */
    var type: Int = 0
}
