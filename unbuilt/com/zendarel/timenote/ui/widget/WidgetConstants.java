package com.zendarel.timenote.ui.widget;

import bv.k_2;

/**
 * Changing any value breaks matching against copies of the old string that were already stored or
 * sent.
 */
public final class WidgetConstants {

    @k_2
    public static final String ACTION_APP_TODO     = "action_widget_app_todo";

    @k_2
    public static final String ACTION_APP_TODO_EMPTY = "action_widget_app_todo_empty";

    @k_2
    public static final String ACTION_SETTING      = "action_widget_setting";

    @k_2
    public static final String WIDGET_FEATURE      = "widget_feature";

    @k_2
    public static final String WIDGET_TODO         = "widget_todo";

    @k_2
    public static final String WIDGET_NOTE         = "widget_note";
}
