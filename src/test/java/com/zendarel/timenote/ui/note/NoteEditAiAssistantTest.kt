package com.zendarel.timenote.ui.note

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ui.NavHostFragment
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.testing.ApiStandInTest
import com.zendarel.timenote.testing.idleUntil
import com.zendarel.timenote.ui.dialog.AiAssistantDialog
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * A note opened from the home list, its AI button asks the server stand-in to summarise it; the streamed
 * result shows rendered, "替换原文" puts it into the note (one undo takes it back, redo puts it again) and the note
 * saves it. An empty note gets the server's message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class NoteEditAiAssistantTest : ApiStandInTest() {

    @After
    fun forget() = MMMKV.clear()

    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    private fun waitFor(what: String, check: () -> Boolean) = idleUntil(what, 600, 25, check)

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the editor's AI button and then the given request chip; returns the dialog and its result text. */
    private fun ask(editor: NoteEditFragment, chip: String): Pair<AiAssistantDialog, TextView> {
        editor.binding.btnAiAssistant.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AiAssistantDialog
        val chips = dialog.findViewById<ViewGroup>(R.id.chipRow1)!!.children + dialog.findViewById<ViewGroup>(R.id.chipRow2)!!.children
        chips.first { (it as TextView).text == chip }.performClick()
        idle()
        return dialog to dialog.findViewById<ViewGroup>(R.id.layoutAiResultMarkdown)!!.getChildAt(0) as TextView
    }

    @Test
    fun theAiSummaryStreamsInReplacesTheNoteUndoablyAndIsSaved() {
        val repository = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
                as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()
        val original = "周一计划。买菜\n\n记得运动"
        runBlocking { repository.createNote("DOCUMENT", DocumentNote("ai-1", "本周", original), false, false, false) }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        idle()
        val home = activity.supportFragmentManager.fragments.filterIsInstance<com.zendarel.timenote.ui.home.HomeNoteFragment>().single()
        val list = home.binding.homeNoteList
        waitFor("the note listed") { "本周" in texts(list) }
        list.children.first { "本周" in texts(it) }.findViewById<View>(R.id.click_view)!!.performClick()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
        val editor = host.childFragmentManager.primaryNavigationFragment as NoteEditFragment
        val body = editor.editBinding.richContent
        waitFor("the note loaded") { body.text.toString() == original }
        assertTrue(editor.binding.btnAiAssistant.isShown)

        // The stand-in summarises each paragraph by its first sentence; the Markdown shows rendered.
        val (dialog, result) = ask(editor, "总结")
        val actions = dialog.findViewById<ViewGroup>(R.id.layoutAiResultActions)!!
        waitFor("the result and its buttons") { actions.visibility == View.VISIBLE }
        val refined = result.text.toString().trim()
        assertEquals(listOf("摘要", "周一计划。", "记得运动"), refined.lines().filter { it.isNotBlank() })
        assertEquals(listOf("替换原文", "插入到文末", "复制"), texts(actions))

        actions.children.first { (it as TextView).text == "替换原文" }.performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(refined, body.text.toString())
        editor.binding.undoButton.performClick()
        idle()
        assertEquals(original, body.text.toString())
        editor.binding.redoButton.performClick()
        idle()
        assertEquals(refined, body.text.toString())

        // Leaving the page saves the note with the assistant's text.
        controller.pause()
        waitFor("the note saved") { repository.database().documentNoteDao().findById("ai-1")?.content == refined }
        controller.resume()
        idle()

        // An empty note: the server's message shows where the result would, with no buttons.
        body.setText("")
        val (empty, message) = ask(editor, "润色")
        waitFor("the message") { message.text.toString() == "笔记内容为空，无法生成" }
        assertEquals(View.GONE, empty.findViewById<View>(R.id.layoutAiResultActions)!!.visibility)
        controller.pause().stop().destroy()
    }
}
