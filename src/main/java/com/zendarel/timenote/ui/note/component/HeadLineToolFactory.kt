/*
 * Returns a new RichToolHeadLine on each invoke, so the object is usable as a no-argument factory.
 */
package com.zendarel.timenote.ui.note.component

import com.zendarel.timenote.ui.note.component.toolitem.RichToolHeadLine

/** 标题工具工厂方法 */
internal object HeadLineToolFactory : () -> RichToolHeadLine {
    override fun invoke(): RichToolHeadLine {
        return RichToolHeadLine()
    }
}
