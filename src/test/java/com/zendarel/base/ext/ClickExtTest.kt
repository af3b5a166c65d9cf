/*
 * Checks setDebounceClick on a plain View: after a counted click, another click counts only once
 * the full 300 ms has passed on the main looper's clock.
 */
package com.zendarel.base.ext

import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ClickExtTest {

  @Test
  fun debouncedClickIgnoresRepeatsWithinTheInterval() {
    val view = View(ApplicationProvider.getApplicationContext())
    var clicks = 0
    view.setDebounceClick(300L) { clicks++ }

    view.performClick()
    // An immediate repeat is dropped.
    view.performClick()
    assertEquals(1, clicks)

    // idleFor advances Robolectric's simulated clock; at 299 ms the click still falls inside the
    // interval.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299))
    view.performClick()
    assertEquals(1, clicks)

    // One more millisecond reaches 300, so this click counts.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
    view.performClick()
    assertEquals(2, clicks)
  }
}
