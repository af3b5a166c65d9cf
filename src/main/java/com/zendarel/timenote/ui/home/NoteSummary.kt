package com.zendarel.timenote.ui.home

import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.ui.note.stripMarkdown

/** Markdown 正文去掉标记后的纯文本 */
fun toPlainText(markdown: String): String = stripMarkdown(markdown)

/** 列表里 Markdown 笔记显示的摘要 */
fun getNoteSummary(note: NoteModel): String = toPlainText(note.describe.orEmpty())
