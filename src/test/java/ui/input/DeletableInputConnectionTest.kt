/*
 * Tests DeletableInputConnection wrapped around a recording BaseInputConnection. A one-character
 * backward delete reaches the wrapped connection as a DEL key down and up, not as
 * deleteSurroundingText. A delete listener that returns true takes the key down, so only the key
 * up is passed on.
 */
package ui.input

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeletableInputConnectionTest {
  /** What the wrapped editor connection receives. */
  private val received = mutableListOf<String>()
  /**
   * The overrides record each call as a string, so the tests can compare both which calls arrived
   * and their order.
   */
  private val target = object : BaseInputConnection(View(ApplicationProvider.getApplicationContext()), true) {
    override fun sendKeyEvent(event: KeyEvent): Boolean {
      received += "key ${event.action} ${event.keyCode}"
      return true
    }

    override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
      received += "delete $beforeLength $afterLength"
      return true
    }
  }
  private val connection = DeletableInputConnection(target, true)

  @Test
  fun oneCharacterDeleteBecomesDelKeyDownAndUp() {
    connection.deleteSurroundingText(1, 0)

    // There is no "delete 1 0" entry: the text deletion itself never reaches the wrapped
    // connection.
    assertEquals(listOf("key ${KeyEvent.ACTION_DOWN} ${KeyEvent.KEYCODE_DEL}", "key ${KeyEvent.ACTION_UP} ${KeyEvent.KEYCODE_DEL}"),
      received)
  }

  @Test
  fun deleteListenerTakesTheDelKeyDown() {
    var taken = 0
    connection.setDeleteListener { taken++; true }

    connection.deleteSurroundingText(1, 0)

    assertEquals(1, taken)
    // The listener ran once and consumed the key down; the key up still arrives.
    assertEquals(listOf("key ${KeyEvent.ACTION_UP} ${KeyEvent.KEYCODE_DEL}"), received)
  }
}
