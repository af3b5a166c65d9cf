package com.zendarel.timenote.ui.note

import android.os.SystemClock
import android.view.MotionEvent
import android.view.InsetsSource
import android.view.InsetsState
import android.view.View
import android.view.ViewRootImpl
import android.view.WindowInsets
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.R
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Scrolling a long note's body with the finger slides the top bar up and the attachment bar down;
 * 200 ms after the finger stops both come back (NoteEditScrollListener, ScrollRestoreTimer, AnimatorDelayTimer).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h900dp")
class NoteEditScrollTest {
    private val controllers = mutableListOf<ActivityController<NoteEditHostActivity>>()

    /** Frames come only as the test's clock reaches them, so a bar's slide takes its 300 ms */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    @After
    fun close() {
        controllers.forEach { it.destroy() }
        MMMKV.clear()
    }

    private fun idle(ms: Long = 50) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    /** The editor with a body far taller than its scroll view, the body focused (attachment bar shown). */
    private fun openLongNote(): NoteEditFragment {
        val controller = Robolectric.buildActivity(NoteEditHostActivity::class.java).setup()
        controllers += controller
        idle()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        val editor = host.childFragmentManager.primaryNavigationFragment as NoteEditFragment
        editor.editBinding.richContent.setText((1..200).joinToString("\n") { "第 $it 行" })
        editor.editBinding.richContent.requestFocus()
        editor.editBinding.richContent.setSelection(0)
        idle()
        return editor
    }

    /** Time passing frame by frame, so running slides move on with the clock */
    private fun passTime(ms: Long) = repeat((ms / 10).toInt()) { idle(10) }

    /** A finger dragging up over the scroll view: the body scrolls down. */
    private fun drag(view: View, distance: Float) {
        val time = SystemClock.uptimeMillis()
        val x = view.width / 2f
        val y = view.height * 0.8f
        fun send(action: Int, dy: Float) {
            val event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y - dy, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, 0f)
        for (step in 1..10) {
            idle(10)
            send(MotionEvent.ACTION_MOVE, distance * step / 10)
        }
        send(MotionEvent.ACTION_UP, distance)
    }

    @Test
    fun scrollingTheBodyHidesTheBarsUntilTheFingerRests() {
        val editor = openLongNote()
        val binding = editor.binding
        assertEquals(View.VISIBLE, binding.attachmentBottomBar.visibility)

        drag(binding.noteScrollView, 300f)
        passTime(120)
        assertTrue(binding.noteScrollView.scrollY > binding.noteEditToolbar.height)
        assertTrue(editor.isScrollRestoring)
        assertTrue(binding.noteEditToolbar.translationY < 0f)
        assertTrue(binding.attachmentBottomBar.translationY > 0f)

        // 200 ms after the last move the timers slide both bars back
        passTime(800)
        assertEquals(0f, binding.noteEditToolbar.translationY)
        assertEquals(0f, binding.attachmentBottomBar.translationY)
        assertFalse(editor.isScrollRestoring)
        assertFalse(binding.noteScrollView.isUserScrollActive)
    }

    @Test
    fun aScrollTheUserDidNotMakeLeavesTheBarsInPlace() {
        val editor = openLongNote()
        val binding = editor.binding
        // e.g. the cursor moved to the end of the note
        binding.noteScrollView.scrollTo(0, 300)
        passTime(120)
        assertTrue(binding.noteScrollView.scrollY > 0)
        assertEquals(0f, binding.noteEditToolbar.translationY)
        assertEquals(0f, binding.attachmentBottomBar.translationY)
        assertFalse(editor.isScrollRestoring)
    }

    @Test
    fun draggingBackUpSlidesOnlyTheAttachmentBarAway() {
        val editor = openLongNote()
        val binding = editor.binding
        binding.noteScrollView.scrollTo(0, 300)
        passTime(50)
        drag(binding.noteScrollView, -150f)
        passTime(120)
        assertTrue(binding.noteScrollView.scrollY < 300)
        assertEquals(0f, binding.noteEditToolbar.translationY)
        assertTrue(binding.attachmentBottomBar.translationY > 0f)
    }

    /** The soft keyboard comes up over the lower third of the window (the window's insets change, no focus change) */
    private fun raiseKeyboard(editor: NoteEditFragment) {
        val decor = editor.requireActivity().window.decorView
        val insets = (decor.parent as ViewRootImpl).insetsController
        val state = InsetsState(insets.state, true)
        state.getOrCreateSource(InsetsSource.ID_IME, WindowInsets.Type.ime())
            .setFrame(0, decor.height * 2 / 3, decor.width, decor.height).setVisible(true)
        insets.onStateChanged(state)
        passTime(50)
    }

    @Test
    fun withTheKeyboardUpTheRestRefreshesTheBodyTools() {
        val editor = openLongNote()
        val binding = editor.binding
        // the body took focus before the keyboard came up: its tools stayed hidden
        raiseKeyboard(editor)
        assertTrue(editor.isKeyboardShowing)
        assertEquals(View.GONE, binding.windowTodo.visibility)

        drag(binding.noteScrollView, 300f)
        passTime(800)
        assertEquals(View.VISIBLE, binding.windowTodo.visibility)
        assertEquals(View.VISIBLE, binding.tabParagraphSetting.visibility)
        assertEquals(0f, binding.attachmentBottomBar.translationY)
    }
}
