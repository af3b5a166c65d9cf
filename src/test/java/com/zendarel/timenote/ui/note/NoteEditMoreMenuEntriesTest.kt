/*
 * Robolectric tests for the editor's "more" menu entries. open builds the editor and fills in a
 * title and body. menuEntry taps the more button, lets the menu's delayed bubble run, and taps an
 * entry inside the NoteMoreMenu, which is then the primary navigation fragment. Results are
 * checked through the repository from the app's generated component, the latest dialog or popup,
 * and the nav controller's current destination. The static FileProvider cache is cleared before
 * and after each test, and the current user is reset afterwards, so each test starts with no user
 * set.
 */
package com.zendarel.timenote.ui.note

import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.data.UserEntity
import com.zendarel.timenote.testing.idleUntil
import com.zendarel.timenote.ui.dialog.CustomTemplateCompleteDialog
import com.zendarel.timenote.ui.dialog.CustomTemplateNameDialog
import com.zendarel.timenote.ui.dialog.VipEquity
import com.zendarel.timenote.ui.share.BottomShareMenu
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The editor's "more" menu entries — save as a custom template (it appears among the custom
 * templates with the note's content), share (the share page gets the note), move (into a picked
 * notebook) and encrypt (VIP only; after the note password).
 */
@RunWith(RobolectricTestRunner::class)
class NoteEditMoreMenuEntriesTest {
    private val controllers = mutableListOf<ActivityController<NoteEditHostActivity>>()

    /** FileProvider keeps an authority's roots for the process: an earlier test's point into that test's own data directory. */
    @Before
    fun freshFileProviderRoots() {
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @After
    fun close() {
        // The cache is cleared again after the activities close, so the next test class also
        // starts with no roots.
        freshFileProviderRoots()
        controllers.forEach { it.destroy() }
        // Resetting the user to null means the next test starts as a non-member.
        NoteHelper.setCurrentUser(null)
        MMMKV.clear()
    }

    private fun repository() = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
            as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()

    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    private fun waitFor(check: () -> Boolean) = idleUntil("", 300, 50, check)

    private fun open(): NoteEditFragment {
        val controller = Robolectric.buildActivity(NoteEditHostActivity::class.java).setup()
        controllers += controller
        idle()
        // Right after setup, the primary navigation fragment is the editor.
        val editor = primary() as NoteEditFragment
        editor.editBinding.noteTitleEditView.setText("周报")
        // A title and body are set so the template, share and save paths have content to carry.
        editor.editBinding.richContent.text!!.insert(0, "本周完成了三件事")
        idle()
        return editor
    }

    private fun primary() = controllers.last().get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        .childFragmentManager.primaryNavigationFragment!!

    private fun menuEntry(editor: NoteEditFragment, id: Int) {
        // The more button shows NoteMoreMenu as the primary navigation fragment, so its entries
        // are found in that fragment's view.
        editor.binding.moreButton.performClick()
        // the menu shows its guide bubble 200 ms after it opens
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        (primary() as NoteMoreMenu).requireView().findViewById<View>(id)!!.performClick()
        idle()
    }

    /**
     * The id of the screen the editor's nav controller currently shows, or null if it shows none.
     */
    private fun destination(editor: NoteEditFragment) = editor.mNavigation.currentDestination?.id

    @Test
    fun aNoteSavedAsACustomTemplateAppearsAmongTheCustomTemplates() {
        val editor = open()
        menuEntry(editor, R.id.save_custom_template)
        val nameDialog = ShadowDialog.getLatestDialog() as CustomTemplateNameDialog
        nameDialog.findViewById<EditText>(R.id.template_name)!!.setText("我的周报")
        // Confirming the name starts the save; the completion dialog shows once it finishes.
        nameDialog.findViewById<View>(R.id.confirm)!!.performClick()

        waitFor { ShadowDialog.getLatestDialog() is CustomTemplateCompleteDialog }
        assertEquals("自定义模板成功", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.complete_title)!!.text.toString())
        // The template's body is stored as a document note whose id is the template's templateId.
        val template = repository().database().customTemplateDao().getAll().single()
        assertEquals("我的周报", template.title)
        val body = repository().database().documentNoteDao().findById(template.templateId)!!
        assertEquals("周报", body.title)
        assertEquals("本周完成了三件事", body.content)
        // A non-member's template save raises the "key_non_vip_used" counter from 0 to 1.
        assertEquals(1, MMMKV.getValue("key_non_vip_used", 0))
    }

    @Test
    fun shareHandsTheNoteToTheSharePageForThePickedChannel() {
        val editor = open()
        menuEntry(editor, R.id.share_note)
        val menu = ShadowDialog.getLatestDialog() as BottomShareMenu
        val opened = mutableListOf<Int>()
        // The listener records each destination and checks the share page's arguments when it
        // opens.
        editor.mNavigation.addOnDestinationChangedListener { _, destination, arguments ->
            opened += destination.id
            if (destination.id == R.id.noteShareFragment) {
                assertEquals("WEIXIN", arguments!!.getString("key_media"))
                assertEquals("share", arguments.getString("key_share_type"))
            }
        }
        menu.findViewById<View>(R.id.share_weixin)!!.performClick()
        // The WeChat button must open the share page; afterwards the editor becomes the
        // destination again.
        waitFor { R.id.noteShareFragment in opened }
        // the share page draws the note off the main thread, shares it and goes back
        waitFor { destination(editor) == R.id.noteEditFragment }
    }

    @Test
    fun moveOpensTheNotebookPickerAndThePickedNotebookKeepsTheNote() {
        val work = runBlocking { repository().createFolder(NoteFolderData("", "工作", "0")) }
        val editor = open()
        menuEntry(editor, R.id.move_note)
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The notebook popup can appear after a later looper pass, so the test waits for its list
        // to exist.
        waitFor { shadowOf(app).latestPopupWindow?.contentView?.findViewById<View>(R.id.note_book_list) != null }
        val list = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.note_book_list)!!
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        // The first row is the "工作" notebook created above, and picking it updates the button.
        list.getChildAt(0).performClick()
        assertEquals("工作", editor.editBinding.noteBookButton.text.toString())

        controllers.last().pause()
        // Pausing saves the note, and its folder becomes the picked notebook's id.
        waitFor { repository().getAllNotes().singleOrNull()?.folder == work.id }
    }

    @Test
    fun encryptIsForMembersAndTogglesAfterTheNotePassword() {
        val editor = open()
        menuEntry(editor, R.id.encrypt_note)
        // With no member set, the encrypt entry opens the VIP window with the SECURITY trigger,
        // not the password screen.
        assertEquals(R.id.vipWindowFragment, destination(editor))
        assertEquals(VipEquity.SECURITY, editor.mNavigation.currentBackStackEntry!!.arguments!!.getParcelable<VipEquity>("KEY_TRIGGER"))
        editor.mNavigation.popBackStack()
        idle()

        // a member whose note password is 123456
        NoteHelper.setCurrentUser(UserEntity(id = "u1", vip = 1, notePw = "e10adc3949ba59abbe56e057f20f883e"))
        menuEntry(editor, R.id.encrypt_note)
        // For a member with a note password, the entry opens the password screen.
        assertEquals(R.id.passwordSetFragment, destination(editor))
        // Typing the password is enough to return to the editor; the test taps no confirm button.
        primary().requireView().findViewById<EditText>(R.id.password_view)!!.setText("123456")
        idle()
        assertEquals(R.id.noteEditFragment, destination(editor))
        // Returning from the password screen marks the note as encrypted in storage.
        waitFor { repository().getAllNotes().singleOrNull()?.isEncrypt == true }
    }
}
