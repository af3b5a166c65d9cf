package com.zendarel.timenote.ui.widget

import android.content.Context

import com.zendarel.timenote.ui.widget.service.ToDoListBindService

class RemoveTodoCallback(
    private val todoId: String,
    private val widget: ToDoWidget,
    private val context: Context?
) : Function1<ToDoListBindService.LocalBinder, Unit> {
    override fun invoke(binder: ToDoListBindService.LocalBinder) {
        val service = binder.getService()
        service.removeTodo(todoId)
        // Without a context, the to-do is still removed but the widget is not redrawn.
        context ?: return
        widget.updateWidget(context)
    }
}
