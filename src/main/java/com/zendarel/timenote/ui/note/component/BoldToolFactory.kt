/*
 * Creates a new BoldToolItem on each invoke, so the object serves as a no-argument factory.
 */
package com.zendarel.timenote.ui.note.component

import com.zendarel.timenote.ui.note.component.toolitem.BoldToolItem

/** 粗体工具工厂方法 */
internal object BoldToolFactory : () -> BoldToolItem {
    override fun invoke(): BoldToolItem {
        return BoldToolItem()
    }
}
