/*
 * Receives the events of one recording, from start and progress updates through to a result file
 * path, an error message or a cancel.
 */
package com.zendarel.timenote.ui.note.voice;

import org.jetbrains.annotations.NotNull;

public interface VoiceRecordingCallback {
    void onStart();
    void onProgress(int recordTime, int volume);
    void onStop();
    void onResult(@NotNull String filePath);
    void onError(@NotNull String msg);
    void onCancel();
}
