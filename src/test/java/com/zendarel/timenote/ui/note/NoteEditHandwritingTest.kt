/*
 * Opens NoteEditFragment in NoteEditHostActivity on a 360 by 760 dp screen, focuses the body and
 * shows the handwriting board. Strokes are built as sequences of touch events dispatched to the
 * CustomSignatureView. The tests check that a stroke becomes a RichImageSpan only after SIGN_DELAY
 * of looper time, and that the board is then cleared. They also check that the board's space,
 * enter and delete keys edit at the cursor, and that the pen width and colour picked in popups are
 * stored in MMMKV and used for the next stroke. After each test, every activity opened is
 * destroyed and MMMKV is cleared.
 */
package com.zendarel.timenote.ui.note

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.R
import com.zendarel.timenote.ui.note.component.RichToolContainer
import com.zendarel.timenote.ui.note.component.span.RichImageSpan
import com.zendarel.timenote.widget.CustomSignatureView
import com.umeng.analytics.MobclickAgent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The editor's handwriting board — opened from the bottom bar, a stroke drawn on it goes into the
 * note as an image once the pen rests; its keys (space, enter, delete), pen width and pen colour.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class NoteEditHandwritingTest {
    private val controllers = mutableListOf<ActivityController<NoteEditHostActivity>>()

    @After
    fun close() {
        controllers.forEach { it.destroy() }
        MMMKV.clear()
    }

    /**
     * Advances the main looper clock by ms, 50 by default, running whatever is posted within that
     * time.
     */
    private fun idle(ms: Long = 50) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    /**
     * Every test starts here: the body must hold focus before the handwriting button is clicked,
     * and open() asserts that it does.
     */
    private fun open(): NoteEditFragment {
        val controller = Robolectric.buildActivity(NoteEditHostActivity::class.java).setup()
        controllers += controller
        idle()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        val editor = host.childFragmentManager.primaryNavigationFragment as NoteEditFragment
        idle()
        editor.editBinding.richContent.requestFocus()
        idle()
        assertTrue(editor.editBinding.richContent.hasFocus())
        editor.binding.windowTablet.performClick()
        idle()
        return editor
    }

    private fun stroke(board: CustomSignatureView, vararg points: Pair<Float, Float>) {
        // All events share one down time t, and event i is stamped t + 10·i ms; three points give
        // DOWN at t, MOVE at t + 10 and UP at t + 20.
        val t = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                points.lastIndex -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            board.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10L, action, x, y, 0))
        }
    }

    /**
     * Returns the image spans currently in the body, in span order.
     */
    private fun images(editor: NoteEditFragment) = editor.editBinding.richContent.text!!
        .let { it.getSpans(0, it.length, RichImageSpan::class.java).toList() }

    @Test
    fun aStrokeWrittenOnTheBoardGoesIntoTheNoteAsAnImageWhenThePenRests() {
        val editor = open()
        val board = editor.binding.writeTabletView
        assertEquals(View.VISIBLE, editor.binding.writeTablet.visibility)
        assertTrue(board.width > 0 && board.height > 0)

        stroke(board, 20f to 20f, 60f to 40f, 100f to 30f)
        // The test expects 200 ms of looper time to be shorter than SIGN_DELAY, so no image has
        // been added yet.
        idle(200)
        assertTrue("the pen has not rested yet", images(editor).isEmpty())

        // Advancing by SIGN_DELAY more carries the clock past the rest delay, so the stroke is
        // turned into an image.
        idle(CustomSignatureView.SIGN_DELAY)
        val span = images(editor).single()
        // the written stroke, scaled to the note's writing size
        assertTrue(span.drawable.intrinsicWidth in 1 until board.width)
        assertTrue("the board is cleared for the next character", board.signatureBitmap() == null)

        editor.binding.switchKeyboard.performClick()
        assertEquals(View.GONE, editor.binding.writeTablet.visibility)
    }

    @Test
    fun theBoardKeysTypeSpaceAndEnterAndDeleteAtTheCursor() {
        val editor = open()
        val text = editor.editBinding.richContent
        text.setText("ab")
        // The cursor sits between "a" and "b".
        text.setSelection(1)
        editor.binding.blankSpace.performClick()
        editor.binding.enterKey.performClick()
        // The space key inserts a tab and the enter key a newline, both at the cursor, giving
        // "a\t\nb".
        assertEquals("a\t\nb", text.text.toString())
        editor.binding.deleteWrite.performClick()
        editor.binding.deleteWrite.performClick()
        // Two deletes remove the newline and then the tab, leaving "ab".
        assertEquals("ab", text.text.toString())
        text.setSelection(0)
        editor.binding.deleteWrite.performClick()
        assertEquals("nothing before the cursor", "ab", text.text.toString())
        // The last analytics event reported is the one from the delete key.
        assertEquals(MobclickAgent.Event("shouxiegongnenglan", "删除", null), MobclickAgent.reportedEvents().last())
    }

    /**
     * Popups are tracked on the application's shadow, and latestPopupWindow is the most recently
     * shown one.
     */
    private fun popup(): PopupWindow = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow

    /**
     * The popup's choices are the children of setting_layout in its content view.
     */
    private fun options() = popup().contentView.findViewById<ViewGroup>(R.id.setting_layout)!!

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun penWidthAndColourPickedInTheirPopupsDrawTheNextStroke() {
        val editor = open()
        val board = editor.binding.writeTabletView

        editor.binding.paintWidth.performClick()
        assertTrue(popup().isShowing && editor.binding.paintWidth.isSelected)
        // 7, 12, 15, 19, 23, 27: the largest width
        options().getChildAt(5).performClick()
        assertFalse(popup().isShowing || editor.binding.paintWidth.isSelected)
        // The stored width is 27; 15 is only the default returned when the key is unset.
        assertEquals(27, MMMKV.getValue("key_write_paint", 15))

        editor.binding.paintColor.performClick()
        // The expected colour is the first entry of the third swatch row, the same one clicked in
        // the popup.
        val red = RichToolContainer.colors[2][0]
        (options().getChildAt(2) as ViewGroup).getChildAt(0).performClick()
        assertTrue(editor.binding.paintColor.isSelected)
        popup().dismiss()
        assertFalse(editor.binding.paintColor.isSelected)
        // Picking a swatch stores its colour value under key_write_paint_color.
        assertEquals(red, MMMKV.getValue("key_write_paint_color", 0))

        // Three points one pixel apart make a short stroke, so the bitmap's height comes mainly
        // from the pen width.
        stroke(board, 80f to 80f, 81f to 80f, 82f to 80f)
        val written = board.signatureBitmap()!!
        // a 27 dp pen is drawn 54 px wide around the stroke, in the picked colour
        assertTrue(written.height >= 54)
        // The centre pixel lies on the stroke and must be exactly the picked colour.
        assertEquals(red, written.getPixel(written.width / 2, written.height / 2))
    }

    @Test
    fun aSavedPenColourInNoSwatchGivesWayToThePickedOne() {
        // a colour saved by an older palette
        MMMKV.setValue("key_write_paint_color", 0xFF123456.toInt())
        val editor = open()
        editor.binding.paintColor.performClick()
        (options().getChildAt(2) as ViewGroup).getChildAt(0).performClick()
        popup().dismiss()
        // After a swatch is picked, the stored colour is replaced by that swatch's value.
        assertEquals(RichToolContainer.colors[2][0], MMMKV.getValue("key_write_paint_color", 0))
    }
}
