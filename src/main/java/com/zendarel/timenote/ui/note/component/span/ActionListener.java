/*
 * Declares a single callback, onTrigger, which takes no arguments and returns nothing.
 */
package com.zendarel.timenote.ui.note.component.span;

public interface ActionListener {

    void onTrigger();
}
