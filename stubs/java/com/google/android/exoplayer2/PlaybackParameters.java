// Stand-in for ExoPlayer 2 (2.13 shape): not the real library; only the members this app calls, playing through android.media.MediaPlayer.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f);
    public final float speed;

    public PlaybackParameters(float speed) {
        this.speed = speed;
    }
}
