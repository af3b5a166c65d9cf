package com.zendarel.timenote.ui.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zendarel.base.data.MMMKV
import com.zendarel.database.entities.ToDoEntity
import com.zendarel.database.entities.WidgetSetting
import com.zendarel.base.ui.NavHostFragment
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.data.ToDoData
import com.zendarel.timenote.ui.home.addTodo
import com.zendarel.timenote.ui.widget.service.ToDoListBindService
import com.zendarel.timenote.ui.widget.service.ToDoListService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * To-do widget: a placed ToDoWidgetSmall lists the unchecked to-dos (newest first) through
 * ToDoListService's factory; ticking one on the widget checks it off as done, which takes it off the list.
 */
@RunWith(RobolectricTestRunner::class)
class ToDoWidgetTest {

    /**
     * Read on each access, so it always returns the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as TimeNoteApp
    /**
     * Resolves the database through the generated component, the same instance the widget services
     * use.
     */
    private val db get() = (app.generatedComponent() as TimeNoteComponent.SingletonCImpl).appDataBaseProvider.get()

    @After
    fun forget() {
        ToDoWidget.binder = null
        MMMKV.clear()
    }

    /** The system hands the widget the service's binder when it binds ToDoListBindService. */
    private fun serviceBindsForWidgets() {
        val intent = Intent(app, ToDoListBindService::class.java)
        // The binder comes from a service set up in this test.
        val binder = Robolectric.setupService(ToDoListBindService::class.java).onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, ToDoListBindService::class.java), binder
        )
    }

    /**
     * Asks the list service for the factory of the given widget class. onCreate and
     * onDataSetChanged must run before count reflects the stored to-dos. Each row's RemoteViews is
     * applied into a throwaway parent so its text can be read.
     */
    private fun listed(widget: Class<*>): List<String> {
        val factory = Robolectric.setupService(ToDoListService::class.java)
            .onGetViewFactory(Intent().putExtra("widgetClass", widget.name))
        factory.onCreate()
        factory.onDataSetChanged()
        val parent = FrameLayout(app)
        return (0 until factory.count).map {
            factory.getViewAt(it).apply(app, parent).findViewById<TextView>(R.id.widget_todo_item_edit)!!.text.toString()
        }
    }

    @Test
    fun placedWidgetListsOpenToDosAndATickTakesOneOff() {
        // Inserted directly with an update time of 1_000.
        db.toDoDao().insert(ToDoEntity("t1", "买牛奶", updateTime = 1_000))
        // Added as the to-do page adds one (the newest).
        (app.generatedComponent() as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository().addTodo(ToDoData("t2", "交周报"))
        // Already checked, so it must never appear in the widget list.
        db.toDoDao().insert(ToDoEntity("t3", "已完成的事", isChecked = true, updateTime = 2_000))
        serviceBindsForWidgets()

        val widgetId = shadowOf(AppWidgetManager.getInstance(app))
            .createWidget(ToDoWidgetSmall::class.java, R.layout.widget_todo_small_square)
        shadowOf(Looper.getMainLooper()).idle()
        // t2 is listed before t1, so the to-do added through addTodo counts as newer than t1's
        // update time of 1_000; t3 is missing because it is checked.
        assertEquals(listOf("交周报", "买牛奶"), listed(ToDoWidgetSmall::class.java))

        // The tick on the row comes back as the list's fill-in broadcast to the provider.
        app.sendBroadcast(Intent(app, ToDoWidgetSmall::class.java)
            .setAction("note.action_update").putExtra("key_todo_id", "t2"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("买牛奶"), listed(ToDoWidgetSmall::class.java))
        // The tick is the in-app check: the to-do is done, not deleted, and the to-do page lists it as done.
        val ticked = db.toDoDao().findById("t2")!!
        // The row now has isChecked true and status "edit", so it was updated rather than deleted.
        assertEquals(true to "edit", ticked.isChecked to ticked.status)
        // getActive still returns the checked to-do; only the widget list filters it out.
        assertEquals(true, db.toDoDao().getActive().single { it.id == "t2" }.isChecked)
        // After the tick the widget is still placed, and it is the only instance of its class.
        assertEquals(widgetId, AppWidgetManager.getInstance(app)
            .getAppWidgetIds(ComponentName(app, ToDoWidgetSmall::class.java)).single())
    }

    @Test
    fun widgetStyleComesFromItsSetting() {
        val service = Robolectric.setupService(ToDoListBindService::class.java)
        val name = ToDoWidgetMiddle::class.java.name
        // No setting yet: the layout's own look stays.
        assertEquals(null, service.buildWidgetStyle(name))

        db.widgetSettingDao().insert(WidgetSetting(name, alpha = 50, style = 2))
        val style = service.buildWidgetStyle(name)!!
        // Alpha is stored as a percentage and scaled to 0–255: 50 gives 127.
        assertEquals(127, style.alpha)
        assertEquals(R.drawable.bg_widget_2, style.background)
        // The text colour is the first colour of style 2's row in the style colour table.
        assertEquals(WidgetSettingFragment.getStyleColors()[2][0], style.textColor)

        // The last style is the plain default background.
        db.widgetSettingDao().insert(WidgetSetting(name, alpha = 100, style = WidgetSettingFragment.getStyleNames().size - 1))
        assertEquals(R.drawable.bg_widget, service.buildWidgetStyle(name)!!.background)
    }

    @Test
    fun settingsButtonOpensThatWidgetsSettingsInTheApp() {
        // The widget needs the binder before it is placed, as in the other test.
        serviceBindsForWidgets()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val widgetId = widgets.createWidget(ToDoWidgetSmall::class.java, R.layout.widget_todo_small_square)
        shadowOf(Looper.getMainLooper()).idle()

        widgets.getViewFor(widgetId).findViewById<View>(R.id.widget_todo_setting)!!.performClick()
        val opened = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The settings button's intent routes MainActivity straight to the widget setting
        // destination.
        assertEquals(R.id.widgetSetting, activity.mNavigationController.currentDestination?.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
        val page = host.childFragmentManager.primaryNavigationFragment as WidgetSettingFragment
        // The page receives the class name of the widget whose button was clicked.
        assertEquals(ToDoWidgetSmall::class.java.name, page.requireArguments().getString(WidgetSettingFragment.KEY_SETTING_WIDGET))
        // The styles to pick from show.
        val styles = page.requireView().findViewById<android.view.ViewGroup>(R.id.bgColorSettingList)!!
        // The list shows one TextView per style name, in the same order as getStyleNames.
        assertEquals(WidgetSettingFragment.getStyleNames(), (0 until styles.childCount).map { (styles.getChildAt(it) as TextView).text.toString() })
    }
}
