/*
 * Holds one shared MediaPlayer together with the listener, uri and paused flag of the audio it
 * plays, and releasePlayer clears all four at once. play always calls stop first, so the previous
 * listener receives onStop before a new source starts. A failed setup also ends in stop. When
 * playback reaches its end the player is released before onComplete fires, so isPlaying and
 * isPaused are false inside that callback.
 */
package media;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;

import java.io.File;

/**
 * 全局唯一的音频播放器：同一时间只播放一段音频，换播时先停掉上一段并通知它的监听。
 */
public class MediaPlayerWrapper {

    private static final MediaPlayerWrapper INSTANCE = new MediaPlayerWrapper();

    private MediaPlayer player;
    private MediaPlayerListener listener;
    private Uri uri;
    private boolean paused = false;

    private MediaPlayerWrapper() {
    }

    public static MediaPlayerWrapper getInstance() {
        return INSTANCE;
    }

    /**
     * 播放本地文件或网络地址；准备失败按停止处理。
     */
    public void play(Context context, String path, MediaPlayerListener listener) {
        stop();
        // Anything containing "://" is parsed as a URI; any other string is taken as a file path,
        // so "/sdcard/a.m4a" becomes a file URI.
        Uri target = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        this.uri = target;
        this.listener = listener;
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setDataSource(context, target);
            mp.setOnCompletionListener(it -> {
                // Read before releasePlayer nulls them.
                MediaPlayerListener l = this.listener;
                Uri done = this.uri;
                releasePlayer();
                if (l != null) l.onComplete(done);
            });
            // prepare is synchronous, so play returns only once the source is ready or has failed.
            mp.prepare();
            mp.start();
            if (listener != null) listener.onStart(target);
        } catch (Exception e) {
            // The listener and uri are already set at this point, so a failed source reports
            // onStop with its own uri.
            stop();
        }
    }

    public boolean isPlaying() {
        try {
            // isPlaying throws IllegalStateException when the player is in an error state; that
            // counts as not playing.
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public boolean isPaused() {
        return player != null && paused;
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    /**
     * 停止当前播放并通知其监听；没有在播放时什么也不做。
     */
    public void stop() {
        if (player == null) return;
        MediaPlayerListener l = listener;
        Uri stopped = uri;
        try {
            // A player that never finished preparing can throw here; the exception is ignored so
            // the release and the callback still happen.
            player.stop();
        } catch (IllegalStateException ignored) {
        }
        releasePlayer();
        if (l != null) l.onStop(stopped);
    }

    public void seekTo(int positionMs) {
        if (player != null) player.seekTo(positionMs);
    }

    /**
     * 倍速播放；暂停中设置倍速会让播放器开始播放，所以暂停时保持暂停。
     */
    public void setSpeed(float speed) {
        if (player == null) return;
        try {
            boolean wasPaused = paused;
            PlaybackParams params = player.getPlaybackParams().setSpeed(speed);
            player.setPlaybackParams(params);
            // Restores the pause that setting the params would otherwise undo.
            if (wasPaused && player.isPlaying()) player.pause();
        } catch (Exception ignored) {
        }
    }

    /** 当前位置（毫秒），没有音频时为 0 */
    public int currentPosition() {
        try {
            return player != null ? player.getCurrentPosition() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /** 时长（毫秒），没有音频时为 0 */
    public int duration() {
        try {
            return player != null ? player.getDuration() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * Releases the player before dropping the reference; afterwards isPlaying and isPaused return
     * false, and currentPosition and duration return 0.
     */
    private void releasePlayer() {
        if (player != null) player.release();
        player = null;
        listener = null;
        uri = null;
        paused = false;
    }
}
