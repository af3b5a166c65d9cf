/*
 * Callback contract for a home tab bar: one method reports the chosen tab position, and four
 * report boolean changes for edit mode, selection, night mode and loading.
 */
package com.zendarel.timenote.ui.home;

import org.jetbrains.annotations.NotNull;

public interface HomeTabListener {
    int STATE_OFF = 0;
    int STATE_ON = 1;

    @NotNull
    Defaults DEFAULT_INSTANCE = Defaults.INSTANCE;

    void onTabSelected(int position);

    void onEditModeChanged(boolean isEditMode);

    void onSelectionChanged(boolean isSelected);

    void onNightModeChanged(boolean isNight);

    void onLoadingChanged(boolean show);

    final class Defaults{
        public static final Defaults INSTANCE = new Defaults();

        public static final int VALUE_TRUE = 1;
        public static final int VALUE_FALSE = 0;
    }
}
