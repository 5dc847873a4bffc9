/*
 * Passes its constructors straight to Material's BottomSheetDialog, adding no behaviour; the
 * second constructor also takes a theme style resource for the sheet.
 */
package app.util3.widget.dialog;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Base of the app's bottom sheets (reader settings, TTS settings, vote). Subclasses inflate their
 * content in the constructor and usually expand the sheet in show().
 */
public class BaseBottomSheetDialog extends BottomSheetDialog {

    public BaseBottomSheetDialog(Context context) {
        super(context);
    }

    public BaseBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }
}
