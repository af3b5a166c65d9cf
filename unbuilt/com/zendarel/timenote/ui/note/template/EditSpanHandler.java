package com.zendarel.timenote.ui.note.template;

import android.graphics.drawable.Drawable;
import android.view.View;

import bv.k_2;
import bv.l_2;

import com.zendarel.database.entities.EditSpan;
import com.zendarel.database.entities.EditView;

import java.util.Map;

/**
 * Turns a view into an EditView using per-span drawables; removeSpan drops one span.
 */
public interface EditSpanHandler {
    @l_2 EditView createEditView(@l_2 View view, @k_2 Map<EditSpan, Drawable> colorSpanDrawableMap);

    void removeSpan(@k_2 EditSpan editSpan);
}
