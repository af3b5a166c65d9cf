/*
 * Forwards each note count from the flow into the liveData builder scope, one emission per value.
 */
package com.zendarel.timenote.ui.home

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.FlowCollector

class FetchAllNoteAmountCollector(
    private val scope: LiveDataScope<Int>
): FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        scope.emit(value)
    }
}
