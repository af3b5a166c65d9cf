/*
 * Walks MainActivity into the font page under Robolectric and reads the result from the buy
 * button's label and from NoteHelper.KEY_TYPE_FACE in MMMKV. Membership comes only from
 * NoteHelper's current user, which is set before the page opens. tearDown clears that user and
 * MMMKV so neither reaches the next test.
 */
package com.zendarel.timenote.ui.mine

import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.data.UserEntity
import com.zendarel.timenote.ui.note.NoteHelper
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/**
 * Fonts from the mine tab: a font is for members only; a member's choice is kept and reset to
 * the default.
 */
@RunWith(RobolectricTestRunner::class)
class TypeFaceTest {

    /**
     * A var so the second test can replace it with a new MainActivity, which stands for the next
     * app start while MMMKV keeps the chosen font.
     */
    private var activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @After
    fun tearDown() {
        MMMKV.clear()
        NoteHelper.setCurrentUser(null)
    }

    private fun openFonts() {
        // The controller is taken before the clicks. The idle runs the posted navigation, and the
        // assertion stops the test if the font page was not reached.
        val nav = activity.mNavigationController
        openMineTab(activity)
        activity.findViewById<View>(R.id.home_mine_font)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.typeFaceFragment, nav.currentDestination?.id)
    }

    /**
     * Looked up on each call because the activity field may change.
     */
    private fun buy() = activity.findViewById<TextView>(R.id.buy)!!

    @Test
    fun withoutMembershipTheFontIsNotApplied() {
        openFonts()
        assertEquals("开通会员后使用", buy().text.toString())
        buy().performClick()
        // Advances the main looper by a second so delayed work after the click runs before the key
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("", MMMKV.getString(NoteHelper.KEY_TYPE_FACE))
    }

    @Test
    fun aMembersChosenFontIsKeptAndResetRestoresTheDefault() {
        NoteHelper.setCurrentUser(UserEntity(id = "1", vip = 1))
        openFonts()
        // Page 1 of R.id.viewpager is the font stored as "PINE" below. There is no smooth scroll,
        // and the idle lets the label update.
        activity.findViewById<ViewPager2>(R.id.viewpager)!!.setCurrentItem(1, false)
        ShadowLooper.idleMainLooper()
        assertEquals("使用此字体", buy().text.toString())
        buy().performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("PINE", MMMKV.getString(NoteHelper.KEY_TYPE_FACE))

        // The page recreated the activity; the app started again shows the kept font in use.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openFonts()
        // The rebuilt activity opens on page 1, the page of the kept font.
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.viewpager)!!.currentItem)
        assertEquals("使用中", buy().text.toString())
        activity.findViewById<View>(R.id.reset_default)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Reset is checked after the same one-second idle as the purchase, and it leaves the key
        // as the non-member test expects.
        assertEquals("", MMMKV.getString(NoteHelper.KEY_TYPE_FACE))
    }
}
