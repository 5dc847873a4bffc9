// Stand-in for ExoPlayer 2 (2.13 shape): not the real library; only the members this app calls, playing through android.media.MediaPlayer.
package com.google.android.exoplayer2;

/** A playback failure. */
public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
