/*
 * Asks the user to confirm deleting a custom template in a centered dialog sized to the screen
 * width less dpToPx(70f). showDelete stores the callback, shows the dialog and then fills in the
 * message. Delete dismisses and then runs the callback; cancel only dismisses.
 */
package com.zendarel.timenote.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.screenWidth
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogCustomTemplateDeleteBinding

class CustomTemplateDeleteDialog(context: Context) : Dialog(context, R.style.commonDialog) {

    private lateinit var mBinding: DialogCustomTemplateDeleteBinding

    private var deleteCallback: (() -> Unit)? = null

    fun showDelete(templateName: String, callback: () -> Unit) {
        deleteCallback = callback
        // show() runs onCreate on first use, which initializes mBinding, so it must come before
        // the binding is touched.
        show()
        // Every occurrence of the literal "name" in the resource string is replaced with the
        // template name.
        mBinding.templateName.text = context.resources.getString(R.string.delete_custom_template).replace("name", templateName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DialogCustomTemplateDeleteBinding.inflate(LayoutInflater.from(context))
        setContentView(mBinding.root)
        window?.attributes?.apply {
            this.gravity = Gravity.CENTER
            val deviceWidth = context.screenWidth()
            val innerPadding = dpToPx(70f)
            width = deviceWidth - innerPadding
            height = LinearLayout.LayoutParams.WRAP_CONTENT
        }
        mBinding.cancel.setClickListener {
            dismiss()
        }
        mBinding.delete.setClickListener {
            // Dismissing first means the callback runs after the dialog has been dismissed.
            dismiss()
            deleteCallback?.invoke()
        }
    }
}
