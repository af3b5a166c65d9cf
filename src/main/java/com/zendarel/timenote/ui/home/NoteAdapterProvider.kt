/*
 * Supplies a new NoteAdapter each time it is invoked.
 */
package com.zendarel.timenote.ui.home

import com.zendarel.timenote.ui.note.NoteAdapter

/**创建笔记列表适配器 */
internal object NoteAdapterProvider : () -> NoteAdapter {
    override fun invoke(): NoteAdapter = NoteAdapter()
}
