package com.zendarel.timenote.remote

import com.zendarel.timenote.repository.NoteDetailInverseMapper

private val mNoteDetailInverseMapper: () -> NoteDetailInverseMapper= {
    NoteDetailInverseMapper()
}
