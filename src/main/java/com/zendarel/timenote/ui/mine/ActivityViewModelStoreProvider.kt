/*
 * Returns the host activity's ViewModelStore at call time, so ViewModels kept there outlive this
 * fragment.
 */
package com.zendarel.timenote.ui.mine

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}
