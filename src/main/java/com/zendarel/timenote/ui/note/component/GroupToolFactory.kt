/*
 * Creates a new RichToolGroup on every invoke, so the object acts as a no-argument factory.
 */
package com.zendarel.timenote.ui.note.component

import com.zendarel.timenote.ui.note.component.toolitem.RichToolGroup

/** 工具组工厂方法 */
internal object GroupToolFactory : () -> RichToolGroup {
    override fun invoke(): RichToolGroup {
        return RichToolGroup()
    }
}
