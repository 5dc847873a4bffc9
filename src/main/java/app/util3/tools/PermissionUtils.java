/*
 * request checks each permission and, when some are missing, hands them and the callback to a
 * headless RequestFragment. The fragment asks in onCreate, then in onRequestPermissionsResult
 * removes itself and turns the results into exactly one callback. Nothing is held statically, so
 * concurrent requests do not interfere.
 */
package app.util3.tools;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests. request() answers at once when everything is granted; otherwise a
 * headless fragment asks the user and reports the outcome.
 */
public final class PermissionUtils {
    private static final String TAG = "app.util3.tools.PermissionUtils";
    /**
     * Marks this helper's own request, so results for other codes are ignored.
     */
    private static final int REQUEST_CODE = 0x5e;

    private PermissionUtils() {
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();

        /** Denied with "don't ask again": only the app settings can grant it now. */
        default void onDeniedForever() {
            onDenied();
        }

        /** The request ended with no answer (the system dialog was dismissed or interrupted). */
        default void onSkipped() {
            onDenied();
        }

        /** The system suggests explaining why the permission is needed. */
        default void onRationale() {
        }
    }

    /**
     * Back from the system's auto-start settings (there is no API to read that switch): the guide
     * screen that sent the user there has done its job and closes.
     */
    public static void checkAutoStart(android.app.Activity activity) {
        // Does nothing for a null or already finishing activity.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public static void request(FragmentActivity activity, PermissionCallback callback, String... permissions) {
        // A null or finishing activity, or a null callback, ends the call without any callback.
        if (activity == null || activity.isFinishing() || callback == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permission list also lands here and counts as granted.
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        // Only the missing permissions are asked, so the dialog never lists one already granted.
        fragment.permissions = missing.toArray(new String[0]);
        // commitAllowingStateLoss adds the fragment even after the activity saved its state, where
        // commit would throw; each call adds a separate fragment under the same tag.
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /** Asks for the permissions once it is attached, then removes itself. */
    public static class RequestFragment extends Fragment {
        /**
         * Set only in fields, not in arguments, so a fragment the system recreates has them null.
         */
        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null || callback == null) {
                // Recreated by the system without its request: nothing to ask.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, perms, grantResults);
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            // Starts true only when results exist; any denial clears it. Example: results GRANTED
            // and DENIED, with no rationale for the second, give onDeniedForever.
            boolean granted = grantResults.length > 0;
            boolean forever = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    // After a denial, no rationale means the system will not ask again.
                    if (!shouldShowRequestPermissionRationale(perms[i])) {
                        forever = true;
                    }
                }
            }
            PermissionCallback cb = callback;
            // Cleared before dispatch, so a repeated result cannot report twice.
            callback = null;
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            // Empty results, as after an interrupted request, are checked first and give
            // onSkipped.
            if (grantResults.length == 0) {
                cb.onSkipped();
            } else if (granted) {
                cb.onGranted();
            } else if (forever) {
                cb.onDeniedForever();
            } else {
                cb.onDenied();
            }
        }
    }
}
