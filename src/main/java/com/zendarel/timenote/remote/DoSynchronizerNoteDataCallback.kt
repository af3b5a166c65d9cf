/*
 * Shows the localized sync-success toast for a given Context.
 */
package com.zendarel.timenote.remote

import android.content.Context
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.R

internal object DoSynchronizerNoteDataCallback : (Context) -> Unit {
    override fun invoke(context: Context) {
        try {
            val string = context.getString(R.string.synchronous_success)
            context.showToast(string)
        } catch (e: Exception) {
        }
    }
}
