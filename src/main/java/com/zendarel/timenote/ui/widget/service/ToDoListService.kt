package com.zendarel.timenote.ui.widget.service

import android.content.Intent
import android.widget.RemoteViewsService
import com.zendarel.timenote.ui.widget.factory.ToDoListFactory

/**
 * 待办小组件列表的 RemoteViewsService：每个列表一个 ToDoListFactory（intent 带 widgetClass）
 */
class ToDoListService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory =
        ToDoListFactory(applicationContext, intent)
}
