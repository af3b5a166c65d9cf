/*
 * Writes each integer the flow emits into the fragment's selection-size text in parentheses, so 3
 * shows as "(3)".
 */
package com.zendarel.timenote.ui.home

import kotlinx.coroutines.flow.FlowCollector

class CountCollector(private val fragment: NoteRecycleBinFragment) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        fragment.mBinding.selectSizeText.text = "($value)"
    }

}
