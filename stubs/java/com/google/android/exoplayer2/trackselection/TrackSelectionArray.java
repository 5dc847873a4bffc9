// Stand-in for ExoPlayer 2 (2.13 shape): not the real library; only the members this app calls, playing through android.media.MediaPlayer.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
    public final int length = 0;
}
