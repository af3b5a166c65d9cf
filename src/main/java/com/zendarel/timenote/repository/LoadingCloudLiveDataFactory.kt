package com.zendarel.timenote.repository

import androidx.lifecycle.MutableLiveData

private object LoadingCloudLiveDataFactory : () -> MutableLiveData<Int> {
    /**
     * Each call makes a new holder with no value set yet.
     */
    override fun invoke(): MutableLiveData<Int> = MutableLiveData()
}
