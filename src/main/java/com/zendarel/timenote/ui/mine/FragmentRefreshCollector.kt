/*
 * Adapts a Unit flow so that each emission calls refreshPage on the fragment, in the collecting
 * coroutine.
 */
package com.zendarel.timenote.ui.mine

import kotlinx.coroutines.flow.FlowCollector

class FragmentRefreshCollector(private val fragment: HomeMineFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.refreshPage()
    }
}
