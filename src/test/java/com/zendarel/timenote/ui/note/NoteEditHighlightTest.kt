package com.zendarel.timenote.ui.note

import android.app.Application
import android.text.style.BackgroundColorSpan
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.R
import com.zendarel.timenote.ui.note.component.RichToolContainer
import org.junit.After
import org.junit.Assert.assertEquals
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
 * J17: the rich toolbar's highlight button opens the highlight colour row (HeightLightColorSettingPopupWindow);
 * a colour picked there highlights the selection and is remembered, "无" takes the highlight off.
 */
@RunWith(RobolectricTestRunner::class)
class NoteEditHighlightTest {
    private val controllers = mutableListOf<ActivityController<NoteEditHostActivity>>()

    @After
    fun close() {
        controllers.forEach { it.destroy() }
        MMMKV.clear()
    }

    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    private fun popup(): PopupWindow = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow

    /** The colour row: child 0 is "无", colour i sits at child i + 1 */
    private fun swatch(index: Int) =
        (popup().contentView.findViewById<ViewGroup>(R.id.setting_layout)!!.getChildAt(index) as ViewGroup).getChildAt(0)

    @Test
    fun aColourPickedFromTheHighlightRowHighlightsTheSelection() {
        val controller = Robolectric.buildActivity(NoteEditHostActivity::class.java).setup()
        controllers += controller
        idle()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        val editor = host.childFragmentManager.primaryNavigationFragment as NoteEditFragment
        val text = editor.editBinding.richContent
        text.requestFocus()
        idle()
        text.text!!.insert(0, "hello world")
        text.setSelection(6, 11)

        editor.binding.richToolContainer.binding.textHighLight.performClick()
        idle()
        assertTrue(popup().isShowing)
        val blue = RichToolContainer.colorData[1][0]
        swatch(2).performClick()
        idle()
        val spans = text.text!!.getSpans(0, text.length(), BackgroundColorSpan::class.java)
        val span = spans.single()
        assertEquals(blue, span.backgroundColor)
        assertEquals("world", text.text!!.substring(text.text!!.getSpanStart(span), text.text!!.getSpanEnd(span)))
        assertEquals(blue, MMMKV.getValue("KEY_HEIGHT_LIGHT_COLOR", 0))

        swatch(0).performClick()
        idle()
        assertEquals(0, text.text!!.getSpans(0, text.length(), BackgroundColorSpan::class.java).size)
    }
}
