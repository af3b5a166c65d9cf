/*
 * Contract that builds a non-null list of EditView from an EditSpan-to-Drawable map, and accepts a
 * list of EditView through saveEditViews.
 */
package com.zendarel.timenote.ui.note.template;

import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.NotNull;

import com.zendarel.database.entities.EditSpan;
import com.zendarel.database.entities.EditView;

import java.util.List;
import java.util.Map;

public interface EditViewListProvider {
    void saveEditViews(@NotNull List<EditView> editViews);

    @NotNull List<EditView> createEditViews(@NotNull Map<EditSpan, Drawable> colorSpanDrawableMap);
}
