package com.zendarel.timenote.repository

/** Sets the key query state to 2 from [queryNoteByKey]. */
fun DocumentNoteRepository.postQueryNoteByKeyState2() {
    // Overwrites whatever state was set before; postQueryNoteByKeyState1 writes 1 to the same
    // holder.
    getQueryState().value = 2
}
