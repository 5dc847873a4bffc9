// Stand-in for ExoPlayer 2 (2.13 shape): not the real library; only the members this app calls, playing through android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.util.concurrent.CopyOnWriteArrayList;

/** Plays one media item with android.media.MediaPlayer and reports its states to the listeners. */
public class SimpleExoPlayer implements Player {

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }

    private final Context context;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaPlayer mediaPlayer;
    private MediaItem mediaItem;
    private boolean playWhenReady;
    private boolean prepared;
    private long pendingSeekMs;
    private int state = STATE_IDLE;
    private SurfaceHolder surfaceHolder;

    private SimpleExoPlayer(Context context) {
        this.context = context;
    }

    /**
     * Listeners' onEvents is never called by this stub, while ExoPlayer calls it after each batch
     * of changes.
     */
    @Override
    public void addListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public void prepare() {
        if (mediaItem == null) {
            return;
        }
        releaseMediaPlayer();
        mediaPlayer = new MediaPlayer();
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (pendingSeekMs > 0) {
                    mp.seekTo((int) pendingSeekMs);
                }
                setState(STATE_READY);
                if (playWhenReady) {
                    mp.start();
                    for (EventListener l : listeners) {
                        l.onIsPlayingChanged(true);
                    }
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                for (EventListener l : listeners) {
                    l.onIsPlayingChanged(false);
                }
                setState(STATE_ENDED);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ExoPlaybackException error = new ExoPlaybackException("MediaPlayer error " + what + "/" + extra, null);
                for (EventListener l : listeners) {
                    l.onPlayerError(error);
                }
                setState(STATE_IDLE);
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(context, mediaItem.uri);
            for (EventListener l : listeners) {
                // Listeners get the empty Timeline here, not one that describes the item as
                // ExoPlayer's does.
                l.onTimelineChanged(Timeline.EMPTY, 0);
            }
            setState(STATE_BUFFERING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            ExoPlaybackException error = new ExoPlaybackException(e.getMessage(), e);
            for (EventListener l : listeners) {
                l.onPlayerError(error);
            }
            setState(STATE_IDLE);
        }
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            for (EventListener l : listeners) {
                l.onPlaybackStateChanged(newState);
            }
        }
    }

    public int getPlaybackState() {
        return state;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (mediaPlayer != null && prepared) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
        // Only onPlayWhenReadyChanged is sent here, while ExoPlayer also reports
        // onIsPlayingChanged when a ready player starts or pauses.
        for (EventListener l : listeners) {
            l.onPlayWhenReadyChanged(playWhenReady, 1);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        // The windowIndex is ignored because only one item is ever played, while ExoPlayer seeks
        // within the given window.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo((int) positionMs);
        } else {
            pendingSeekMs = positionMs;
        }
    }

    /** Shows the video on holder's surface (null: none). */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void stop(boolean reset) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.stop();
        }
        prepared = false;
        if (reset) {
            mediaItem = null;
        }
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        releaseMediaPlayer();
        listeners.clear();
        state = STATE_IDLE;
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }
}
