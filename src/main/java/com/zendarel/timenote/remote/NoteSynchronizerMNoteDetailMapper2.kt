package com.zendarel.timenote.remote

import com.zendarel.timenote.repository.NoteDetailMapper

internal val mNoteDetailMapper: () -> NoteDetailMapper = {
    NoteDetailMapper()
}
