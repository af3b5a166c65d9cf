package com.zendarel.timenote.ui.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import app.common.LiveDataStore
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.ui.home.MainFragment
import com.zendarel.timenote.ui.widget.service.ToDoListBindService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Feature widget: its "new note" button opens the app on the editor. */
@RunWith(RobolectricTestRunner::class)
class FeatureWidgetTest {

    /**
     * Read on each access, so it always returns the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as TimeNoteApp

    @After
    fun forget() {
        // The shortcut bus keeps its last value for the process; leave it cleared, as MainActivity's onResume does.
        LiveDataStore.getInstance().liveData<String>(MainFragment.KEY_SHORT_CUT_ACTION).value = null
        // Clears stored preferences so the next test starts fresh.
        MMMKV.clear()
    }

    @Test
    fun newNoteButtonOpensTheEditor() {
        val bind = Intent(app, ToDoListBindService::class.java)
        // Makes any bind request for this intent receive the binder of a service the test has set
        // up, since the widget binds this service when it is placed.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            bind, ComponentName(app, ToDoListBindService::class.java),
            Robolectric.setupService(ToDoListBindService::class.java).onBind(bind)
        )
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val widgetId = widgets.createWidget(FeatureWidget::class.java, R.layout.widget_feature_medium)
        // Runs the widget's queued update so its views exist before they are clicked.
        shadowOf(Looper.getMainLooper()).idle()

        widgets.getViewFor(widgetId).findViewById<View>(R.id.widget_feature_note)!!.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(FeatureWidget.ACTION_FEATURE_NOTE, opened.action)
        // The action and data together identify which feature button produced the intent.
        assertEquals(FeatureWidget.DATA_FEATURE_NOTE, opened.data.toString())

        val activity = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Reaching the editor destination shows the intent was routed past the home screen.
        assertEquals(R.id.noteEditFragment, activity.mNavigationController.currentDestination?.id)
    }

    @Test
    fun ocrButtonOpensTheCameraForOcrInTheApp() {
        // Home pages of earlier tests still observe the process-wide bus: give this start fresh entries.
        val store = LiveDataStore::class.java.getDeclaredField("store").apply { isAccessible = true }
        (store.get(LiveDataStore.getInstance()) as MutableMap<*, *>).keys.removeAll(listOf("event_ocr", MainFragment.KEY_SHORT_CUT_ACTION))
        // Registers the same binder as in the other test.
        val bind = Intent(app, ToDoListBindService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            bind, ComponentName(app, ToDoListBindService::class.java),
            Robolectric.setupService(ToDoListBindService::class.java).onBind(bind)
        )
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val widgetId = widgets.createWidget(FeatureWidget::class.java, R.layout.widget_feature_medium)
        shadowOf(Looper.getMainLooper()).idle()
        // Grants the camera permission in advance, so the app goes straight to the camera instead
        // of asking for permission.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        // FileProvider caches its roots statically from the data directory of the test that first used it.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

        widgets.getViewFor(widgetId).findViewById<View>(R.id.widget_feature_ocr)!!.performClick()
        val opened = shadowOf(app).nextStartedActivity
        // Only the data is checked here; it is what tells the OCR button apart.
        assertEquals(FeatureWidget.DATA_FEATURE_OCR, opened.data.toString())
        val activity = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The home's OCR entry takes it: the camera, once; a later start stays on the home.
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).nextStartedActivityForResult.intent.action)
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Collects every started-for-result intent of the second start until the queue is empty,
        // then keeps only their actions.
        val asked = generateSequence { shadowOf(again).nextStartedActivityForResult }.map { it.intent.action }.toList()
        // The list is passed as the failure message, so a failure shows what was started.
        assertTrue(asked.toString(), android.provider.MediaStore.ACTION_IMAGE_CAPTURE !in asked)
    }
}
