package com.zendarel.timenote.ui.note.component.span

import android.text.style.UnderlineSpan

/**
 * Markdown 模式的下划线（<u>text</u>）
 */
class MarkdownUnderlineSpan : UnderlineSpan()
