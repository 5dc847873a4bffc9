/*
 * Rejects typed symbols in the nickname field by replacing matching input with an empty string.
 */
package app.account.me;

import android.text.InputFilter;
import android.text.Spanned;

import com.cylerix.android.novel.account.view.NicknameEditActivity;

import java.util.regex.Pattern;

public final class NicknameInputFilter implements InputFilter {
    public static final NicknameInputFilter INSTANCE = new NicknameInputFilter();

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        int i5 = NicknameEditActivity.defaultFlag;
        // Pattern.matches needs the whole inserted text to be a single character from the class;
        // returning null keeps the input as typed.
        return Pattern.matches("[\\{\\}\\_\\/\\，\\,\\>\\<\\~\\`\\!\\@\\#\\￥\\$\\%\\^\\&\\*\\(\\)\\+\\=\\?\\！\\@\\#\\￥\\%\\&\\*\\（\\）\\+\\\"\\”\\“\\：\\；\\;\\:\\'\\'\\=\\？]", charSequence.toString()) ? "" : null;
    }
}
