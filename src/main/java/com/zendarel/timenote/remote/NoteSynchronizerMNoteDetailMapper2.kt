package com.zendarel.timenote.remote

import com.zendarel.timenote.repository.NoteDetailMapper

private val mNoteDetailMapper: () -> NoteDetailMapper = {
    NoteDetailMapper()
}
