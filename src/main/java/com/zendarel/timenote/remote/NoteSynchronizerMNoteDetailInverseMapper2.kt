package com.zendarel.timenote.remote

import com.zendarel.timenote.repository.NoteDetailInverseMapper

internal val mNoteDetailInverseMapper: () -> NoteDetailInverseMapper= {
    NoteDetailInverseMapper()
}
