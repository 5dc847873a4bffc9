// Stand-in for TakePhoto (org.devio.takephoto, not served): a small working replacement; only the members this app calls.
package org.devio.takephoto.model;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/** The activity (or fragment) a take runs in. */
public class TContextWrap {
    private final Activity activity;
    private final Fragment fragment;

    private TContextWrap(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity, null);
    }

    public static TContextWrap of(Fragment fragment) {
        return new TContextWrap(fragment.getActivity(), fragment);
    }

    public Activity getActivity() {
        return activity;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
