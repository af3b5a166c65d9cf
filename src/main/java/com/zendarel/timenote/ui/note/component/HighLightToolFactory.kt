/*
 * Creates a new RichToolBackgroundColor on every invoke, so the object acts as a no-argument
 * factory for the highlight tool.
 */
package com.zendarel.timenote.ui.note.component

import com.zendarel.timenote.ui.note.component.toolitem.RichToolBackgroundColor

/** 高亮颜色工具工厂方法 */
internal object HighLightToolFactory : () -> RichToolBackgroundColor {
    override fun invoke(): RichToolBackgroundColor {
        return RichToolBackgroundColor()
    }
}
