/*
 * Callbacks that MediaPlayerWrapper makes with the uri of the audio concerned.
 */
package media;

import android.net.Uri;

/**
 * 播放器状态回调，参数是正在播放的音频地址。
 */
public interface MediaPlayerListener {
    void onStart(Uri uri);

    /** 被停止（停止、换播别的音频或播放出错） */
    void onStop(Uri uri);

    /** 播放到结尾 */
    void onComplete(Uri uri);
}
