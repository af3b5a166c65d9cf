/*
 * Supplies a new, empty MutableLiveData of Int each time it is invoked.
 */
package com.zendarel.timenote.repository

import androidx.lifecycle.MutableLiveData

internal object LoadingCloudLiveDataFactory : () -> MutableLiveData<Int> {
    override fun invoke(): MutableLiveData<Int> = MutableLiveData()
}
