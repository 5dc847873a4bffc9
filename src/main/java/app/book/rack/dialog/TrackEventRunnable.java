/*
 * When run, shows the retain dialog for key "2006" over the host fragment's activity, which
 * getActivity returns as null if the fragment is detached.
 */
package app.book.rack.dialog;

import androidx.fragment.app.Fragment;

import app.home.handlers.RetainDialogs;

public final class TrackEventRunnable implements Runnable {

    public final JalraFenFragment host;
    @Override
    public final void run() {
        Fragment host = this.host;
        RetainDialogs.showRetainDialog(host.getActivity(), "2006");
    }

    public TrackEventRunnable(JalraFenFragment host) {
        this.host = host;
    }
}
