/*
 * Robolectric tests that start NoteEditHostActivity directly and drive its NoteEditFragment
 * through clicks and text edits. They cover the rich toolbar's highlight colour row and a Markdown
 * note's preview toggle. Every opened activity is recorded so the @After step can destroy it and
 * wipe MMMKV. After each action the main looper is idled, because clicks post their work to it.
 * waitFor keeps idling for results that arrive later, such as the rendered preview or the saved
 * note.
 */
package com.zendarel.timenote.ui.note

import android.app.Application
import android.content.Intent
import android.text.style.BackgroundColorSpan
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.testing.idleUntil
import com.zendarel.timenote.ui.note.component.RichToolContainer
import io.noties.markwon.core.spans.HeadingSpan
import io.noties.markwon.core.spans.StrongEmphasisSpan
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The editor's highlight row and a Markdown note's preview, from the editor's own start
 * (NoteEditHostActivity).
 */
@RunWith(RobolectricTestRunner::class)
class NoteEditPreviewHighlightTest {
    /**
     * Every controller built by open() lands here so close() can destroy it, even when an
     * assertion fails midway.
     */
    private val controllers = mutableListOf<ActivityController<NoteEditHostActivity>>()

    @After
    fun close() {
        // Destroys each opened activity, then clears MMMKV so a highlight colour stored by one
        // test does not reach the next.
        controllers.forEach { it.destroy() }
        MMMKV.clear()
    }

    /**
     * Reads notes through the application's generated singleton component, outside any fragment.
     */
    private fun repository() = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
            as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()

    /**
     * Runs the main-looper tasks that fall due within the next 50 ms.
     */
    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    /**
     * setup() takes the activity through create, start and resume. The fragment is the nav host's
     * primary navigation fragment, and the cast throws if another page is shown.
     */
    private fun open(intent: Intent? = null): NoteEditFragment {
        val controller = Robolectric.buildActivity(NoteEditHostActivity::class.java, intent).setup()
        controllers += controller
        idle()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        return host.childFragmentManager.primaryNavigationFragment as NoteEditFragment
    }

    /**
     * Passes the check to idleUntil with an empty label, for results the editor produces after
     * later looper turns.
     */
    private fun waitFor(check: () -> Boolean) = idleUntil("", 900, 50, check)

    /** The rich toolbar's highlight button opens its colour row (HeightLightColorSettingPopupWindow) */
    @Test
    fun aColourPickedFromTheHighlightRowHighlightsTheSelection() {
        val editor = open()
        val text = editor.editBinding.richContent
        text.requestFocus()
        idle()
        text.text!!.insert(0, "hello world")
        // Offsets 6 to 11 of "hello world" select "world", the text the span must cover.
        text.setSelection(6, 11)
        editor.binding.richToolContainer.binding.textHighLight.performClick()
        idle()
        val popup = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow
        assertTrue(popup.isShowing)
        // Child 0 is "无", colour i sits at child i + 1
        fun swatch(index: Int) =
            (popup.contentView.findViewById<ViewGroup>(R.id.setting_layout)!!.getChildAt(index) as ViewGroup).getChildAt(0)

        // swatch(2) is colour index 1, by the child layout above, so the expected value is read
        // from colorData[1].
        val blue = RichToolContainer.colorData[1][0]
        swatch(2).performClick()
        idle()
        // single() fails on zero or several spans, so a second click on the same selection must
        // not stack a duplicate.
        val span = text.text!!.getSpans(0, text.length(), BackgroundColorSpan::class.java).single()
        assertEquals(blue, span.backgroundColor)
        assertEquals("world", text.text!!.substring(text.text!!.getSpanStart(span), text.text!!.getSpanEnd(span)))
        // The picked colour is also stored under this key, and 0 is returned when nothing is
        // stored.
        assertEquals(blue, MMMKV.getValue("KEY_HEIGHT_LIGHT_COLOR", 0))

        // Child 0 is the "无" entry, which removes the background span instead of adding one.
        swatch(0).performClick()
        idle()
        assertEquals(0, text.text!!.getSpans(0, text.length(), BackgroundColorSpan::class.java).size)
        popup.dismiss()
        idle()
    }

    /**
     * A Markdown note's preview from the top bar's edit button: rendered text (heading without '#', bold
     * without '**'), read-only; the note keeps its Markdown, and the button (or the page coming back from another)
     * brings the Markdown back.
     */
    @Test
    fun aMarkdownNotesPreviewShowsTheRenderedTextAndTheNoteKeepsItsMarkdown() {
        val editor = open(Intent().putExtra("key_is_markdown", true))
        val host = controllers.last().get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        val body = editor.editBinding.richContent
        val source = "# 周计划\n完成 **报告**"
        body.setText(source)
        idle()

        editor.binding.noteEditButton.performClick()
        // The preview replaces the body's text only after later looper turns, so this waits for
        // the text to change.
        waitFor { body.text.toString() != source }
        val shown = body.text!!
        // After rendering, the heading becomes its own block followed by a blank line, and the
        // markers are gone.
        assertEquals("周计划\n\n完成 报告", shown.toString().trim())
        val heading = shown.getSpans(0, shown.length, HeadingSpan::class.java).single()
        assertEquals("周计划", shown.substring(shown.getSpanStart(heading), shown.getSpanEnd(heading)).trim())
        val bold = shown.getSpans(0, shown.length, StrongEmphasisSpan::class.java).single()
        assertEquals("报告", shown.substring(shown.getSpanStart(bold), shown.getSpanEnd(bold)))
        assertFalse(body.isEnabled)

        // Back from the more menu the page is rebuilt: the preview ends and the Markdown is there to edit.
        editor.binding.moreButton.performClick()
        idle()
        (host as NavHostFragment).navController.popBackStack()
        idle()
        val rebuilt = editor.editBinding.richContent
        assertEquals(source, rebuilt.text.toString())
        assertTrue(rebuilt.isEnabled)
        editor.binding.noteEditButton.performClick()
        // The preview is turned on again before pausing, so the save below happens while rendered
        // text is on screen.
        waitFor { rebuilt.text.toString() != source }

        // Saved before the preview; leaving the page while previewing does not store the rendered text.
        controllers.last().pause()
        waitFor { repository().getAllNotes().any { it.noteType == "MARKDOWN" } }
        idle()
        val note = repository().getAllNotes().single { it.noteType == "MARKDOWN" }
        // The stored content is still the Markdown source, not the rendered text shown in the
        // preview.
        assertEquals(source, repository().database().documentNoteDao().findById(note.noteId)!!.content)

        // A second press of the edit button leaves the preview, and the body shows the source
        // again.
        editor.binding.noteEditButton.performClick()
        idle()
        assertEquals(source, rebuilt.text.toString())
    }
}
