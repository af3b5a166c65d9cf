/*
 * Drives MainActivity under Robolectric into the skin page and reads the result from SkinManager's
 * singleton current skin and from MMMKV. Each test builds its own activity, reaches the page
 * through openSkins, and looks up the pager and button again after each step. tearDown wipes MMMKV
 * and clears NoteHelper's current user, since both live outside the activity and would otherwise
 * reach the next test.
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
import com.zhy.changeskin.ThemeSkin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import skin.SkinManager

/**
 * Theme skins from the mine tab: members only; a member's skin is applied, kept for the next start
 * and restored to the default; the preview uses the page shown.
 */
@RunWith(RobolectricTestRunner::class)
class ThemeSkinTest {

    /**
     * A var so the second test can swap in a freshly built MainActivity, which acts as the next
     * app start while SkinManager and MMMKV keep their values.
     */
    private var activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @After
    fun tearDown() {
        MMMKV.clear()
        NoteHelper.setCurrentUser(null)
    }

    private fun openSkins() {
        // The controller is read before the clicks. The idle runs the navigation posted by the
        // click, and the assertion fails early if the skin page was not reached.
        val nav = activity.mNavigationController
        openMineTab(activity)
        activity.findViewById<View>(R.id.home_mine_skin)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.themeSkinFragment, nav.currentDestination?.id)
    }

    /**
     * Looked up on each call because the activity field may have been replaced.
     */
    private fun pager() = activity.findViewById<ViewPager2>(R.id.image_view_pager)!!
    private fun useButton() = activity.findViewById<TextView>(R.id.use_skin)!!

    @Test
    fun withoutMembershipASkinIsNotApplied() {
        openSkins()
        // There is no smooth scroll, so page 1 is current at once. The idle lets the page-change
        // callback relabel the button.
        pager().setCurrentItem(1, false)
        ShadowLooper.idleMainLooper()
        assertEquals("开通会员后使用", useButton().text.toString())
        useButton().performClick()
        assertEquals(ThemeSkin.DEFAULT.skin, SkinManager.getInstance().currentSkin)
    }

    @Test
    fun aMembersSkinFromThePreviewIsKeptAndRestoredToDefault() {
        NoteHelper.setCurrentUser(UserEntity(id = "1", vip = 1))
        openSkins()
        pager().setCurrentItem(2, false)
        ShadowLooper.idleMainLooper()
        // ViewPager2's first child is its internal RecyclerView. Page 2 is laid out after the
        // idle, so its view holder exists and `!!` holds.
        val page = (pager().getChildAt(0) as androidx.recyclerview.widget.RecyclerView)
            .findViewHolderForAdapterPosition(2)!!.itemView
        page.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.preview_image)!!.visibility)
        activity.findViewById<View>(R.id.preview_use)!!.performClick()
        assertEquals(ThemeSkin.DINOSAUR.skin, SkinManager.getInstance().currentSkin)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.preview_image)!!.visibility)
        assertEquals("使用中", useButton().text.toString())

        // In the rebuilt activity the pager opens on page 2, which shows the skin choice survived
        // the restart.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openSkins()
        assertEquals(2, pager().currentItem)
        activity.findViewById<View>(R.id.restore_default)!!.performClick()
        assertEquals(ThemeSkin.DEFAULT.skin, SkinManager.getInstance().currentSkin)
        // The fallback "x" makes this check fail if the key was removed rather than set to the
        // default skin.
        assertEquals(ThemeSkin.DEFAULT.skin, MMMKV.getString("key_user_last_use_skin", "x"))
    }
}
