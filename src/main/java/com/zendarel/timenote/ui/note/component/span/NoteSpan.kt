package com.zendarel.timenote.ui.note.component.span

/**
 * 笔记里可保存的 span 的共同类型，按起点排序时使用（SpanStartComparator）
 */
interface NoteSpan
