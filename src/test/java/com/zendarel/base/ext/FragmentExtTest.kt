/*
 * Checks the back-stack helpers in a Robolectric FragmentActivity. The first test shows that a
 * fragment added with addFragment is removed again by a back press. The second shows that
 * popBackStackByTag returns to a tagged entry and keeps that entry's fragment.
 */
package com.zendarel.base.ext

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.ListFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FragmentExtTest {

  @Test
  fun backUndoesAFragmentAddedWithAddFragment() {
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    val page = Fragment()
    activity.addFragment(android.R.id.content, page)
    // Fragment transactions run asynchronously, so the main looper is idled before each check.
    shadowOf(Looper.getMainLooper()).idle()

    // Back pops the addFragment transaction, so the page is no longer added.
    activity.onBackPressedDispatcher.onBackPressed()
    shadowOf(Looper.getMainLooper()).idle()
    assertFalse(page.isAdded)
  }

  @Test
  fun popBackStackByTagReturnsToTheTaggedFragment() {
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    val list = ListFragment()
    val first = Fragment()
    val second = Fragment()
    // Only the bottom entry carries the tag that the later pop targets.
    activity.addFragmentToStack(android.R.id.content, list, "list")
    activity.addFragmentToStack(android.R.id.content, first)
    activity.addFragmentToStack(android.R.id.content, second)
    shadowOf(Looper.getMainLooper()).idle()

    // true means a matching entry was found; the tagged list stays added, so only the entries
    // above it are popped.
    assertTrue(activity.popBackStackByTag("list"))
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(list.isAdded)
    assertFalse(first.isAdded)
    assertFalse(second.isAdded)
  }
}
