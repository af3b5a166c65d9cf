/*
 * Contract for a span that holds a checked state and handles touch events at given coordinates.
 */
package com.zendarel.timenote.ui.note.component.span;

import android.view.MotionEvent;

import org.jetbrains.annotations.NotNull;

public interface CheckableSpan {

    boolean isChecked();
    void setChecked(boolean checked);

    boolean onTouch(@NotNull MotionEvent controller, float x, float y);
}
