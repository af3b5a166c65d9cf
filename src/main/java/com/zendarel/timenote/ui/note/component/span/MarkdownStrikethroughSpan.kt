package com.zendarel.timenote.ui.note.component.span

import android.text.style.StrikethroughSpan

/**
 * Markdown 模式的删除线（~~text~~）
 */
class MarkdownStrikethroughSpan : StrikethroughSpan()
