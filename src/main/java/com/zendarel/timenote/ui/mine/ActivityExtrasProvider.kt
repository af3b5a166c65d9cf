/*
 * Supplies creation extras for activity-scoped ViewModels requested from a fragment.
 */
package com.zendarel.timenote.ui.mine

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {

    /**
     * The activity's default extras are used only when no producer was given, and requireActivity
     * throws if the fragment is detached.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
}
