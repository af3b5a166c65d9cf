/*
 * Tests ExceptionDialog shown over a plain Activity. With a message, the message view shows it,
 * and fixBug copies it to the clipboard and dismisses the dialog. With null, the layout's own
 * exception_message text stays, fixBug leaves the dialog open, and btn_cancel closes it.
 */
package ui.dialog

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import com.zendarel.timenote.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ExceptionDialogTest {
  /**
   * A bare Activity is built and resumed, so the tests do not depend on the app's own screens.
   */
  private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

  private fun show(message: String?) = ExceptionDialog(activity, message).apply { show() }

  @Test
  fun fixBugCopiesTheMessageAndCloses() {
    val dialog = show("java.lang.IllegalStateException: boom")
    assertEquals("java.lang.IllegalStateException: boom",
      dialog.findViewById<TextView>(R.id.message)!!.text.toString())

    dialog.findViewById<TextView>(R.id.fixBug)!!.performClick()
    // Runs anything the click posted to the main looper before the clipboard and the dialog are
    // checked.
    ShadowLooper.idleMainLooper()

    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    assertEquals("java.lang.IllegalStateException: boom", clipboard.primaryClip!!.getItemAt(0).text.toString())
    assertFalse(dialog.isShowing)
  }

  @Test
  fun withoutMessageTheLayoutTextStaysAndFixBugKeepsItOpen() {
    val dialog = show(null)
    // A null message leaves the text view as the layout set it, from the string resource.
    assertEquals(activity.getString(R.string.exception_message),
      dialog.findViewById<TextView>(R.id.message)!!.text.toString())

    dialog.findViewById<TextView>(R.id.fixBug)!!.performClick()
    // With no message there is nothing to copy, and the dialog is not dismissed.
    assertTrue(dialog.isShowing)

    dialog.findViewById<TextView>(R.id.btn_cancel)!!.performClick()
    assertFalse(dialog.isShowing)
  }
}
