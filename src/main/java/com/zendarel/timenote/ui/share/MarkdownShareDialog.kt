/*
 * Shows a full-width sheet anchored to the bottom of the screen that offers PDF or Markdown
 * export. Call showWithCallback so the ExportCallback is stored before show(). Each option click
 * dismisses the sheet, records tracking events and then calls the stored callback with null. The
 * layout is inflated in onCreate, which also sets the window animation, gravity and size before
 * wiring the click handlers.
 */
package com.zendarel.timenote.ui.share

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentActivity
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogMarkdownShareBinding
import com.zendarel.timenote.ext.onEventWithValue
import com.zendarel.timenote.manager.SolarManager

class MarkdownShareDialog(private val context: FragmentActivity) : AppCompatDialog(context, R.style.commonDialog) {

    private lateinit var binding: DialogMarkdownShareBinding

    /**
     * Stays null unless showWithCallback was used; the ?. calls below then make option clicks only
     * dismiss the sheet.
     */
    private var callback: ExportCallback? = null

    private fun initEvent(binding: DialogMarkdownShareBinding) {
        binding.optionPdf.setClickListener {
            SolarManager.trackEvent("share_type_pdf_click")
            // The sheet is dismissed before the callback runs, so export starts with the dialog
            // already closing.
            dismiss()
            callback?.onExportPdf(null)
            binding.onEventWithValue("bijifenxiang", "MD分享-PDF-系统分享")
        }
        binding.optionMarkdown.setClickListener {
            SolarManager.trackEvent("share_type_md_click")
            dismiss()
            callback?.onExportMarkdown(null)
            binding.onEventWithValue("bijifenxiang", "MD分享-Markdown-系统分享")
        }
        binding.shareCancel.setClickListener {
            dismiss()
        }
    }

    fun showWithCallback(callBack: ExportCallback) {
        // Stored before show() so the handlers wired in onCreate see it on the first click.
        this.callback = callBack
        SolarManager.trackEvent("share_type_sheet_show")
        show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated here, not at construction, so binding is only usable once the dialog has been
        // created; initEvent receives it as a parameter.
        binding = DialogMarkdownShareBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        window?.apply {
            setWindowAnimations(R.style.dialogAnim)
            setGravity(Gravity.BOTTOM)
            // Full width and content height make the bottom gravity produce a sheet rather than a
            // centred box.
            attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        initEvent(binding)
    }
}
