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

class FeatureWidget : AppWidgetProvider() {
    companion object {
        /**
         * The action and the note data URI share the same string, but one is set as the Intent
         * action and the other as its data.
         */
        const val ACTION_FEATURE_NOTE = "feature_note"
        const val DATA_FEATURE_NOTE = "feature_note"
        const val DATA_FEATURE_OCR = "feature_ocr"
        const val DATA_FEATURE_TEMPLATE = "feature_template"
        const val DEFAULT_ACTIVITY = "com.zendarel.timenote.DefaultActivity"
        const val KEY_UPDATE = "key_update"
        /**
         * Shared by all provider instances, so setter calls build up on this object until onUpdate
         * swaps in a fresh one.
         */
        private var cachedViews: RemoteViews? = null

        /**
         * Read on every update, so the buttons target whichever component NoteHelper reports at
         * that moment.
         */
        fun getActivityClassName() = NoteHelper.getCurrentAppIconComponent()
    }


    private var dataService: ToDoListBindService.LocalBinder? = null
    private var connection: ServiceConnection? = null
    private var bound = false
    /**
     * On the first call the service is bound. When it connects, the binder is cached, the callback
     * runs and the service is unbound straight away. Later calls on the same instance reuse the
     * cached binder without binding again.
     */
    private fun bindDataService(context: Context, callback: (ToDoListBindService.LocalBinder) -> Unit) {
        if (dataService == null) {
            val connection = object : ServiceConnection {
                override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
                    dataService = service as ToDoListBindService.LocalBinder
                    callback(dataService!!)
                    TimeNoteApp.instance.unbindService(this)
                    bound = false
                }

                override fun onServiceDisconnected(arg0: ComponentName?) {
                }
            }
            this@FeatureWidget.connection = connection
            val intent = Intent(context, ToDoListBindService::class.java)
            bound = TimeNoteApp.instance.bindServiceSafely(connection, intent, Context.BIND_AUTO_CREATE)
        } else {
            callback(dataService!!)
        }
    }

    /**
     * Creates the views with the medium layout only when nothing is cached yet.
     */
    private fun getRemoteViews(context: Context?): RemoteViews {
        return cachedViews ?: RemoteViews(context?.packageName, R.layout.widget_feature_medium)
            .also { cachedViews = it }
    }

    private fun updateWidget(context: Context, appWidgetManager: AppWidgetManager?, appWidgetId: Int) {
        val views = getRemoteViews(context)
        val packageName = context.packageName

        // 处理点击事件
        // 新建
        val openPendingIntent = Intent().apply {
            setClassName(packageName, getActivityClassName())
            action = ACTION_FEATURE_NOTE
            data = Uri.parse(DATA_FEATURE_NOTE)
        }.let {
            // All four PendingIntents use request code 0 with FLAG_UPDATE_CURRENT. They differ in
            // data URI or action, so Intent matching keeps them apart instead of one overwriting
            // another.
            PendingIntent.getActivity(context, 0, it, addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
        }
        views.setOnClickPendingIntent(R.id.widget_feature_note, openPendingIntent)
        // ocr
        val ocrOpenPendingIntent = Intent().apply {
            setClassName(packageName, getActivityClassName())
            action = ACTION_FEATURE_NOTE
            data = Uri.parse(DATA_FEATURE_OCR)
        }.let {
            PendingIntent.getActivity(context, 0, it, addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
        }
        views.setOnClickPendingIntent(R.id.widget_feature_ocr, ocrOpenPendingIntent)
        // 模板
        val templateOpenPendingIntent = Intent().apply {
            setClassName(packageName, getActivityClassName())
            action = ACTION_FEATURE_NOTE
            data = Uri.parse(DATA_FEATURE_TEMPLATE)
        }.let {
            PendingIntent.getActivity(context, 0, it, addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
        }
        views.setOnClickPendingIntent(R.id.widget_feature_template, templateOpenPendingIntent)
        val settingOpenPendingIntent = Intent().apply {
            setClassName(packageName, getActivityClassName())
            // The settings intent carries this provider's class name as its data, so the receiving
            // activity can tell which widget asked.
            action = "action_widget_setting"
            data = Uri.parse(FeatureWidget::class.java.name)
        }.let {
            PendingIntent.getActivity(context, 0, it, addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
        }
        views.setOnClickPendingIntent(R.id.widget_feature_setting, settingOpenPendingIntent)

        // 更新
        appWidgetManager?.updateAppWidget(appWidgetId, views)

        // This is the second push. If buildWidgetStyle returns null, the widget keeps only the
        // click handlers from the first push.
        bindDataService(context) {
            val style = it.getService().buildWidgetStyle(widgetName = this::class.java.name)
            style?.run {
                // Alpha, background and title colour are set on the shared views, so later updates
                // reuse them until onUpdate rebuilds the views.
                views.setInt(R.id.widget_feature_bg, "setAlpha", alpha)
                views.setImageViewResource(R.id.widget_feature_bg, background)
                views.setTextColor(R.id.widget_feature_title, textColor)
                appWidgetManager?.updateAppWidget(appWidgetId, views)
            }
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        if (context == null) return
        // When the host changes this widget's options, only the given id is redrawn.
        updateWidget(context, appWidgetManager, appWidgetId)
    }

    /**
     * AppWidgetProvider calls this only when the first instance of this provider is added.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        onEventWithValue("xiaozujiantianjia", "功能组件")
        NoteHelper.updateWidgetCount()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The base class dispatches the widget broadcasts to onUpdate, onEnabled and
        // onAppWidgetOptionsChanged.
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        val packageName = context?.packageName ?: return
        // A new RemoteViews here drops the setter calls collected on the old shared object before
        // every id is redrawn.
        cachedViews = RemoteViews(packageName, R.layout.widget_feature_medium)


        if (appWidgetIds != null) {
            for (appWidgetId in appWidgetIds) {
                updateWidget(context ?: return, appWidgetManager, appWidgetId)
            }
        }
    }


}
