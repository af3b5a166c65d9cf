package com.zendarel.timenote.ui.widget;

import dh.a_2;

import fh.e_2;

@a_2(topLevelClass = ToDoWidgetActivity.class)
@e_2
@og.e_2(qg.a_2.class)
public interface ToDoWidgetActivityComponent {
    void inject(ToDoWidgetActivity toDoWidgetActivity);
}
