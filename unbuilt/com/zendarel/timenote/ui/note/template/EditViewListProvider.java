package com.zendarel.timenote.ui.note.template;

import android.graphics.drawable.Drawable;

import bv.k_2;

import com.zendarel.database.entities.EditSpan;
import com.zendarel.database.entities.EditView;

import java.util.List;
import java.util.Map;

/**
 * Saves a list of EditViews and builds a new list from a span-to-drawable map.
 */
public interface EditViewListProvider {
    void saveEditViews(@k_2 List<EditView> editViews);

    @k_2 List<EditView> createEditViews(@k_2 Map<EditSpan, Drawable> colorSpanDrawableMap);
}
