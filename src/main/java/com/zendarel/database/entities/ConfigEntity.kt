package com.zendarel.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * 配置项（按 name 查找, 如 GeneralWallpaper、ocrCount、nonVip*Count）
 */
@Entity(tableName = "ConfigEntity")
data class ConfigEntity(
    @PrimaryKey var id: String = UUID.randomUUID().toString(),
    var name: String = "",
    var value: String = "",
    var createTime: Long = System.currentTimeMillis(),
    var updateTime: Long = System.currentTimeMillis(),
    var status: String = ""
)
