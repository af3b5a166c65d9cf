/*
 * Opens NoteEditFragment inside NoteEditHostActivity with Robolectric and checks how the bottom
 * bars follow the body's focus. With focus cleared the attachment bar must be gone; after the body
 * takes focus, the bottom layout, the attachment bar and the character-setting and handwriting
 * buttons must all be visible. Each controller is recorded so the activity is destroyed after the
 * test, and the key-value store is cleared then too.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Focusing the note's body opens the rich-text tool bar under it (EditFocusChangeListener). */
@RunWith(RobolectricTestRunner::class)
class NoteEditFocusTest {
    /**
     * Every activity opened through open() is added here so close() can destroy it after the test.
     */
    private val controllers = mutableListOf<ActivityController<NoteEditHostActivity>>()

    @After
    fun close() {
        controllers.forEach { it.destroy() }
        MMMKV.clear()
    }

    /**
     * Advances the main looper clock by 50 ms, running whatever is posted within that time.
     */
    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    private fun open(): NoteEditFragment {
        val controller = Robolectric.buildActivity(NoteEditHostActivity::class.java).setup()
        controllers += controller
        idle()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        return host.childFragmentManager.primaryNavigationFragment as NoteEditFragment
    }

    @Test
    fun focusingTheBodyShowsTheRichTextToolBar() {
        val editor = open()
        // Clearing focus first means the later requestFocus is a real focus change, even if the
        // body already held focus when the editor opened.
        editor.editBinding.richContent.clearFocus()
        idle()
        assertEquals(View.GONE, editor.binding.attachmentBottomBar.visibility)

        editor.editBinding.richContent.requestFocus()
        idle()
        assertEquals(View.VISIBLE, editor.binding.bottomLayout.visibility)
        assertEquals(View.VISIBLE, editor.binding.attachmentBottomBar.visibility)
        // 富文本正文: 字符设置和手写板可用
        assertEquals(View.VISIBLE, editor.binding.windowCharSetting.visibility)
        assertEquals(View.VISIBLE, editor.binding.windowTablet.visibility)
    }
}
