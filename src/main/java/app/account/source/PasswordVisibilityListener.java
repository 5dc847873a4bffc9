/*
 * Toggles whether the password field of an EmailRegisterDialog shows its text, switching the eye
 * icon and the field's input type together based on the dialog's passwordVisible flag, then moves
 * the cursor to the end of the text and flips the flag. Every view lookup goes through
 * findCachedView and is null-checked, so a missing view is skipped rather than causing a failure.
 */
package app.account.source;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * 切换密码可见性的点击监听器
 * Switch the click listener of password visibility
 */
public final class PasswordVisibilityListener implements View.OnClickListener {

    public final EmailRegisterDialog owner;

    public PasswordVisibilityListener(EmailRegisterDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        EmailRegisterDialog dialog = this.owner;
        Intrinsics.checkNotNullParameter(dialog, "this$0");

        // 标志为真时以明文显示密码
        // Show the password as plain text when the flag is set
        if (dialog.passwordVisible) {
            // The flag is read before it is flipped at the end, so a true value here reveals the
            // text and leaves the flag false, making the next click mask it.
            AppCompatImageView eyeView = (AppCompatImageView) dialog.findCachedView(R.id.ivEye1);
            if (eyeView != null) {
                eyeView.setImageResource(R.drawable.ic_svg_visible3);
            }
            EditText passwordEdit = (EditText) dialog.findCachedView(R.id.etPwd);
            if (passwordEdit != null) {
                passwordEdit.setInputType(144);
            }
        } else {
            // 否则隐藏密码
            // Otherwise mask the password
            AppCompatImageView eyeView = (AppCompatImageView) dialog.findCachedView(R.id.ivEye1);
            if (eyeView != null) {
                eyeView.setImageResource(R.drawable.ic_svg_invisible);
            }
            EditText passwordEdit = (EditText) dialog.findCachedView(R.id.etPwd);
            if (passwordEdit != null) {
                passwordEdit.setInputType(129);
            }
        }
        // 设置光标始终保持在末尾
        // Set the cursor to always remain at the end
        EditText passwordField = (EditText) dialog.findCachedView(R.id.etPwd);
        Editable text;
        final int length;
        // The length is read after the input type changes; a missing field or null text leaves it
        // at 0.
        if (passwordField != null && (text = passwordField.getText()) != null) {
            length = text.length();
        } else {
            length = 0;
        }
        if (length > 0) {
            EditText selectionField = (EditText) dialog.findCachedView(R.id.etPwd);
            if (selectionField != null) {
                // For text "abc" the length is 3, so the cursor lands after the last character;
                // empty text skips this step.
                selectionField.setSelection(length);
            }
        }
        // 切换标志
        // Toggle the flag
        dialog.passwordVisible = !dialog.passwordVisible;
    }

}
