/*
 * Drives the whole app through Robolectric on a 360 by 780 dp screen and checks where typed text
 * and an inserted table land. The test starts MainActivity, taps the home's new-note button,
 * dismisses the first dialog and picks a normal note from the next one. It then types three lines
 * into the editor body and compares the window y of the first and last laid-out lines with the
 * scroll view's bounds. Next it inserts a table at the end of the text, draws the window once and
 * checks that the table card sits under the typed lines and inside the body. The key-value store
 * is cleared after the test.
 */
package com.zendarel.timenote.ui.note

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.ui.home.HomeNoteFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * A note opened from the home's "+" shows what is typed into it: the body's lines lie inside the
 * editor's visible area, and a table inserted after them lies over the body below those lines.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class NoteEditBodyVisibleTest {

    @After
    fun forget() = MMMKV.clear()

    /**
     * Runs ten rounds, each advancing the main looper clock by 50 ms and then sleeping 10 ms of
     * real time, so posted results from background work can arrive; in all that is 500 ms of
     * looper time.
     */
    private fun idle() = repeat(10) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }

    /**
     * getLocationInWindow fills the array with [x, y] in window coordinates; only y is returned.
     */
    private fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]

    @Test
    fun textTypedIntoANewNoteIsInsideTheVisibleEditor() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeNoteFragment>().single()
        home.binding.homeNew.performClick()
        idle()
        ShadowDialog.getLatestDialog().dismiss() // the first tap's long-press tip
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.create_normal_note)!!.performClick()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment)!!
        // The editor is the nav host's primary navigation fragment, and the cast fails unless the
        // tap sequence reached NoteEditFragment.
        val editor = host.childFragmentManager.primaryNavigationFragment as NoteEditFragment

        val body = editor.editBinding.richContent
        body.requestFocus()
        body.text!!.insert(0, "买牛奶\n买面包\n给妈妈打电话")
        idle()
        val scroll = editor.binding.noteScrollView
        val shownTop = top(scroll)
        val shownBottom = shownTop + scroll.height
        val lastLine = body.layout.lineCount - 1
        // Layout line positions are relative to the text area, so the body's window top and its
        // total top padding are added to turn them into window y, the same space as shownTop.
        val textTop = top(body) + body.totalPaddingTop + body.layout.getLineTop(0)
        val textBottom = top(body) + body.totalPaddingTop + body.layout.getLineBottom(lastLine)
        // textBottom > textTop keeps a zero-height layout from passing the containment check.
        assertTrue("body lines $textTop..$textBottom shown in $shownTop..$shownBottom",
            textTop >= shownTop && textBottom <= shownBottom && textBottom > textTop)

        val typed = body.length()
        body.setSelection(typed)
        editor.binding.bottomTable.performClick()
        idle()
        // A card follows its span when the body draws it.
        val window = activity.window.decorView
        // Draws the decor view once into an offscreen ARGB_8888 bitmap of the window's own size,
        // which runs the draw pass that places the card.
        window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)))
        idle()
        // typed - 1 is the offset of the last typed character, so this is the bottom of the line
        // that holds it, not of any line the table adds after it.
        val typedBottom = top(body) + body.totalPaddingTop + body.layout.getLineBottom(body.layout.getLineForOffset(typed - 1))
        val card = editor.editBinding.attachmentLayout.getChildAt(0)
        val cardTop = top(card)
        // Both bounds allow 4 px of slack: the card may start up to 4 px above the typed lines'
        // bottom and end up to 4 px past the body's bottom.
        assertTrue("table at $cardTop, typed lines end at $typedBottom",
            cardTop >= typedBottom - 4 && cardTop + card.height <= top(body) + body.height + 4)
    }
}
