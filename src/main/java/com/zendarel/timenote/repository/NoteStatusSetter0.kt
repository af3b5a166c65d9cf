/*
 * Sets the repository's query state value to 0 on invoke, ignoring the given coroutine scope.
 */
package com.zendarel.timenote.repository

import kotlinx.coroutines.CoroutineScope

internal class NoteStatusSetter0(private val repository: DocumentNoteRepository) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.getQueryState().value = 0
    }
}
