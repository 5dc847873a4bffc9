// Stand-in for ExoPlayer 2 (2.13 shape): not the real library; only the members this app calls, playing through android.media.MediaPlayer.
package com.google.android.exoplayer2.util;

import android.os.Build;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {
    }
}
