package com.zendarel.timenote.repository

/**
 * Sets the key query state to 1 from [queryNoteByKey].
 */
fun DocumentNoteRepository.postQueryNoteByKeyState1() {
    // Overwrites whatever state was set before; postQueryNoteByKeyState2 writes 2 to the same
    // holder.
    getQueryState().value = 1
}
