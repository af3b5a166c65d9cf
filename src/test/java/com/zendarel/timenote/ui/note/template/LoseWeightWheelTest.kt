/*
 * Creates a LOSE_WEIGHT document note and opens it in NoteEditHostActivity. The test then drives
 * the WheelView dialogs behind the height and start-weight rows. Pausing the activity makes the
 * editor save, and the test polls the database until viewList is written. A second activity opened
 * on the same note checks that the rows show the values with units and that the height wheel
 * starts on the saved value. Every controller opened is kept so that teardown can destroy it.
 */
package com.zendarel.timenote.ui.note.template

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.testing.idleUntil
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditFragmentArgs
import com.zendarel.timenote.ui.note.NoteEditHostActivity
import com.zendarel.timepicker.view.WheelView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The lose-weight template's number wheels: a scrolled wheel sets its row, the value is saved and shown again. */
@RunWith(RobolectricTestRunner::class)
class LoseWeightWheelTest {
    /**
     * Every activity opened by open is added here so that close can destroy it.
     */
    private val controllers = mutableListOf<ActivityController<NoteEditHostActivity>>()

    @After
    fun close() {
        // Destroys each activity so none outlives the test, then clears settings.
        controllers.forEach { it.destroy() }
        MMMKV.clear()
    }

    /**
     * The same repository instance that the editor uses.
     */
    private fun repository() = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
            as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()

    /**
     * Advances the main looper's clock 50 ms, running the tasks due by then.
     */
    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    private fun open(id: String): NoteEditFragment {
        val intent = Intent(ApplicationProvider.getApplicationContext(), NoteEditHostActivity::class.java)
            .putExtras(NoteEditFragmentArgs.Builder(id).build().toBundle())
        val controller = Robolectric.buildActivity(NoteEditHostActivity::class.java, intent).setup()
        controllers += controller
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        val editor = host.childFragmentManager.primaryNavigationFragment as NoteEditFragment
        // The template loads asynchronously, so the test waits until it is set and the height row
        // exists.
        waitFor { editor.template != null && editor.editBinding.attachmentLayout.findViewById<TextView>(R.id.edit_height) != null }
        return editor
    }

    private fun waitFor(check: () -> Boolean) = idleUntil("", 100, 50, check)

    /** Clicks [row], scrolls each wheel of the dialog that opens by the given steps and confirms. */
    private fun pick(row: TextView, vararg wheels: Pair<Int, Int>) {
        row.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Each step moves the wheel by one item, from its opening value.
        wheels.forEach { (id, steps) -> dialog.findViewById<WheelView>(id)!!.scrollBy(steps) }
        // Confirming writes the chosen values into the clicked row.
        dialog.findViewById<TextView>(R.id.dialog_confirm)!!.performClick()
        idle()
    }

    @Test
    fun scrolledWheelsSetTheHeightAndWeightRowsWhichAreSavedAndOpenAgainOnTheirValue() {
        runBlocking {
            repository().createNote("DOCUMENT", DocumentNote("lose-1", "减肥记录", "").apply { template = "LOSE_WEIGHT" },
                false, false, false)
        }
        val editor = open("lose-1")
        assertTrue(editor.template is LoseWeightTemplate)
        val layout = editor.editBinding.attachmentLayout
        val height = layout.findViewById<TextView>(R.id.edit_height)!!
        val weight = layout.findViewById<TextView>(R.id.start_weight)!!

        // The height wheel opens on 160; twelve rows down is 172.
        pick(height, R.id.height_options to 12)
        // No unit is shown here; the units appear only after reopening.
        assertEquals("172", height.text.toString())
        // The weight wheels open on 50 and 0: whole kilograms up 13, tenths (on 5) up 3.
        pick(weight, R.id.options1 to 13, R.id.options2 to 3)
        assertEquals("63.8", weight.text.toString())

        // Pausing starts the save. Its result is polled rather than read at once.
        controllers.last().pause()
        waitFor { runBlocking { repository().database.documentNoteDao().loadById("lose-1") }?.viewList?.isNotEmpty() == true }
        val saved = runBlocking { repository().database.documentNoteDao().loadById("lose-1") }!!
        // Flattens every view's editDatas, with null treated as empty, so the order of the values
        // does not matter.
        val values = saved.viewList.flatMap { it.editDatas.orEmpty() }.map { it.content }
        // On failure, the message shows the saved viewList.
        assertTrue(saved.viewList.toString(), "172" in values && "63.8" in values)

        // Opened again: the rows show the values with their units, and the wheel opens on the saved value.
        val again = open("lose-1").editBinding.attachmentLayout
        val heightAgain = again.findViewById<TextView>(R.id.edit_height)!!
        assertEquals("172cm", heightAgain.text.toString())
        assertEquals("63.8kg", again.findViewById<TextView>(R.id.start_weight)!!.text.toString())
        heightAgain.performClick()
        idle()
        val wheel = ShadowDialog.getLatestDialog().findViewById<WheelView>(R.id.height_options)!!
        // The dialog starts on 172 rather than the default 160, so the saved value drives the
        // wheel.
        assertEquals("172", wheel.adapter.getItem(wheel.currentItem))
    }
}
