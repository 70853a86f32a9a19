/*
 * Stand-in for GSYVideoPlayer's Exo2PlayerManager (tv.danmaku.ijk.media.exo2), not served here: the
 * player engine behind the GSYVideoPlayer stand-in, playing through android.media.MediaPlayer; the
 * seek parameter picks MediaPlayer's seek mode.
 */
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;

import com.google.android.exoplayer2.SeekParameters;

import java.io.IOException;

public class Exo2PlayerManager {
    private final MediaPlayer mMediaPlayer = new MediaPlayer();
    private int mSeekMode = 0; // MediaPlayer.SEEK_PREVIOUS_SYNC

    /** Loads url (http(s), file or a plain path) and starts it once prepared. */
    public void prepare(Context context, String url, final MediaPlayer.OnPreparedListener prepared,
                        MediaPlayer.OnCompletionListener completion, MediaPlayer.OnErrorListener error) throws IOException {
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                prepared.onPrepared(mp);
            }
        });
        mMediaPlayer.setOnCompletionListener(completion);
        mMediaPlayer.setOnErrorListener(error);
        mMediaPlayer.setDataSource(context, Uri.parse(url));
        mMediaPlayer.prepareAsync();
    }

    public void setSurface(Surface surface) {
        mMediaPlayer.setSurface(surface);
    }

    public void setSeekParameter(SeekParameters seekParameters) {
        if (SeekParameters.NEXT_SYNC.equals(seekParameters)) mSeekMode = MediaPlayer.SEEK_NEXT_SYNC;
        else if (SeekParameters.CLOSEST_SYNC.equals(seekParameters)) mSeekMode = MediaPlayer.SEEK_CLOSEST_SYNC;
        else if (SeekParameters.EXACT.equals(seekParameters)) mSeekMode = MediaPlayer.SEEK_CLOSEST;
        else mSeekMode = MediaPlayer.SEEK_PREVIOUS_SYNC;
    }

    public void seekTo(long ms) {
        // Below API 26 MediaPlayer has no seek mode, so the chosen seek parameter has no effect
        // there and ms is cut to int; ExoPlayer applies seek parameters on every version.
        if (Build.VERSION.SDK_INT >= 26) mMediaPlayer.seekTo(ms, mSeekMode);
        else mMediaPlayer.seekTo((int) ms);
    }

    public void start() {
        mMediaPlayer.start();
    }

    public void pause() {
        mMediaPlayer.pause();
    }

    public long getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mMediaPlayer.getDuration();
    }

    public void release() {
        mMediaPlayer.release();
    }
}
