/*
 * Maps a String to itself as CharSequence, just as StringPassthrough does.
 */
package com.zendarel.timenote.ui.note.template

internal object StringPassthroughCopy : Function1<String, CharSequence> {
    override fun invoke(it: String) = it
}
