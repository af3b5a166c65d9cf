/*
 * Provides one shared, stateless function object that maps voice data to its speech text, usable
 * wherever such a mapper is expected.
 */
package com.zendarel.timenote.ui.note.voice

import com.zendarel.database.entities.VoiceNote

internal object SpeechTextSelector : ((VoiceNote.VoiceData) -> CharSequence) {

    override fun invoke(voiceData: VoiceNote.VoiceData): CharSequence {
        return voiceData.speechText
    }

}
