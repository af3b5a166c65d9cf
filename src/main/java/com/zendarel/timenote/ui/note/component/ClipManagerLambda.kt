/*
 * Wraps a Context as a zero-argument function that returns the clipboard service, looked up again
 * from that Context on every invocation.
 */
package com.zendarel.timenote.ui.note.component

import android.content.ClipboardManager
import android.content.Context

import kotlin.jvm.internal.Lambda

internal class ClipManagerLambda(private val context: Context) : Lambda<ClipboardManager>(0), () -> ClipboardManager {
    override fun invoke(): ClipboardManager {
        return context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }
}
