/*
 * Contract for building an EditView, which may be null, from a view that may be null plus an
 * EditSpan-to-Drawable map, and for removing one EditSpan.
 */
package com.zendarel.timenote.ui.note.template;

import android.graphics.drawable.Drawable;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.zendarel.database.entities.EditSpan;
import com.zendarel.database.entities.EditView;

import java.util.Map;

public interface EditSpanHandler {
    @Nullable EditView createEditView(@Nullable View view, @NotNull Map<EditSpan, Drawable> colorSpanDrawableMap);

    void removeSpan(@NotNull EditSpan editSpan);
}
