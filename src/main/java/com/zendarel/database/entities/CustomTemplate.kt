package com.zendarel.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 自定义模板, templateId 为模板笔记（DocumentNote）的 id
 */
@Entity(tableName = "CustomTemplate")
data class CustomTemplate(
    @PrimaryKey var id: String,
    var title: String = "",
    var cover: String = "",
    var status: String = "",
    var type: String = "",
    var templateId: String = "",
    var remoteUrl: String = "",
    var upload: Int = 0,
    var createTime: Long = 0,
    var updateTime: Long = 0
)
