package com.zendarel.timenote.ui.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.ext.addMutableFlag
import com.zendarel.timenote.ui.note.NoteHelper
import com.zendarel.timenote.ui.widget.service.ToDoListBindService
import com.zendarel.timenote.ui.widget.service.ToDoListService

/**
 * 待办小组件（小/中/大）的共同部分：列表由 ToDoListService 的 ToDoListFactory 提供，
 * 勾选一条待办时由 ToDoListBindService 移除并刷新，样式来自小组件设置。
 */
abstract class ToDoWidget : AppWidgetProvider() {

    abstract fun createRemoteViews(context: Context): RemoteViews

    abstract fun getWidgetClass(): Class<*>

    /** 已连上的服务直接用，否则先绑定 ToDoListBindService，连上后再回调 */
    private fun withService(context: Context, callback: (ToDoListBindService.LocalBinder) -> Unit) {
        // The binder lives in the companion, so once it is set, all widget classes share one
        // connection.
        binder?.let {
            callback(it)
            return
        }
        TimeNoteApp.instance.bindServiceSafely(
            ToDoServiceConnection(callback),
            Intent(context, ToDoListBindService::class.java),
            Context.BIND_AUTO_CREATE
        )
    }

    /** 重新绑定列表、点击事件和样式，并通知列表数据已变 */
    fun updateWidget(context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        val ids = manager.getAppWidgetIds(ComponentName(context, getWidgetClass()))
        // With no placed widgets of this class, nothing is built and the service is not bound.
        if (ids.isEmpty()) return
        val views = createRemoteViews(context)
        val widgetName = getWidgetClass().name
        // toUri includes the widgetClass extra, so each widget class gets its own data URI.
        val listIntent = Intent(context, ToDoListService::class.java).apply {
            putExtra("widgetClass", widgetName)
            // 每种小组件一个列表，data 不同才不会共用同一个 factory
            data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
        }
        views.setRemoteAdapter(R.id.widget_todo_listview, listIntent)
        views.setEmptyView(R.id.widget_todo_listview, R.id.widget_todo_empty)
        // 列表项的点击（勾选 / 编辑）以 fill-in intent 合进这个模板，回到本小组件的 onReceive
        val template = Intent(context, getWidgetClass())
        // The template must stay mutable so each row's fill-in intent can supply the action and
        // key_todo_id that onReceive reads.
        views.setPendingIntentTemplate(
            R.id.widget_todo_listview,
            PendingIntent.getBroadcast(context, 0, template, addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
        )
        // The setting and add intents share request code 0 but differ in action, so they remain
        // separate PendingIntents.
        val settingIntent = Intent().apply {
            setClassName(context.packageName, FeatureWidget.getActivityClassName())
            action = "action_widget_setting"
            data = Uri.parse(widgetName)
        }
        views.setOnClickPendingIntent(
            R.id.widget_todo_setting,
            PendingIntent.getActivity(context, 0, settingIntent, addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
        )
        val addIntent = Intent().apply {
            setClassName(context.packageName, FeatureWidget.getActivityClassName())
            action = WidgetConstants.ACTION_APP_TODO
            data = Uri.parse(widgetName)
        }
        views.setOnClickPendingIntent(
            R.id.widget_todo_add,
            PendingIntent.getActivity(context, 0, addIntent, addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
        )
        // Posted once without styling; the service callback re-posts the same views with
        // background and alpha.
        manager.updateAppWidget(ids, views)

        withService(context) {
            val service = it.getService()
            service.reloadTodoItems()
            // A null style skips the restyle, but the list is still told to reload.
            service.buildWidgetStyle(widgetName)?.run {
                views.setInt(R.id.todo_widget_bg, "setAlpha", alpha)
                views.setImageViewResource(R.id.todo_widget_bg, background)
                manager.updateAppWidget(ids, views)
            }
            // Makes the list's factory reload its data.
            manager.notifyAppWidgetViewDataChanged(ids, R.id.widget_todo_listview)
        }
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // A null context skips the update.
        updateWidget(context ?: return)
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        NoteHelper.updateWidgetCount()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // super handles the standard widget broadcasts first; broadcasts with no key_todo_id, such
        // as refreshWidget's update, stop at the check below.
        super.onReceive(context, intent)
        context ?: return
        val todoId = intent?.getStringExtra("key_todo_id") ?: return
        when (intent.action) {
            // 勾选: 从小组件上移除这条待办
            "note.action_update" -> withService(context, RemoveTodoCallback(todoId, this, context))
            // 点文字: 打开应用
            "note.action_edit" -> context.startActivity(Intent().apply {
                setClassName(context.packageName, FeatureWidget.getActivityClassName())
                action = "note.action_edit"
                putExtra("key_todo_id", todoId)
                // NEW_TASK is needed because a receiver's context is not an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }

    companion object {
        /** 已连上的 ToDoListBindService, 由 ToDoServiceConnection 设置 */
        var binder: ToDoListBindService.LocalBinder? = null

        /** 待办变化后刷新所有待办小组件 */
        fun refreshWidget() {
            val context = TimeNoteApp.appContext
            // Each class with placed widgets gets an update broadcast carrying its ids, so its
            // onUpdate runs updateWidget; classes with none are skipped.
            listOf(ToDoWidgetSmall::class.java, ToDoWidgetMiddle::class.java, ToDoWidgetLarge::class.java).forEach {
                val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, it))
                if (ids.isNotEmpty()) {
                    context.sendBroadcast(Intent(context, it).apply {
                        action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                        putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                    })
                }
            }
        }
    }
}
