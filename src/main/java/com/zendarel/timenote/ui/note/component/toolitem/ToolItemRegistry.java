/*
 * Declares a final class named ToolItemRegistry with no fields or methods.
 */
package com.zendarel.timenote.ui.note.component.toolitem;

public final class ToolItemRegistry {
}
