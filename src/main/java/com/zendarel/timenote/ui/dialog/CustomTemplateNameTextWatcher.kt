/*
 * Enables and selects the name dialog's confirm button only while the edited text has at least one
 * non-whitespace character. Only afterTextChanged does any work.
 */
package com.zendarel.timenote.ui.dialog

import android.text.Editable
import android.text.TextWatcher
import com.zendarel.timenote.databinding.DialogCustomTemplateNameBinding

class CustomTemplateNameTextWatcher(private val binding: DialogCustomTemplateNameBinding) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // For example, "  " has length 2 but trims to empty, so confirm is disabled; null also
        // yields false.
        val isEnable = (s?.length ?: 0) > 0 && (s?.trim()?.isNotEmpty() == true)
        binding.confirm.isEnabled = isEnable
        binding.confirm.isSelected = isEnable
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
