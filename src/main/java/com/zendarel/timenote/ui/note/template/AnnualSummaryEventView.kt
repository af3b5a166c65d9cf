package com.zendarel.timenote.ui.note.template

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * 年度总结的"大事回顾"卡片: 表头一行、若干事件行和底部的加减栏竖排在一起。
 * 模板按这个类型认出这张卡片 (保存、简介), 其余都是 LinearLayout 的行为。
 */
class AnnualSummaryEventView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs)
