/*
 * Per-row amount watcher sharing two BooleanRef flags with other row code: it reads incomeAccount
 * for the sign and sets updating as a reentrancy guard.
 */
package com.zendarel.timenote.ui.note.template

import android.text.Editable
import android.text.TextWatcher
import kotlin.jvm.internal.Ref

/**
 * 记账一行的金额输入: 支出金额保持负号开头, 收入去掉负号; 每次改动重算汇总。
 * [updating] 挡住自己改写文字时的再次回调。
 */
class AmountTextWatcher(
    private val updating: Ref.BooleanRef,
    private val incomeAccount: Ref.BooleanRef,
    private val template: ChargeAccountTemplate
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (updating.element || s == null) return
        // Editing s below fires afterTextChanged again at once, and the flag makes that nested
        // call return early; finally clears it even if an edit throws.
        updating.element = true
        try {
            if (incomeAccount.element) {
                if (s.startsWith("-")) s.delete(0, 1)
            } else if (s.isNotEmpty() && !s.startsWith("-")) {
                s.insert(0, "-")
            }
        } finally {
            updating.element = false
        }
        template.modified = true
        template.updateTotals()
    }
}
