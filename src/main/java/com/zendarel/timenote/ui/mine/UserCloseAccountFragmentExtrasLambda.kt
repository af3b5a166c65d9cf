package com.zendarel.timenote.ui.mine

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the creation extras: the producer's extras if it yields any, otherwise the
 * owner's default extras, otherwise empty extras.
 */
fun UserCloseAccountFragmentExtrasLambda(extrasProducer: (() -> CreationExtras?)?, ownerDelegate: Lazy<ViewModelStoreOwner>): () -> CreationExtras = {
    extrasProducer?.invoke() ?: run {
        // The owner is resolved only when the producer is absent or returns null, so its lazy
        // lookup may never run.
        val owner = ownerDelegate.value
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
