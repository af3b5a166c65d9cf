package com.zendarel.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * 笔记文件夹（笔记本）, parentId 为 "" 时是一级文件夹
 */
@Entity(tableName = "NoteFolder")
data class NoteFolder(
    @PrimaryKey var id: String = UUID.randomUUID().toString(),
    var name: String = "",
    var amount: Int = 0,
    var createTime: Long = System.currentTimeMillis(),
    var updateTime: Long = System.currentTimeMillis(),
    var status: String = "", // edit / del
    var isEncrypt: Boolean = false,
    var cover: String = "", // 封面
    var parentId: String = "",
    var sort: Int = 0,
    var description: String = ""
) {
    constructor(name: String) : this(UUID.randomUUID().toString(), name)
}
