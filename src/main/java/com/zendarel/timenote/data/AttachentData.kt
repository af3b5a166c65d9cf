/*
 * Pairs an editor attachment with its type, plus mutable editor state: the span's bounds in the
 * text and the view that shows it.
 */
package com.zendarel.timenote.data

import android.view.View
import com.zendarel.database.entities.DocumentNote

/**
 * 编辑器中的一个附件及其类型
 */
data class AttachentData(val type: AttachentType, val att: DocumentNote.Attachent) {
    /** 附件跨度在正文中的位置 */
    var start: Int = 0
    var end: Int = 0

    /** 显示附件的视图（如录音播放条） */
    var view: View? = null
}
