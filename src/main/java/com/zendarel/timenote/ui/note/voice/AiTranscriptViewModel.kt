/*
 * Loads a note's transcript text, first from a per-note cache file and otherwise from the API, and
 * publishes the outcome through the state LiveData. Callers invoke loadTranscript and observe
 * state. It becomes Empty for missing ids or an empty result, Success with the text, Loading while
 * a network fetch runs, and Failure when the HTTP call fails or throws. A fetched non-empty body
 * is written to the cache, so a later call with the same noteId and ossUrl reads it from disk.
 */
package com.zendarel.timenote.ui.note.voice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendarel.base.ext.debugTagged
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.manager.CacheFileManager
import com.zendarel.timenote.netservice.ApiService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class AiTranscriptViewModel @Inject constructor(
    private val api: ApiService
) : ViewModel() {

    sealed class TranscriptState {
        object Loading : TranscriptState()
        object Empty : TranscriptState()
        object Failure : TranscriptState()
        data class Success(val content: String) : TranscriptState()
    }

    /**
     * Set through value, so loadTranscript must run on the main thread. The fetched result is
     * assigned after withContext returns to viewModelScope's main dispatcher.
     */
    val state = MutableLiveData<TranscriptState>()

    fun loadTranscript(noteId: String, ossUrl: String) {
        debugTagged(TAG, "loadTranscript noteId=$noteId ossUrl=$ossUrl")
        if (noteId.isEmpty() || ossUrl.isEmpty()) {
            state.value = TranscriptState.Empty
            return
        }
        val context = TimeNoteApp.instance
        val cacheFile = CacheFileManager.getCacheFile(context, noteId, ossUrl)
        debugTagged(TAG, "cacheFile path=${cacheFile.absolutePath} exists=${cacheFile.exists()} length=${cacheFile.length()}")
        // A zero-length file counts as a miss and goes to the network. A read error becomes an
        // empty string and so Empty, with no refetch.
        if (cacheFile.exists() && cacheFile.length() > 0) {
            val text = runCatching { cacheFile.readText() }.getOrDefault("")
            debugTagged(TAG, "cache hit contentLen=${text.length}")
            state.value = if (text.isNotEmpty()) TranscriptState.Success(text) else TranscriptState.Empty
            return
        }
        // Loading is shown only on the network path. Cache hits go straight to their final state.
        state.value = TranscriptState.Loading
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    val response = api.getTranscript(ossUrl)
                    debugTagged(TAG, "fetch http=${response.code()} success=${response.isSuccessful}")
                    // A non-2xx response returns null, which maps to Failure below.
                    if (!response.isSuccessful) return@runCatching null
                    val body = response.body()
                    val text = body?.string() ?: ""
                    debugTagged(TAG, "fetch bodyLen=${text.length}")
                    // Empty bodies are not cached, so the next call fetches again.
                    if (text.isNotEmpty()) {
                        // If the cache write throws, runCatching discards the fetched text and the
                        // result becomes Failure.
                        CacheFileManager.writeCacheFile(context, noteId, ossUrl, text)
                    }
                    text
                }.getOrElse { throwable ->
                    debugTagged(TAG, "fetch exception ${throwable::class.simpleName} ${throwable.message}")
                    null
                }
            }
            // For example, an HTTP 404 gives Failure, and a 200 with an empty body gives Empty.
            state.value = when {
                result == null -> TranscriptState.Failure
                result.isEmpty() -> TranscriptState.Empty
                else -> TranscriptState.Success(result)
            }
        }
    }

    companion object {
        const val TAG = "AiTranscriptVM"
    }
}
