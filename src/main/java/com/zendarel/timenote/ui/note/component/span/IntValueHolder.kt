package com.zendarel.timenote.ui.note.component.span

/**
 * 可变整型值持有者
 */
class IntValueHolder(var value: Int = 0)
