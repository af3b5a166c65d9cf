/*
 * Sets the repository's query state value to 0 when invoked; the coroutine scope passed in is not
 * used.
 */
package com.zendarel.timenote.repository

import kotlinx.coroutines.CoroutineScope

internal class CustomTemplateStatusSetter0(private val repository: DocumentNoteRepository) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.getQueryState().value = 0
    }
}
