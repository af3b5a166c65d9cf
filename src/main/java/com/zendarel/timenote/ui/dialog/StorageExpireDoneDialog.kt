/*
 * Shows a full-screen dialog on a transparent window, with a rounded white content card and a
 * rounded yellow done button. The done and close buttons both dismiss it, and so does a touch
 * outside. The binding is created only in onCreate, so updateSubtitle must be called after the
 * dialog has been shown. updateSubtitle takes a released size in KB, turns it into readable text
 * with formatSize, and sets it as the subtitle.
 */
package com.zendarel.timenote.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.ViewGroup
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogStorageExpireDoneBinding
import java.util.Locale

class StorageExpireDoneDialog(context: Context) : Dialog(context, R.style.commonDialog) {

  lateinit var binding: DialogStorageExpireDoneBinding

  /**
   * Scales density-independent pixels by the screen density; for example, 24 dp at density 3.0
   * gives 72 px.
   */
  fun dpToPx(dp: Float): Float {
    return dp * context.resources.displayMetrics.density
  }

  // The size is given in KB.
  fun formatSize(kb: Long): String {
    // Picks the unit by steps of 1024: 512 gives "512 KB", 1536 gives "1.5 MB" and 2097152 gives
    // "2.0 GB"; Locale.CHINA keeps the decimal separator a dot.
    return when {
      kb < 1024L -> "${kb} KB"
      kb < 1024L * 1024L -> String.format(Locale.CHINA, "%.1f MB", kb / 1024.0)
      else -> String.format(Locale.CHINA, "%.1f GB", kb / 1024.0 / 1024.0)
    }
  }

  fun updateSubtitle(released: Long?) {
    // Null, zero or negative sizes leave the subtitle as the layout set it.
    if (released != null && released > 0) {
      binding.subtitle.text = context.getString(R.string.storage_expire_done_subtitle_with_size, formatSize(released))
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val inflate = DialogStorageExpireDoneBinding.inflate(layoutInflater)
    binding = inflate
    setContentView(binding.root)
    // Fills the screen and clears the window background, so only the GradientDrawable card drawn
    // below shows as the dialog body.
    window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    setCanceledOnTouchOutside(true)

    binding.content.background = GradientDrawable().apply {
      setColor(Color.WHITE)
      cornerRadius = dpToPx(24f)
    }

    binding.doneButton.background = GradientDrawable().apply {
      setColor(Color.parseColor("#FFD400"))
      cornerRadius = dpToPx(25f)
    }

    binding.doneButton.setOnClickListener { dismiss() }
    binding.closeButton.setOnClickListener { dismiss() }
  }
}
