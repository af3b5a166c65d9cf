package com.zendarel.timenote.ui.note.component.span

import android.graphics.Typeface
import android.text.style.StyleSpan

/**
 * Markdown 模式的加粗（**text**），类型与普通加粗分开，便于分别查找
 */
class MarkdownBoldStyleSpan : StyleSpan(Typeface.BOLD)
