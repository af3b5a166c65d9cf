/*
 * String constants for widget actions and widget kinds, kept in one final class so every user
 * compares against the same literals.
 */
package com.zendarel.timenote.ui.widget;

import org.jetbrains.annotations.NotNull;

public final class WidgetConstants {

    @NotNull
    public static final String ACTION_APP_TODO     = "action_widget_app_todo";

    @NotNull
    public static final String ACTION_APP_TODO_EMPTY = "action_widget_app_todo_empty";

    @NotNull
    public static final String ACTION_SETTING      = "action_widget_setting";

    @NotNull
    public static final String WIDGET_FEATURE      = "widget_feature";

    @NotNull
    public static final String WIDGET_TODO         = "widget_todo";

    @NotNull
    public static final String WIDGET_NOTE         = "widget_note";
}
