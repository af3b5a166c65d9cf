package com.zendarel.timenote.ui.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.widget.RemoteViews
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.ext.addMutableFlag
import com.zendarel.timenote.ext.onEventWithValue
import com.zendarel.timenote.ui.note.NoteHelper
import com.zendarel.timenote.ui.widget.service.ToDoListBindService

class ShorthandWidget : AppWidgetProvider() {

    private var remoteViews: RemoteViews? = null

    private var dataService: ToDoListBindService.LocalBinder? = null
    private var serviceConnection: ServiceConnection? = null

    private var bound = false

    // Uses the cached binder, or binds ToDoListBindService first and hands its binder to the callback once connected.
    private fun withDataService(context: Context, callback: (binder: ToDoListBindService.LocalBinder) -> Unit) {
        dataService?.let {
            callback(it)
        } ?: run {
            serviceConnection = object : ServiceConnection {
                override fun onServiceConnected(componentName: ComponentName?, binder: IBinder?) {
                    // The cast assumes the service returns its LocalBinder in the same process;
                    // any other binder type throws ClassCastException here.
                    dataService = binder as ToDoListBindService.LocalBinder
                    callback(dataService!!)
                    // The connection is dropped right after the single callback, but dataService
                    // stays cached, so later calls on this instance skip binding.
                    TimeNoteApp.instance.unbindService(this)
                }

                override fun onServiceDisconnected(componentName: ComponentName?) {
                }
            }
            val serviceIntent = Intent(context, ToDoListBindService::class.java)
            // Binding goes through the application object rather than the widget context, because
            // a broadcast receiver's context refuses bindService.
            bound = TimeNoteApp.instance.bindServiceSafely(serviceConnection!!, serviceIntent, Context.BIND_AUTO_CREATE)
        }
    }

    private fun getRemoteViews(context: Context): RemoteViews {
        // The layout is inflated into a RemoteViews only once per instance; later updates mutate
        // and resend the same object.
        return if (remoteViews == null) {
            RemoteViews(context.packageName, R.layout.widget_shorthand).also {
                remoteViews = it
            }
        } else {
            remoteViews!!
        }
    }

    private fun updateWidget(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int) {
        if (context == null) return
        val remoteViews = getRemoteViews(context)
        val settingIntent = Intent()
        settingIntent.setClassName(context.packageName, FeatureWidget.getActivityClassName())
        settingIntent.action = "action_widget_setting"
        // Intent.filterEquals compares data, so putting this class name here keeps the settings
        // PendingIntent apart from other widgets' ones that also use request code 0.
        settingIntent.data = Uri.parse(this.javaClass.name)
        // With FLAG_UPDATE_CURRENT, a matching existing PendingIntent is reused and its extras
        // replaced rather than a new one created.
        val pendingSettingIntent = PendingIntent.getActivity(context, 0, settingIntent, addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
        remoteViews.setOnClickPendingIntent(R.id.widget_shorthand_setting, pendingSettingIntent)
        val addIntent = Intent(context, ShorthandActivity::class.java)
        addIntent.action = actionWidgetShorthand
        val pendingAddIntent = PendingIntent.getActivity(context, 0, addIntent, addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
        remoteViews.setOnClickPendingIntent(R.id.widget_shorthand_add, pendingAddIntent)
        // The first push makes both buttons work even if the service never connects or returns no
        // style.
        appWidgetManager?.updateAppWidget(appWidgetId, remoteViews)

        withDataService(context) {
            // A null style skips the block, leaving the layout's default look.
            it.getService().buildWidgetStyle(this@ShorthandWidget.javaClass.name)?.run {
                // The host calls the view's setAlpha method with this int by reflection.
                remoteViews.setInt(R.id.widget_shorthand_bg, "setAlpha", alpha)
                remoteViews.setImageViewResource(R.id.widget_shorthand_bg, background)
                remoteViews.setTextColor(R.id.widget_shorthand_title, textColor)
                // The second push sends the same views again, now carrying the style.
                appWidgetManager?.updateAppWidget(appWidgetId, remoteViews)
            }
        }
    }

    override fun onAppWidgetOptionsChanged(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int, newOptions: Bundle?) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        updateWidget(context, appWidgetManager, appWidgetId)
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        // onEnabled fires only when the first instance of this provider is placed, so the event is
        // logged once per placement of the first widget.
        onEventWithValue("xiaozujiantianjia", "桌面速记组件")
        NoteHelper.updateWidgetCount()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // A null id array updates nothing.
        appWidgetIds?.forEach {
            updateWidget(context, appWidgetManager, it)
        }
    }

    companion object {
        const val actionWidgetShorthand = "action_widget_shorthand" //随手小记点击事件之一
    }
}
