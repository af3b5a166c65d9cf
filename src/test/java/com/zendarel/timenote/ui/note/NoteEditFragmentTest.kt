/*
 * Exercises the note editor end to end under Robolectric. Each test opens NoteEditHostActivity,
 * sometimes with NoteEditFragmentArgs that name a note already stored, and works the editor
 * through clicks on its buttons, menus and dialogs. Results are read from the body's spans and
 * child views, or from the document-note repository taken from the app's generated singleton
 * component. Saving is triggered by pausing the activity and finishes off the main thread, so
 * database checks go through waitFor, which polls until its condition holds. After each test,
 * every activity opened is destroyed and the key-value store is cleared.
 */
package com.zendarel.timenote.ui.note

import android.content.Intent
import android.graphics.Typeface
import android.text.style.StyleSpan
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.testing.idleUntil
import com.zendarel.timenote.ui.note.component.span.CheckableSpan
import android.view.View
import com.zendarel.database.entities.DocumentNote
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog
import android.view.ViewGroup
import android.widget.EditText
import com.zendarel.timenote.databinding.ViewNoteTableBinding
import com.zendarel.timenote.ui.note.component.span.HyperlinkSpan
import com.zendarel.timenote.ui.note.component.span.AssociatedNoteSpan
import androidx.recyclerview.widget.RecyclerView
import com.zendarel.timenote.ui.web.H5Activity
import org.robolectric.Shadows.shadowOf
import android.app.Activity
import android.net.Uri
import com.zendarel.timenote.databinding.ViewNoteAttachmentBinding
import java.io.File
import android.graphics.Bitmap
import android.graphics.Color
import com.zendarel.timenote.ui.note.component.span.RichImageSpan
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The editor opened from its own start (NoteEditHostActivity), a rich note typed, saved and
 * opened again; undo and redo through the editor's buttons.
 */
@RunWith(RobolectricTestRunner::class)
class NoteEditFragmentTest {
    /**
     * Each activity opened through open() is recorded so close() can destroy it.
     */
    private val controllers = mutableListOf<ActivityController<NoteEditHostActivity>>()

    @After
    fun close() {
        controllers.forEach { it.destroy() }
        MMMKV.clear()
    }

    /**
     * Takes the repository from the application's generated component, cast to SingletonCImpl, so
     * tests see the same repository instance the editor writes through.
     */
    private fun repository() = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
            as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()

    /**
     * Advances the main looper clock by 50 ms and runs what is posted within it.
     */
    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    /**
     * With no intent the editor opens with no note id; tests that need a stored note pass an
     * intent carrying NoteEditFragmentArgs for that id.
     */
    private fun open(intent: Intent? = null): NoteEditFragment {
        val controller = Robolectric.buildActivity(NoteEditHostActivity::class.java, intent).setup()
        controllers += controller
        idle()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        return host.childFragmentManager.primaryNavigationFragment as NoteEditFragment
    }

    /**
     * Waits for the save, which runs off the main thread, to reach the database. Room's transactions share the
     * process-wide IO pool with earlier test classes' background syncs, so the wait is generous.
     */
    private fun waitFor(check: () -> Boolean) = idleUntil("", 900, 50, check)

    @Test
    fun aNoteTypedWithABoldWordAndACheckboxLineIsSavedAndReopensTheSame() {
        // Title and body are set, "milk" is made bold and a second line becomes a to-do line; the
        // note is then saved by pausing, reopened by id and compared.
        val editor = open()
        val text = editor.editBinding.richContent
        editor.editBinding.noteTitleEditView.setText("购物")
        text.text!!.insert(0, "buy milk")
        idle()
        text.requestFocus()
        idle()
        assertTrue(text.hasFocus())
        // Offsets 4 to 8 of "buy milk" select the word "milk" for the bold button.
        text.setSelection(4, 8)
        editor.binding.richToolContainer.binding.boldTextButton.performClick()
        text.text!!.append("\ncall mom")
        // The cursor is moved to the end of the appended second line so the to-do button acts on
        // that line.
        text.setSelection(text.length())
        editor.binding.windowTodo.performClick()
        idle()
        // The plain text is captured after formatting so the reopened body can be compared with it
        // character for character.
        val typed = text.text.toString()

        // The editor saves on its own when the page goes away.
        controllers.last().pause()
        // Filled in by the polling check once exactly one document note has been stored.
        var id = ""
        waitFor {
            // singleOrNull gives null while there are no document notes or more than one, so the
            // wait goes on until exactly one is saved.
            repository().getAllNotes().singleOrNull { it.noteType == "DOCUMENT" }?.also { id = it.noteId } != null
        }

        // Reopens the note by passing the saved id as NoteEditFragmentArgs extras to a second host
        // activity.
        val reopened = open(NoteEditHostActivity::class.java.let {
            Intent(ApplicationProvider.getApplicationContext(), it)
                .putExtras(NoteEditFragmentArgs.Builder(id).build().toBundle())
        })
        // Loading the stored note is asynchronous, so the test polls until the body text matches
        // what was typed.
        waitFor { reopened.editBinding.richContent.text.toString() == typed }
        val body = reopened.editBinding.richContent.text!!
        assertEquals("购物", reopened.editBinding.noteTitleEditView.text.toString())
        // single() fails on zero or several bold spans, so exactly one bold range must survive the
        // round trip.
        val bold = body.getSpans(0, body.length, StyleSpan::class.java).single { it.style == Typeface.BOLD }
        assertEquals("milk", body.substring(body.getSpanStart(bold), body.getSpanEnd(bold)))
        val check = body.getSpans(0, body.length, CheckableSpan::class.java).single()
        // Only requires that the checkable span covers the second line's text, so the check uses
        // contains rather than equality.
        assertTrue(body.substring(body.getSpanStart(check), body.getSpanEnd(check)).contains("call mom"))
    }

    @Test
    fun theEditorKeepsItsPageAfterTheScreenIsRecreated() {
        open()
        // recreate() rebuilds the activity through its saved state; the nav host must come back on
        // the editor destination.
        val controller = controllers.last().recreate()
        idle()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        assertEquals(R.id.noteEditFragment, NavHostFragment.findNavController(host).currentDestination?.id)
    }

    @Test
    fun undoTakesTheLastTypingBackAndRedoPutsItAgain() {
        val editor = open()
        val text = editor.editBinding.richContent
        text.text!!.insert(0, "hello")
        text.requestFocus()
        // The 100 ms idles separate the two inserts; the test expects one undo to remove only "
        // world" and one redo to put it back.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        text.text!!.insert(5, " world")
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

        editor.binding.undoButton.performClick()
        idle()
        assertEquals("hello", text.text.toString())
        editor.binding.redoButton.performClick()
        idle()
        assertEquals("hello world", text.text.toString())
    }

    @Test
    fun deleteFromTheMoreMenuPutsTheNoteInTheRecycleBin() {
        val id = "note-delete"
        // The note is created straight in the repository before the editor opens, so the editor
        // loads an existing note by id.
        runBlocking { repository().createNote("DOCUMENT", DocumentNote(id, "旧笔记", "要删掉的内容"), false, false, false) }
        val editor = open(Intent(ApplicationProvider.getApplicationContext(), NoteEditHostActivity::class.java)
            .putExtras(NoteEditFragmentArgs.Builder(id).build().toBundle()))
        waitFor { editor.editBinding.richContent.text.toString() == "要删掉的内容" }

        editor.binding.moreButton.performClick()
        idle()
        val host = controllers.last().get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        // The more menu is a destination of the same nav host, so after the tap it is the primary
        // navigation fragment.
        val menu = host.childFragmentManager.primaryNavigationFragment as NoteMoreMenu
        menu.requireView().findViewById<View>(R.id.delete_note)!!.performClick()
        idle()
        // The confirm dialog's button also uses the id delete_note; this second click confirms the
        // delete.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_note)!!.performClick()

        waitFor { repository().getNoteById(id)?.inRecycle == true }
        // The count shows exactly one row with this id is in the recycle bin.
        assertEquals(1, repository().getAllNotes().count { it.noteId == id && it.inRecycle })
        // The editor of a deleted note closes (after the delete returns to the main thread).
        waitFor { controllers.last().get().isFinishing }
    }

    @Test
    fun aTableIsInsertedAndARowAddedAtTheBottom() {
        val editor = open()
        editor.editBinding.richContent.requestFocus()
        idle()
        editor.binding.bottomTable.performClick()
        idle()
        // The table card is the first child of the attachment layout; binding it gives access to
        // its rows and buttons.
        val table = ViewNoteTableBinding.bind(editor.editBinding.attachmentLayout.getChildAt(0))
        // A newly inserted table has three rows.
        assertEquals(3, table.tabLayout.childCount)

        table.addRow.performClick()
        idle()
        // The add-row choices are shown as an AlertDialog list; the item at position 2 is clicked
        // through the adapter's view for it.
        val positions = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        positions.performItemClick(positions.adapter.getView(2, null, positions), 2, 2L)
        idle()
        assertEquals(4, table.tabLayout.childCount)
        // After the pick there are four rows, and the new fourth row holds two cells.
        assertEquals(2, (table.tabLayout.getChildAt(3) as ViewGroup).childCount)
    }

    @Test
    fun aColumnAddedAndARowRemovedAtTheEndAreEachTakenBackByOneUndo() {
        val editor = open()
        editor.editBinding.richContent.requestFocus()
        idle()
        editor.binding.bottomTable.performClick()
        idle()
        val table = ViewNoteTableBinding.bind(editor.editBinding.attachmentLayout.getChildAt(0))
        // Opens a table button's choice list, clicks the item at the given position and idles so
        // the change reaches the table.
        fun choose(button: View, position: Int) {
            button.performClick()
            idle()
            val positions = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
            positions.performItemClick(positions.adapter.getView(position, null, positions), position, position.toLong())
            idle()
        }
        // Returns the cell count of each row, for example [2, 2, 2] for the new table's three rows
        // of two cells.
        fun cells() = (0 until table.tabLayout.childCount).map { (table.tabLayout.getChildAt(it) as ViewGroup).childCount }

        // Adding a column at position 2 gives every row three cells; one undo takes the table back
        // to two cells per row.
        choose(table.addColumn, 2)
        assertEquals(listOf(3, 3, 3), cells())
        editor.binding.undoButton.performClick()
        idle()
        assertEquals(listOf(2, 2, 2), cells())

        // The last row's view is kept so the test can check that undo puts back this same view.
        val lastRow = table.tabLayout.getChildAt(2)
        choose(table.removeRow, 2)
        assertEquals(listOf(2, 2), cells())
        editor.binding.undoButton.performClick()
        idle()
        assertEquals(listOf(2, 2, 2), cells())
        // The identity check with === shows that undo reinserts the removed row view rather than a
        // rebuilt one.
        assertTrue(table.tabLayout.getChildAt(2) === lastRow)
    }

    @Test
    fun aLinkCreatedInTheEditorOpensItsAddress() {
        val editor = open()
        editor.editBinding.richContent.requestFocus()
        idle()
        editor.binding.bottomHyperlink.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.input_title)!!.setText("示例")
        dialog.findViewById<EditText>(R.id.input_link)!!.setText("www.example.com")
        dialog.findViewById<View>(R.id.input_confirm)!!.performClick()
        idle()

        val text = editor.editBinding.richContent.text!!
        val link = text.getSpans(0, text.length, HyperlinkSpan::class.java).single()
        assertEquals("示例", text.substring(text.getSpanStart(link), text.getSpanEnd(link)))
        // Tapping the link opens its page.
        link.onClickAction(link.link)
        // nextStartedActivity takes the most recent intent started through the application
        // context.
        val started = shadowOf(ApplicationProvider.getApplicationContext<TimeNoteApp>()).nextStartedActivity
        assertEquals(H5Activity::class.java.name, started.component?.className)
        // No extra key is fixed here, so any extra whose value equals the full address passes.
        assertTrue(started.extras!!.keySet().any { started.extras!!.get(it) == "http://www.example.com" })
    }

    @Test
    fun aLinkedNotePickedFromTheListIsInsertedAndOpensThatNote() {
        val id = "linked-note"
        // The target note is stored before the editor opens so it can appear in the pick list.
        runBlocking { repository().createNote("DOCUMENT", DocumentNote(id, "读书计划", "三本书"), false, false, false) }
        val editor = open()
        editor.editBinding.richContent.requestFocus()
        idle()
        editor.binding.bottomAssociated.performClick()
        // The pick list is a RecyclerView in the latest dialog, and its data arrives
        // asynchronously.
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.note_list_rv)!!
        waitFor {
            // Each poll measures the list and lays it out at 1000 by 2000 px so item views exist
            // as soon as the adapter has data.
            list.measure(0, 0)
            list.layout(0, 0, 1000, 2000)
            list.childCount > 0
        }
        list.getChildAt(0).performClick()
        idle()

        val text = editor.editBinding.richContent.text!!
        val link = text.getSpans(0, text.length, AssociatedNoteSpan::class.java).single()
        assertEquals("读书计划", text.substring(text.getSpanStart(link), text.getSpanEnd(link)))
        // Tapping the link opens the linked note in the editor.
        link.onTrigger()
        idle()
        // Opening the linked note puts a new NoteEditFragment in the nav host as the primary
        // navigation fragment.
        val host = controllers.last().get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        val opened = host.childFragmentManager.primaryNavigationFragment as NoteEditFragment
        waitFor { opened.editBinding.richContent.text.toString() == "三本书" }
        assertEquals("读书计划", opened.editBinding.noteTitleEditView.text.toString())
    }

    @Test
    fun aFilePickedFromTheSystemPickerIsInsertedAndSavedAsAnAttachment() {
        val editor = open()
        val text = editor.editBinding.richContent
        text.text!!.insert(0, "附件：")
        text.requestFocus()
        text.setSelection(text.length())
        idle()
        editor.binding.bottomAttachment.performClick()
        val activity = controllers.last().get()
        // Robolectric records the picker request made for a result instead of launching it, so the
        // test can inspect and answer it.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)

        val picked = File(activity.cacheDir, "报告.txt").apply { writeText("季度报告") }
        // Answers the request with RESULT_OK and a file URI to the cached file, as a picker would.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The picked file is handled asynchronously, so the test waits until the attachment span
        // map holds one entry.
        waitFor { editor.getAttachmentSpanMap().size == 1 }
        val shown = ViewNoteAttachmentBinding.bind(editor.editBinding.attachmentLayout.getChildAt(0))
        assertEquals("报告.txt", shown.fileName.text.toString())

        controllers.last().pause()
        var saved: DocumentNote? = null
        waitFor {
            val id = repository().getAllNotes().singleOrNull { it.noteType == "DOCUMENT" }?.noteId
            saved = id?.let { repository().database().documentNoteDao().findById(it) }
            // The wait ends once the stored note has at least one entry in attachents.
            saved?.attachents?.isNotEmpty() == true
        }
        val attachment = saved!!.attachents.single()
        assertEquals("报告.txt", attachment.title)
        // The saved FILE span refers to the attachment by its id, linking the text position to the
        // stored file.
        assertEquals(attachment.id, saved!!.spanList.single { it.spanType == "FILE" }.attachmentId)
    }

    @Test
    fun anAttachmentRenamedFromItsMenuKeepsTheNewNameWhenSaved() {
        val editor = open()
        editor.editBinding.richContent.requestFocus()
        idle()
        editor.binding.bottomAttachment.performClick()
        val activity = controllers.last().get()
        val request = shadowOf(activity).nextStartedActivityForResult
        val picked = File(activity.cacheDir, "报告.txt").apply { writeText("季度报告") }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        waitFor { editor.getAttachmentSpanMap().size == 1 }
        val shown = ViewNoteAttachmentBinding.bind(editor.editBinding.attachmentLayout.getChildAt(0))

        shown.moreButton.performClick()
        idle()
        // The attachment's more menu opens as a dialog; attachment_rename opens a second dialog
        // with a name field.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.attachment_rename)!!.performClick()
        idle()
        val rename = ShadowDialog.getLatestDialog()
        val name = rename.findViewById<EditText>(R.id.editNoteName)!!
        // The name field is prefilled with the attachment's current name.
        assertEquals("报告.txt", name.text.toString())
        name.setText("年度报告.txt")
        rename.findViewById<View>(R.id.edit_note_confirm)!!.performClick()
        idle()
        assertEquals("年度报告.txt", shown.fileName.text.toString())

        controllers.last().pause()
        var saved: DocumentNote? = null
        waitFor {
            val id = repository().getAllNotes().singleOrNull { it.noteType == "DOCUMENT" }?.noteId
            saved = id?.let { repository().database().documentNoteDao().findById(it) }
            saved?.attachents?.isNotEmpty() == true
        }
        assertEquals("年度报告.txt", saved!!.attachents.single().title)
    }

    @Test
    fun anImagePickedFromTheGalleryIsInsertedAndSavedWithTheNote() {
        val editor = open()
        val text = editor.editBinding.richContent
        text.text!!.insert(0, "照片：")
        text.requestFocus()
        text.setSelection(text.length())
        idle()
        editor.binding.bottomImage.performClick()
        val activity = controllers.last().get()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // The image request limits EXTRA_MIME_TYPES to types starting with "image/".
        assertTrue(request.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.all { it.startsWith("image/") })

        val picked = File(activity.cacheDir, "photo.png")
        picked.outputStream().use {
            // A 40 by 30 px red PNG written to the cache directory serves as the picked image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        waitFor { text.text!!.getSpans(0, text.length(), RichImageSpan::class.java).isNotEmpty() }

        controllers.last().pause()
        var saved: DocumentNote? = null
        waitFor {
            val id = repository().getAllNotes().singleOrNull { it.noteType == "DOCUMENT" }?.noteId
            saved = id?.let { repository().database().documentNoteDao().findById(it) }
            saved?.spanList?.any { it.spanType == "IMAGE" } == true
        }
        // The saved IMAGE span keeps the picked URI string as its source.
        assertEquals(Uri.fromFile(picked).toString(), saved!!.spanList.single { it.spanType == "IMAGE" }.source)
    }

    @Test
    fun aPaperBackgroundChosenFromTheMoreMenuIsShownAndSavedWithTheNote() {
        val editor = open()
        val text = editor.editBinding.richContent
        text.text!!.insert(0, "纸张")
        idle()
        editor.binding.moreButton.performClick()
        idle()
        val host = controllers.last().get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        (host.childFragmentManager.primaryNavigationFragment as NoteMoreMenu).requireView()
            .findViewById<View>(R.id.note_bg)!!.performClick()
        idle()
        val selector = ShadowDialog.getLatestDialog() as NoteBgSelector
        val list = selector.binding.bgList
        // Scrolling to position 3 and measuring and laying the list out at exactly 2000 by 200 px
        // creates a view holder for item 3.
        list.scrollToPosition(3)
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 2000, 200)
        // Item 3 is the second preset paper, note_bg_2.
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        idle()
        // Picking a paper closes the selector.
        assertTrue(!selector.isShowing)
        val editorNow = host.childFragmentManager.primaryNavigationFragment as NoteEditFragment
        // The editor is looked up again from the nav host before its container background is
        // checked.
        assertTrue(editorNow.binding.noteEditContainer.background != null)

        controllers.last().pause()
        var saved: DocumentNote? = null
        waitFor {
            val id = repository().getAllNotes().singleOrNull { it.noteType == "DOCUMENT" }?.noteId
            saved = id?.let { repository().database().documentNoteDao().findById(it) }
            // The saved note's backgorund value is 2, the index of the paper picked above.
            saved?.backgorund == 2
        }
        assertEquals("纸张", saved!!.content)
    }

    @Test
    fun aNonVipCustomBackgroundForAllNotesIsRefused() {
        val editor = open()
        editor.editBinding.richContent.text!!.insert(0, "背景")
        idle()
        // The VIP window comes with the mine tab; here its destination is a bare page.
        val nav = editor.mNavigation
        // Adds a plain Fragment destination under vipWindowFragment's id so navigating to it
        // succeeds in this host's graph.
        nav.graph.addDestination(nav.navigatorProvider.getNavigator(FragmentNavigator::class.java).createDestination().apply {
            id = R.id.vipWindowFragment
            className = Fragment::class.java.name
        })
        editor.binding.moreButton.performClick()
        idle()
        val host = controllers.last().get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        (host.childFragmentManager.primaryNavigationFragment as NoteMoreMenu).requireView()
            .findViewById<View>(R.id.note_bg)!!.performClick()
        idle()
        val selector = ShadowDialog.getLatestDialog() as NoteBgSelector
        // Turns on apply-to-all and then asks for a custom image, the combination this test
        // expects to be refused.
        selector.binding.applyAll.performClick()
        selector.binding.bgImage.performClick()
        idle()

        // The refusal shows as navigation to the VIP destination.
        assertEquals(R.id.vipWindowFragment, nav.currentDestination?.id)
        // No picture is asked for, and the note keeps its plain background.
        assertEquals(null, shadowOf(controllers.last().get()).nextStartedActivityForResult)
        assertEquals("", editor.viewModel.currentNote!!.applyAllBg)
    }

    @Test
    fun pinAndCopyFromTheMoreMenu() {
        val id = "note-copy"
        runBlocking { repository().createNote("DOCUMENT", DocumentNote(id, "原笔记", "一份内容"), false, false, false) }
        val editor = open(Intent(ApplicationProvider.getApplicationContext(), NoteEditHostActivity::class.java)
            .putExtras(NoteEditFragmentArgs.Builder(id).build().toBundle()))
        waitFor { editor.editBinding.richContent.text.toString() == "一份内容" }
        val host = controllers.last().get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        // Opens the more menu again for each action and clicks the given item in it.
        fun menuItem(item: Int) {
            editor.binding.moreButton.performClick()
            idle()
            (host.childFragmentManager.primaryNavigationFragment as NoteMoreMenu).requireView().findViewById<View>(item)!!.performClick()
            idle()
        }

        menuItem(R.id.set_to_top)
        // Pinning reaches the repository asynchronously, so the test polls until isTop is true.
        waitFor { repository().getNoteById(id)?.isTop == true }

        menuItem(R.id.copy_note)
        // Copying adds a second document note; the copy is the one whose id differs from the
        // original's.
        waitFor { repository().getAllNotes().count { it.noteType == "DOCUMENT" } == 2 }
        val copy = repository().getAllNotes().single { it.noteType == "DOCUMENT" && it.noteId != id }
        assertEquals("一份内容", repository().database().documentNoteDao().findById(copy.noteId)!!.content)
    }
}
