/*
 * Checks NoteHelper's membership rules under Robolectric: the size limit for inserted files,
 * whether note and lock passwords count, and file types by suffix. NoteHelper keeps the current
 * user and a resource repository as process-wide state. Each test sets the user it needs, and the
 * @After hook resets it to null so one test's sign-in does not reach the next.
 */
package com.zendarel.timenote.ui.note

import androidx.navigation.NavController
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.ext.md5
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.data.UserEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NoteHelperTest {

    /**
     * One mebibyte in bytes. The limits below are checked at whole-mebibyte edges, e.g. 10 * mb
     * passes and 11 * mb is over.
     */
    private val mb = 1024L * 1024L
    /**
     * A VIP whose memEndTs is 0. The assertions below show that this user gets the larger limit,
     * so a zero end time is not treated as expired, while a past timestamp is.
     */
    private val vip = UserEntity(id = "u1", vip = 1, memEndTs = 0)

    @After
    fun signOut() = NoteHelper.setCurrentUser(null)

    @Test
    fun insertFileSizeLimitIsTenMbWithoutVipAndHundredMbWithVip() {
        // With no signed-in user the limit is inclusive: exactly 10 MiB is still allowed.
        assertFalse(NoteHelper.isFileSizeOverLimit(10 * mb))
        assertTrue(NoteHelper.isFileSizeOverLimit(11 * mb))

        // An expired membership is no membership.
        NoteHelper.setCurrentUser(vip.copy(memEndTs = System.currentTimeMillis() - 1000))
        assertTrue(NoteHelper.isFileSizeOverLimit(11 * mb))

        NoteHelper.setCurrentUser(vip)
        // For a VIP, 100.5 MiB is still allowed and 101 MiB is not.
        assertFalse(NoteHelper.isFileSizeOverLimit(100 * mb + mb / 2))
        assertTrue(NoteHelper.isFileSizeOverLimit(101 * mb))

        val app = ApplicationProvider.getApplicationContext<TimeNoteApp>()
        // NoteHelper keeps the storage figures' repository for the process: give it this app's (an earlier test's
        // signed-in home may have fetched figures into its own).
        NoteHelper.setResourceRepository(app.resourceRepository)
        // insertFileCheck returns true when it blocks the insert and false when the insert may go
        // ahead.
        val nav = NavController(app)
        // Within the limit and with no storage figures yet, the insert goes ahead.
        assertFalse(NoteHelper.insertFileCheck(50 * mb, nav))
        // Over a VIP's limit the insert is blocked with a toast.
        assertTrue(NoteHelper.insertFileCheck(101 * mb, nav))
        // Runs the posted toast so that ShadowToast can report its text.
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.file_size_limit_vip), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun notePasswordCountsOnlyForVipAndNotForTheEmptyPasswordHash() {
        // A user with vip = 0 has neither password, even with both hashes set: passwords count
        // only for a VIP.
        NoteHelper.setCurrentUser(vip.copy(vip = 0, notePw = md5("1234", false), lockPw = md5("1234", false)))
        assertFalse(NoteHelper.hasNotePassword())
        assertFalse(NoteHelper.hasLockPassword())

        // Here lockPw is the md5 of an empty string, and the test expects that hash not to count
        // as a lock password.
        NoteHelper.setCurrentUser(vip.copy(notePw = md5("1234", false), lockPw = md5("", true)))
        assertTrue(NoteHelper.hasNotePassword())
        assertFalse(NoteHelper.hasLockPassword())

        // An empty notePw counts as no note password.
        NoteHelper.setCurrentUser(vip.copy(notePw = ""))
        assertFalse(NoteHelper.hasNotePassword())
    }

    @Test
    fun documentAndImageTypesGoByTheFileSuffix() {
        // Paths with directories are judged by their suffix too. "f.md" is not a document type,
        // and a name ending in a dot or without a dot has no suffix.
        listOf("a.pdf", "b.txt", "/x/c.doc", "d.docx").forEach { assertTrue(it, NoteHelper.isDocumentFile(it)) }
        listOf("e.png", "f.md", "noSuffix", "g.").forEach { assertFalse(it, NoteHelper.isDocumentFile(it)) }
        assertTrue(NoteHelper.isImageFile("h.jpeg"))
        assertFalse(NoteHelper.isImageFile("i.pdf"))
    }
}
