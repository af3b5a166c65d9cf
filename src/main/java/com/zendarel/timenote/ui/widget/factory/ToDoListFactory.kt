package com.zendarel.timenote.ui.widget.factory

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.zendarel.base.ext.debugTagged
import com.zendarel.timenote.R
import com.zendarel.timenote.data.ToDoData
import com.zendarel.timenote.ui.note.component.utils.BitmapUtils
import com.zendarel.timenote.ui.widget.service.ToDoListBindService

class ToDoListFactory(val context: Context, val intent: Intent?) :
    RemoteViewsService.RemoteViewsFactory {

    /**
     * This list is a snapshot from the last reload, and getCount and getViewAt both read it.
     */
    private var todoList = mutableListOf<ToDoData>()

    private val mWidgetName: String? by lazy {
        // This is null when the intent or the extra is missing, and it is passed as is to
        // getWidgetStyleColor.
        intent?.getStringExtra("widgetClass")
    }

    override fun onCreate() {
        debugTagged("ToDoListFactory", "onCreate")
        todoList.clear()
        todoList.addAll(ToDoListBindService.getTodoItems())
    }

    override fun onDataSetChanged() {
        debugTagged("ToDoListFactory", "onCreate")
        // The list is cleared first so that a reload replaces the items instead of appending
        // duplicates.
        todoList.clear()
        todoList.addAll(ToDoListBindService.getTodoItems())
    }

    override fun onDestroy() {

    }

    override fun getCount(): Int = todoList.size

    override fun getViewAt(position: Int): RemoteViews {
        // The host asks only for positions from 0 to getCount() minus 1.
        val todo = todoList[position]
        val remoteView = RemoteViews(context.packageName, R.layout.adapter_todo_widget_item)
        remoteView.setTextViewText(R.id.widget_todo_item_edit, todo.content)
        val fillInIntent = Intent().apply {
            this.action = "note.action_update"
            this.putExtra("key_todo_id", todo.id)
        }
        remoteView.setOnClickFillInIntent(R.id.widget_item_check_box, fillInIntent)
        val editIntent = Intent().apply {
            this.action = "note.action_edit"
            this.putExtra("key_todo_id", todo.id)
        }
        remoteView.setOnClickFillInIntent(R.id.widget_todo_item_edit, editIntent)
        var widgetTextColor = ToDoListBindService.getWidgetStyleColor(mWidgetName)
        // A transparent result counts as no style and falls back to #333333.
        if (widgetTextColor == Color.TRANSPARENT) {
            widgetTextColor = Color.parseColor("#333333")
        }
        if (todo.isChecked) {
            remoteView.setImageViewResource(
                R.id.widget_item_check_box,
                R.drawable.btn_daiban_detail_click
            )
            // Checked items use alpha 125 out of 255, so their text shows at about half opacity.
            remoteView.setTextColor(
                R.id.widget_todo_item_edit,
                BitmapUtils.withAlpha(widgetTextColor, 125)
            )
        } else {
            remoteView.setImageViewResource(
                R.id.widget_item_check_box,
                R.drawable.btn_daiban_detail
            )
            if (widgetTextColor != Color.TRANSPARENT) {
                remoteView.setTextColor(R.id.widget_todo_item_edit, widgetTextColor)
            }
        }
        return remoteView
    }

    override fun getLoadingView(): RemoteViews {
        // This empty layout is shown while the real rows are being built.
        return RemoteViews(context.packageName, R.layout.view_empty)
    }

    override fun getViewTypeCount(): Int {
        // Every row uses the same layout, so there is one view type.
        return 1
    }

    override fun getItemId(position: Int): Long {
        // The ids are just positions. Because hasStableIds returns false, the host does not rely
        // on them across reloads.
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }
}
