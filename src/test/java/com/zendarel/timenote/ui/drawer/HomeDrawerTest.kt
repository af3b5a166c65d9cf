/*
 * Tests the home drawer's notebook tree in MainActivity on a tall 400×1400 dp screen, so more rows
 * are laid out as children of the lists that row and texts search. repository reaches the
 * repository through the app's generated singleton component, and data set up with it is read back
 * by the drawer. latestDialog returns whichever dialog opened last, which is how each "more" menu,
 * naming dialog and confirm dialog is reached. Data is created either through the UI or directly
 * with runBlocking. waitFor then polls until the database and the drawer's texts agree. After each
 * test, the current user and MMMKV are cleared.
 */
package com.zendarel.timenote.ui.drawer

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ui.NavHostFragment
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.testing.idleUntil
import com.zendarel.timenote.testing.texts
import com.zendarel.timenote.ui.home.HomeNoteFragment
import com.zendarel.timenote.ui.home.MainFragment
import com.zendarel.timenote.ui.note.NoteHelper
import com.zendarel.base.ext.md5
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.data.UserEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The drawer's notebook tree, opened from the home page's top-left button. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class HomeDrawerTest {

    @After
    fun forget() {
        // Clears the member set by the encryption test, so later tests start with no user.
        NoteHelper.setCurrentUser(null)
        MMMKV.clear()
    }

    /**
     * Advances the main looper by 50 ms of looper time.
     */
    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    /**
     * Waits through idleUntil, passing a label for the condition being waited on.
     */
    private fun waitFor(what: String, check: () -> Boolean) = idleUntil(what, 300, 25, check)

    /**
     * Casting the generated component to its singleton implementation gives access to
     * getDocumentNoteRepository.
     */
    private val repository get() = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
            as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()

    /**
     * Searches only the recycler's attached children, so the row must be laid out. first throws if
     * no row's name text equals name.
     */
    private fun row(drawer: HomeDrawerFragment, name: String): View {
        val list = drawer.mBinding.folderSectionLayout.recyclerView
        return (0 until list.childCount).map { list.getChildAt(it) }.first { v ->
            v.findViewById<TextView>(R.id.name)?.text?.toString() == name
        }
    }

    /**
     * Each "more" tap opens a new dialog, and this returns the most recent one.
     */
    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    @Test
    fun createRenameChildAndDeleteNotebooksInTheDrawer() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val nav = activity.mNavigationController
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
        val main = host.childFragmentManager.primaryNavigationFragment as MainFragment
        // The home page is found among the activity's fragments; single fails unless exactly one
        // HomeNoteFragment is attached.
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeNoteFragment>().single()

        // The home page's top-left button opens the drawer.
        home.binding.homeNavigation.performClick()
        idle()
        val drawerLayout = main.requireView() as androidx.drawerlayout.widget.DrawerLayout
        // Calling computeScroll on each poll advances the drawer's settle animation, so
        // isDrawerOpen can become true under Robolectric.
        waitFor("drawer open") { drawerLayout.computeScroll(); drawerLayout.isDrawerOpen(GravityCompat.START) }
        val drawer = main.childFragmentManager.findFragmentById(R.id.home_drawer_fragment) as HomeDrawerFragment

        // Create: the "+" opens the notebook page; its name is saved as a folder.
        drawer.mBinding.addNoteFolder.performClick()
        idle()
        // The "+" navigates to the notebook page, the same destination that CreateNewNoteBookTest
        // drives.
        assertEquals(R.id.createNewNoteBook, nav.currentDestination?.id)
        var page = (host.childFragmentManager.primaryNavigationFragment as CreateNewNoteBook).requireView()
        page.findViewById<EditText>(R.id.et_name)!!.setText("工作")
        page.findViewById<View>(R.id.btn_action)!!.performClick()
        waitFor("folder saved") { repository.getAllFolders().any { it.name == "工作" } }
        // Popping back returns to the home page, where the drawer lists the new folder.
        nav.popBackStack()
        waitFor("folder in the drawer") { "工作" in texts(drawer.mBinding.folderSectionLayout) }

        // Rename: more -> edit opens the same page with the notebook; the new name shows in the tree.
        row(drawer, "工作").findViewById<View>(R.id.folder_more)!!.performClick()
        idle()
        // The rename entry of the "more" dialog opens the notebook page with this folder filled
        // in.
        latestDialog().findViewById<View>(R.id.folder_rename)!!.performClick()
        idle()
        assertEquals(R.id.createNewNoteBook, nav.currentDestination?.id)
        page = (host.childFragmentManager.primaryNavigationFragment as CreateNewNoteBook).requireView()
        assertEquals("工作", page.findViewById<EditText>(R.id.et_name)!!.text.toString())
        page.findViewById<EditText>(R.id.et_name)!!.setText("工作笔记")
        page.findViewById<View>(R.id.btn_action)!!.performClick()
        waitFor("renamed") { repository.getAllFolders().any { it.name == "工作笔记" } }
        nav.popBackStack()
        waitFor("new name in the drawer") { "工作笔记" in texts(drawer.mBinding.folderSectionLayout) }
        // The parent's id is read from the database so that its children can be checked below.
        val parentId = repository.getAllFolders().single { it.name == "工作笔记" }.id

        // Child: more -> new child notebook, named in the dialog; unfolding the parent shows it.
        row(drawer, "工作笔记").findViewById<View>(R.id.folder_more)!!.performClick()
        idle()
        // create_child_folder opens a naming dialog, which becomes the latest dialog.
        latestDialog().findViewById<View>(R.id.create_child_folder)!!.performClick()
        idle()
        val childDialog = latestDialog()
        childDialog.findViewById<EditText>(R.id.edit_name)!!.setText("周报")
        childDialog.findViewById<View>(R.id.complete)!!.performClick()
        waitFor("child saved") { repository.getChildFolders(parentId).any { it.name == "周报" } }
        // The child row appears only after the parent has been unfolded.
        row(drawer, "工作笔记").findViewById<View>(R.id.fold_state)!!.performClick()
        waitFor("child under its parent") { "周报" in texts(drawer.mBinding.folderSectionLayout) }

        // Delete the child: more -> delete -> confirm; it leaves the tree and the database.
        row(drawer, "周报").findViewById<View>(R.id.folder_more)!!.performClick()
        idle()
        latestDialog().findViewById<View>(R.id.folder_delete)!!.performClick()
        idle()
        // The delete entry opens a confirm dialog, and input_confirm carries out the deletion.
        latestDialog().findViewById<View>(R.id.input_confirm)!!.performClick()
        waitFor("child deleted") { repository.getChildFolders(parentId).none { it.name == "周报" } }
        waitFor("child gone from the tree") { "周报" !in texts(drawer.mBinding.folderSectionLayout) }
        // Deleting the child leaves its parent in the tree.
        assertTrue("工作笔记" in texts(drawer.mBinding.folderSectionLayout))
    }

    /**
     * Opens the drawer without the home button and returns the activity, the nav host and the
     * drawer fragment for the tests below.
     */
    private fun openDrawer(): Triple<MainActivity, NavHostFragment, HomeDrawerFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
        val main = host.childFragmentManager.primaryNavigationFragment as MainFragment
        main.openDrawer()
        val drawerLayout = main.requireView() as androidx.drawerlayout.widget.DrawerLayout
        waitFor("drawer open") { drawerLayout.computeScroll(); drawerLayout.isDrawerOpen(GravityCompat.START) }
        return Triple(activity, host, main.childFragmentManager.findFragmentById(R.id.home_drawer_fragment) as HomeDrawerFragment)
    }

    /**
     * A notebook whose notes are all in its child notebook: its page (from the drawer) shows the child notebook,
     * not the empty page; a tap on it lists the child's own notes, and back returns.
     */
    @Test
    fun aNotebookPageShowsItsChildNotebookWhoseTapListsItsNotes() {
        // Folders are created directly in the repository with runBlocking, before the activity
        // starts.
        val book = runBlocking { repository.createFolder(NoteFolderData("", "读书", "")) }
        // The child notebook is linked to the first through parentId.
        val child = runBlocking { repository.createFolder(NoteFolderData("", "小说", "", parentId = book.id)) }
        runBlocking {
            // One note goes into the child notebook and one into no folder, so the notebook's page
            // has a child notebook but no notes of its own.
            repository.createNote("DOCUMENT", DocumentNote("n-book", "三体读后感", "黑暗森林").apply { folderId = child.id }, false, false, false)
            repository.createNote("DOCUMENT", DocumentNote("n-loose", "买菜清单", "西红柿"), false, false, false)
        }
        val (activity, host, drawer) = openDrawer()
        val nav = activity.mNavigationController
        waitFor("notebook listed") { "读书" in texts(drawer.mBinding.folderSectionLayout) }
        // A tap on the row's folder_item opens the notebook's detail page.
        row(drawer, "读书").findViewById<View>(R.id.folder_item)!!.performClick()
        idle()
        assertEquals(R.id.noteFolderDetailFragment, nav.currentDestination?.id)
        val detail = host.childFragmentManager.primaryNavigationFragment as com.zendarel.timenote.ui.home.NoteFolderDetailFragment
        waitFor("the child notebook") { "小说" in texts(detail.binding.homeNoteList) }
        // The empty-page text must be absent, because the child notebook is listed instead.
        assertTrue("还没有笔记" !in texts(detail.requireView()))

        // Child notebooks are listed inside home_list_folder; the one whose texts include "小说" is
        // tapped.
        val childRow = detail.binding.homeNoteList.findViewById<View>(R.id.home_list_folder) as ViewGroup
        (0 until childRow.childCount).map { childRow.getChildAt(it) }.first { "小说" in texts(it) }.performClick()
        idle()
        assertEquals(R.id.noteBookNoteListFragment, nav.currentDestination?.id)
        val page = host.childFragmentManager.primaryNavigationFragment as com.zendarel.timenote.ui.home.NoteBookNoteListFragment
        waitFor("the child's notes") { "三体读后感" in texts(page.binding.homeNoteList) }
        assertEquals("小说", page.binding.notebookName.text.toString())
        // The note in no folder must not appear in the child's list.
        assertTrue("买菜清单" !in texts(page.binding.homeNoteList))
        // On this page homeNavigation leads back to the notebook's detail page.
        page.binding.homeNavigation.performClick()
        idle()
        assertEquals(R.id.noteFolderDetailFragment, nav.currentDestination?.id)
    }

    /** Folder password: a member encrypts a notebook after the note password; it then opens only with it. */
    @Test
    fun anEncryptedNotebookOpensOnlyWithTheNotePasswordForMembers() {
        // A member (vip 1) whose note password is stored as md5 of "123456".
        NoteHelper.setCurrentUser(UserEntity(id = "1", vip = 1, notePw = md5("123456", false)))
        val folder = runBlocking { repository.createFolder(NoteFolderData("", "日记本", "", cover = "2")) }
        runBlocking {
            repository.createNote("DOCUMENT", DocumentNote("n-d", "秘密", "今天很开心"), false, false, false)
            // The note is created with no folder and then moved into the notebook.
            repository.moveNoteToFolder("n-d", folder.id)
        }
        val (activity, host, drawer) = openDrawer()
        val nav = activity.mNavigationController
        waitFor("notebook listed") { "日记本" in texts(drawer.mBinding.folderSectionLayout) }

        // Encrypt: more -> encrypt asks for the note password, then the notebook is encrypted.
        row(drawer, "日记本").findViewById<View>(R.id.folder_more)!!.performClick()
        idle()
        // The encrypt entry opens passwordSetFragment to ask for the note password.
        latestDialog().findViewById<View>(R.id.folder_encrypt)!!.performClick()
        idle()
        assertEquals(R.id.passwordSetFragment, nav.currentDestination?.id)
        var page = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // Only the text is set and no button is pressed. The test then waits for the folder's
        // isEncrypt flag and for the return to mainFragment.
        page.findViewById<EditText>(R.id.password_view)!!.setText("123456")
        waitFor("encrypted") { repository.getNoteFolder(folder.id)!!.isEncrypt }
        waitFor("back on the home") { nav.currentDestination?.id == R.id.mainFragment }

        // Opening it asks for the password: a wrong one is refused, the right one opens its notes.
        waitFor("lock shown") { row(drawer, "日记本").findViewById<View>(R.id.encrypt_state)!!.visibility == View.VISIBLE }
        row(drawer, "日记本").findViewById<View>(R.id.folder_item)!!.performClick()
        idle()
        assertEquals(R.id.passwordSetFragment, nav.currentDestination?.id)
        page = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // A wrong password leaves the password page open.
        page.findViewById<EditText>(R.id.password_view)!!.setText("000000")
        idle()
        assertEquals(R.id.passwordSetFragment, nav.currentDestination?.id)
        // The right password opens the notebook's detail page.
        page.findViewById<EditText>(R.id.password_view)!!.setText("123456")
        idle()
        assertEquals(R.id.noteFolderDetailFragment, nav.currentDestination?.id)
        val detail = host.childFragmentManager.primaryNavigationFragment as com.zendarel.timenote.ui.home.NoteFolderDetailFragment
        waitFor("its note") { "秘密" in texts(detail.binding.homeNoteList) }
        assertEquals("日记本", detail.binding.folderDetailName.text.toString())

        // Without membership the same notebook opens at once.
        nav.popBackStack()
        idle()
        // The same user and password, but no longer a member (vip 0).
        NoteHelper.setCurrentUser(UserEntity(id = "1", vip = 0, notePw = md5("123456", false)))
        row(drawer, "日记本").findViewById<View>(R.id.folder_item)!!.performClick()
        idle()
        // Without membership, the tap opens the detail page with no password page in between.
        assertEquals(R.id.noteFolderDetailFragment, nav.currentDestination?.id)
    }
}
