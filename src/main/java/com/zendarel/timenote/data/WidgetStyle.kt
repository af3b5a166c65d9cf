package com.zendarel.timenote.data

/**
 * 桌面小组件的外观: 背景透明度(0~255)、背景图、标题颜色
 */
data class WidgetStyle(
    val alpha: Int,
    val background: Int,
    val textColor: Int
)
