/*
 * Lazily returns the host activity's default ViewModel factory for activity-scoped ViewModels, and
 * throws if the fragment is detached when invoked.
 */
package com.zendarel.timenote.ui.mine

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
