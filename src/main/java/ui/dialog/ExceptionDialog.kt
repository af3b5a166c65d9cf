/*
 * Shows a cancelable dialog with an optional message and a button that copies that message to the
 * clipboard. onCreate inflates the layout, applies the animation and wires both buttons, and the
 * copy button fetches the clipboard service lazily.
 */
package ui.dialog

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.zendarel.timenote.databinding.DialogExceptionBinding
import com.zendarel.timenote.R

class ExceptionDialog(
  context: Context, private val message: String? = null
) : Dialog(context, R.style.commonDialog) {
  private lateinit var mBinding: DialogExceptionBinding
  private var clipboardManager: ClipboardManager? = null
  /**
   * Looks up the clipboard service on the first call only and reuses the cached instance
   * afterwards.
   */
  fun getClipboardManager(): ClipboardManager? {
    if (clipboardManager == null) clipboardManager =
      context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    return clipboardManager
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    mBinding = DialogExceptionBinding.inflate(LayoutInflater.from(context))

    setContentView(mBinding.root)
    window?.setWindowAnimations(R.style.dialogAnim)
    setCancelable(true)

    // With a null message, the layout's own text stays in place.
    if (message != null) mBinding.message?.text = message
    mBinding.btnCancel.setOnClickListener { dismiss() }
    mBinding.fixBug.setOnClickListener {
      // A null or empty message copies nothing and leaves the dialog open.
      if (message.isNullOrEmpty()) return@setOnClickListener
      val clipboardManager = getClipboardManager()
      try {
        val clipData = ClipData.newPlainText("", message)
        clipboardManager?.setPrimaryClip(clipData)
      } catch (e: Exception) {
        // Copy failures are ignored; the dialog closes regardless.
      } finally {
        // Closes the dialog whether or not the copy succeeded.
        dismiss()
      }
    }
  }
}
