/*
 * A plain LinearLayout subclass; the two-argument constructor is the one layout inflation calls.
 * It adds no behavior.
 */
package com.zendarel.timenote.ui.note.template

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * 日记模板的头部: 日期、天气、心情一行 (view_template_diary_head 的根)
 * */
class DiaryHeadView : LinearLayout {

    constructor(context: Context) : super(context, null)

    constructor(context: Context, set: AttributeSet?) : super(context, set)

}
