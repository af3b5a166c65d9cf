/*
 * Forwards each collected Int into a LiveDataScope, so collecting the flow in a liveData builder
 * publishes every value.
 */
package com.zendarel.timenote.ui.home

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.FlowCollector

internal class UnFolderAmountCollector(private val scope: LiveDataScope<Int>) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        emitNoteAmount(value)
    }

    suspend fun emitNoteAmount(uncategorizedCount: Int) {
        scope.emit(uncategorizedCount)
    }
}
