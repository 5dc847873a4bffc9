/*
 * Supplies only the content view. The dialog, its window and its styling come from DialogFragment
 * defaults unless a subclass overrides them.
 */
package app.novel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's full-page dialogs (sign-in rewards, welfare): a DialogFragment whose content
 * is the getLayoutId() layout. Subclasses set the style in onCreate and size the window in onStart.
 */
public abstract class BaseToolbarPage extends DialogFragment {

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment machinery, not the inflater, places the returned
        // view.
        return inflater.inflate(getLayoutId(), container, false);
    }
}
