package com.zendarel.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * 待办
 */
@Entity(tableName = "ToDoEntity")
data class ToDoEntity(
    @PrimaryKey var id: String = UUID.randomUUID().toString(),
    var content: String = "",
    var isChecked: Boolean = false,
    var createTime: Long = System.currentTimeMillis(),
    var updateTime: Long = System.currentTimeMillis(),
    var status: String = ""
)
