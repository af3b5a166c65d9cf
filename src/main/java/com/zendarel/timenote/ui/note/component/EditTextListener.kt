package com.zendarel.timenote.ui.note.component

/**
 * 编辑框删字时通知：start 起删去 count 个字符，text 是删之前的全文
 */
interface EditTextListener {
    fun onTextRemoved(start: Int, count: Int, text: String)
}
