/*
 * Builds a new AlignmentToolItem on every invoke, so the object works as a no-argument factory.
 */
package com.zendarel.timenote.ui.note.component

import com.zendarel.timenote.ui.note.component.toolitem.AlignmentToolItem

/** 对齐工具工厂方法 */
internal object AlignmentToolFactory : () -> AlignmentToolItem {
    override fun invoke(): AlignmentToolItem {
        return AlignmentToolItem()
    }
}
