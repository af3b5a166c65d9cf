/*
 * Callback for a click and a long click, each given the clicked View.
 */
package com.zendarel.timenote.ui.note;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface NoteViewListener {

    void onViewClick(@NotNull View view);

    void onViewLongClick(@NotNull View view);

}
