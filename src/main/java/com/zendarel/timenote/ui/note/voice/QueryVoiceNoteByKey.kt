/*
 * Looks up a voice note by key and passes the result to setVoiceNote.
 */
package com.zendarel.timenote.ui.note.voice

fun VoiceNoteViewModel.queryVoiceNoteByKey(key: String) {
    setVoiceNote(repository.findVoiceNote(key))
}
