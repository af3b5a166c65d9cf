/*
 * Keeps a process-wide list of unchecked to-do items and a per-widget text color map in companion
 * state. The list is refilled from WidgetRepository whenever the service is created, bound or
 * rebound. Clients bind to reach the service through LocalBinder. They can then call
 * buildWidgetStyle to get a widget's alpha, background and text color, or call removeTodo, which
 * deletes an item and reloads the list. The companion getters let widget code read this state
 * without holding the service. getTodoItems hands out the very list that each reload clears and
 * refills in place.
 */
package com.zendarel.timenote.ui.widget.service

import android.content.Intent
import android.graphics.Color
import android.os.Binder
import android.os.IBinder
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.getDrawableIdByName
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.data.ToDoData
import com.zendarel.timenote.data.WidgetStyle
import com.zendarel.timenote.repository.WidgetRepository
import com.zendarel.timenote.ui.widget.WidgetSettingFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ToDoListBindService : Hilt_ToDoListBindService() {

    @Inject
    lateinit var mRepository: WidgetRepository

    /**
     * Reloading before the binder is returned means a client sees a current list as soon as it
     * connects.
     */
    override fun onBind(intent: Intent?): IBinder? {
        debugTagged("ToDoListBindService", "onBind")
        reloadTodoItems()
        return LocalBinder()
    }

    override fun onCreate() {
        super.onCreate()
        debugTagged("ToDoListBindService", "onCreate")
        reloadTodoItems()
    }

    override fun onRebind(intent: Intent?) {
        debugTagged("ToDoListBindService", "onRebind")
        super.onRebind(intent)
        reloadTodoItems()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    fun reloadTodoItems() {
        todoItems.clear()
        val toDoEntityList = mRepository.getTodoList()
        val toDoDataList = toDoEntityList.map { toDoEntity ->
            ToDoData(
                toDoEntity.id,
                toDoEntity.content,
                toDoEntity.isChecked,
                toDoEntity.updateTime
            )
        }

        val uncheckedToDoDataList = toDoDataList.filter { !it.isChecked }
        // 按更新时间倒序
        val sortedToDoDataList = uncheckedToDoDataList.sortedBy { it.updateTime }.toMutableList().reversed()
        todoItems.addAll(sortedToDoDataList)
    }


    /**
     * onBind returns this, so a same-process client can cast the IBinder and call getService to
     * use the methods here directly.
     */
    inner class LocalBinder : Binder() {
        fun getService(): ToDoListBindService {
            return this@ToDoListBindService
        }
    }

    /**
     * Returns null when no setting is stored for widgetName. It also records the widget's text
     * color as a side effect.
     */
    fun buildWidgetStyle(widgetName: String): WidgetStyle? {
        val widgetSetting = mRepository.getWidgetSetting(widgetName) ?: return null
        // 设置主题颜色
        val widgetStyleColorsSize = WidgetSettingFragment.Companion.getStyleColors().size
        // The range leaves out the last color entry. With 5 entries, styles 0 to 3 store the first
        // color of their entry. Style 4 or any out-of-range style leaves any earlier stored color
        // for this widget in place, or transparent if none was ever stored.
        if (widgetSetting.style in 0..widgetStyleColorsSize - 2) {
            widgetStyleColors[widgetName] =
                WidgetSettingFragment.Companion.getStyleColors()[widgetSetting.style][0]
        }
        val widgetStyleNamesSize = WidgetSettingFragment.Companion.getStyleNames().size
        // The same exclusion applies here: an in-range style picks the drawable named
        // bg_widget_<style>, and anything else falls back to bg_widget.
        val bgRes = if (widgetSetting.style in 0..widgetStyleNamesSize - 2) {
            TimeNoteApp.appContext.getDrawableIdByName("bg_widget_${widgetSetting.style}")
        } else {
            R.drawable.bg_widget
        }
        return WidgetStyle(
            alpha = alphaFromPercent(widgetSetting.alpha),
            background = bgRes,
            textColor = getWidgetStyleColor(widgetName)
        )
    }

    /**
     * The reload keeps getTodoItems in step with the repository after the delete.
     */
    fun removeTodo(todoId: String) {
        mRepository.removeTodo(todoId)
        // 立即重新加载待办事项
        reloadTodoItems()
    }

    /**
     * Truncates toward zero, so 50 percent gives 127.5, then 127, and 100 gives 255. Input is not
     * clamped, so 120 would give 306.
     */
    fun alphaFromPercent(percent: Int): Int {
        val floatAlpha = percent / 100f
        return (floatAlpha * 255).toInt()
    }

    companion object {
        @JvmStatic
        var refreshCount: Int = 0
            internal set

        private val todoItems = mutableListOf<ToDoData>() // 待办事项
        private val widgetStyleColors =
            mutableMapOf<String, Int>() // widgetName -> 颜色

        fun getTodoItems(): MutableList<ToDoData> {
            return todoItems
        }

        /**
         * A null name, or a widget that buildWidgetStyle never colored, yields Color.TRANSPARENT.
         */
        fun getWidgetStyleColor(name: String?): Int {
            if (name != null) {
                return widgetStyleColors[name] ?: Color.TRANSPARENT
            }
            return Color.TRANSPARENT
        }
    }
}
