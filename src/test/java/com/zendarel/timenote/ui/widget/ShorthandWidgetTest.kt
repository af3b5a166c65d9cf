/*
 * Places a ShorthandWidget, clicks its add button and opens ShorthandActivity with the resulting
 * intent. It types two lines and completes, then polls the database until the note has been saved.
 * The first line becomes the title and the full text the content, and the activity finishes after
 * saving. The database is read through the app's generated component, the same store the activity
 * writes to.
 */
package com.zendarel.timenote.ui.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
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

/**
 * Quick note: the shorthand widget's add button opens ShorthandActivity, whose page saves
 * what was typed as a note.
 */
@RunWith(RobolectricTestRunner::class)
class ShorthandWidgetTest {

    private val app get() = RuntimeEnvironment.getApplication() as TimeNoteApp
    /**
     * Re-resolved on each access from the current application's component.
     */
    private val db get() = (app.generatedComponent() as TimeNoteComponent.SingletonCImpl).appDataBaseProvider.get()

    @After
    fun forget() {
        MMMKV.clear()
    }

    /**
     * Polls for up to 10 seconds of wall-clock time, running the main looper on each pass. The 20
     * ms sleep gives work on other threads time to finish; on timeout it throws an AssertionError
     * naming the wait.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun quickNoteFromTheWidgetIsSavedAsANote() {
        val intent = Intent(app, ToDoListBindService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, ToDoListBindService::class.java),
            Robolectric.setupService(ToDoListBindService::class.java).onBind(intent)
        )
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val widgetId = widgets.createWidget(ShorthandWidget::class.java, R.layout.widget_shorthand)
        shadowOf(Looper.getMainLooper()).idle()

        widgets.getViewFor(widgetId).findViewById<View>(R.id.widget_shorthand_add)!!.performClick()
        val opened = shadowOf(app).nextStartedActivity
        // The click must target ShorthandActivity with the shorthand action.
        assertEquals(ShorthandActivity::class.java.name, opened.component!!.className)
        assertEquals(ShorthandWidget.actionWidgetShorthand, opened.action)

        val activity = Robolectric.buildActivity(ShorthandActivity::class.java, opened).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val text = activity.findViewById<EditText>(R.id.mRichContent)!!
        val complete = activity.findViewById<View>(R.id.shorthand_complete)!!
        // With nothing typed, the complete button starts disabled; typing enables it.
        assertTrue(!complete.isEnabled)
        text.setText("周五前交报告\n顺便买牛奶")
        assertTrue(complete.isEnabled)
        complete.performClick()

        // The save happens off the main thread, so the test waits for a row to appear.
        waitFor("the quick note") { db.noteDao().getAllNotes().isNotEmpty() }
        // single() also checks that exactly one note was created.
        val entity = db.noteDao().getAllNotes().single()
        val note = db.documentNoteDao().findById(entity.noteId)!!
        // The title is the text up to the first newline.
        assertEquals("周五前交报告", note.title)
        assertEquals("周五前交报告\n顺便买牛奶", note.content)
        assertTrue(activity.isFinishing)
    }
}
