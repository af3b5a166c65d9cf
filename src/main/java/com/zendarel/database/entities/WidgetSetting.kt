package com.zendarel.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 桌面小组件设置, widgetId 为小组件类名
 */
@Entity(tableName = "WidgetSetting")
data class WidgetSetting(
    @PrimaryKey var widgetId: String,
    var alpha: Int = 0, // 透明度百分比
    var style: Int = 0
)
