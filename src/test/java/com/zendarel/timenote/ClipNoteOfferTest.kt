package com.zendarel.timenote

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.ui.home.HomeNoteFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Text on the clipboard is offered as a new note once, when the app comes to the front; the home setting turns it off. */
@RunWith(RobolectricTestRunner::class)
class ClipNoteOfferTest {

    @After
    fun forget() {
        MMMKV.clear()
        // The saved note's sticky event would reach later tests' home screens.
        val store = app.common.LiveDataStore::class.java.getDeclaredField("store").apply { isAccessible = true }
        (store.get(app.common.LiveDataStore.getInstance()) as MutableMap<*, *>).keys.remove("create_new_note")
    }

    @Test
    fun newClipboardTextIsOfferedOnceAndNotWhenTurnedOff() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        fun focus(): Int {
            val before = ShadowDialog.getShownDialogs().size
            controller.windowFocusChanged(false).windowFocusChanged(true)
            shadowOf(activity.mainLooper).idle()
            return ShadowDialog.getShownDialogs().size - before
        }

        assertEquals("an empty clipboard offers nothing", 0, focus())

        clipboard.setPrimaryClip(ClipData.newPlainText("", "明天下午三点开会"))
        assertEquals(1, focus())
        val offer = ShadowDialog.getLatestDialog() as MainActivity.CreateNoteByClip
        assertEquals("明天下午三点开会", offer.clipText)
        assertTrue(offer.isShowing)
        // Cancel closes the offer; the same text is not offered again.
        offer.findViewById<android.view.View>(R.id.cancel)!!.performClick()
        assertFalse(offer.isShowing)
        assertEquals(0, focus())

        // New text is offered again.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "买牛奶"))
        assertEquals(1, focus())
        ShadowDialog.getLatestDialog().dismiss()

        // With the home setting off nothing is offered.
        MMMKV.setValue("key_clipboard_note_enable", false)
        clipboard.setPrimaryClip(ClipData.newPlainText("", "周五交报告"))
        assertEquals(0, focus())

        // Turned on again: 生成 saves the text as a note and closes the offer.
        MMMKV.setValue("key_clipboard_note_enable", true)
        clipboard.setPrimaryClip(ClipData.newPlainText("", "交电费"))
        assertEquals(1, focus())
        val generate = ShadowDialog.getLatestDialog() as MainActivity.CreateNoteByClip
        generate.findViewById<android.view.View>(R.id.generate)!!.performClick()
        assertFalse(generate.isShowing)
        val repository = activity.documentRepository
        fun saved() = repository.getAllNotes().any { repository.database().documentNoteDao().findById(it.noteId)?.content == "交电费" }
        repeat(100) { if (!saved()) { shadowOf(activity.mainLooper).idle(); Thread.sleep(20) } }
        assertTrue(saved())
        controller.pause().stop().destroy()
    }

    /** The home's 更多 popup shows 剪贴板生成笔记 on or off with its switch, as 列表模式 beside it does. */
    @Test
    fun theMorePopupsClipboardRowShowsItsSwitch() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        shadowOf(activity.mainLooper).idle()
        activity.supportFragmentManager.fragments.filterIsInstance<HomeNoteFragment>().single().binding.homeMore.performClick()
        shadowOf(activity.mainLooper).idle()
        val popup = shadowOf(activity.application).latestPopupWindow!!
        val row = popup.contentView.findViewById<ViewGroup>(R.id.clipboard_generate_note)!!
        fun switchOn() = android.R.attr.state_selected in (row.getChildAt(1) as ImageView).drawableState
        assertTrue(switchOn())
        row.performClick()
        assertFalse(switchOn())
        // Off, clipboard text is not offered.
        popup.dismiss()
        (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", "周五交报告"))
        controller.windowFocusChanged(false).windowFocusChanged(true)
        shadowOf(activity.mainLooper).idle()
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        row.performClick()
        assertTrue(switchOn())
        controller.pause().stop().destroy()
    }
}
