package com.zendarel.timenote.ui.widget

import android.content.Context
import android.widget.RemoteViews
import com.zendarel.timenote.R
import com.zendarel.timenote.ext.onEventWithValue

class ToDoWidgetSmall : ToDoWidget() {

    private var remoteViews: RemoteViews? = null

    /**
     * Uses the square layout, built once per instance and then reused, so later actions add to the
     * same object.
     */
    override fun createRemoteViews(context: Context): RemoteViews {
        return if (this.remoteViews == null) {
            RemoteViews(context.packageName, R.layout.widget_todo_small_square).also { this.remoteViews = it }
        } else {
            this.remoteViews!!
        }
    }

    override fun getWidgetClass(): Class<*> {
        return this::class.java
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        onEventWithValue("xiaozujiantianjia", "待办组件小")
    }
}
