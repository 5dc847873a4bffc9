/*
 * Builds its whole layout in code in the constructor: a title and a message, each hidden when its
 * resolved text is empty, then a row in which the two buttons share the width equally. Text,
 * visibility and listeners come from the builder's getters, which collapse its many synonymous
 * fields. setDialog then applies the builder's cancel rules to the host Dialog. A click dismisses
 * first, then calls every listener of that button's group in turn through fire.
 */
package app.util3.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's centred confirm dialog: an optional title, a message and a cancel / confirm button
 * pair, built from a {@link CommonDialogBuilder}. The caller hosts it in a Dialog (setContentView +
 * setDialog). Either button dismisses the dialog and then runs its listener; a listener may be any
 * of the nested listener types, the callback interfaces that extend them, a Runnable or a Kotlin
 * function without arguments.
 */
public class CenterDialogView extends BaseDialog {

    /** Runs on a button. */
    public interface OnActionListener {
        void onAction();
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface OnConfirmListener extends ConfirmListener {
        /**
         * Overriding onConfirm bypasses onClearConfirmed; this default only forwards to it.
         */
        @Override
        default void onConfirm() {
            onClearConfirmed();
        }

        /**
         * Empty default, so an OnConfirmListener with no overrides does nothing when fired.
         */
        default void onClearConfirmed() {
        }
    }

    /**
     * Also accepted by fire; which button it serves depends only on the builder field it is stored
     * in.
     */
    public interface DismissListener {
        void onDismiss();
    }

    /**
     * What the dialog shows and does. Callers name the same things differently, so several fields
     * mean one thing: the first non-empty one is used (see the getters).
     */
    public static class CommonDialogBuilder {
        public String title;
        public String content;
        public String message;
        public String copyText;

        public String confirmText;
        public String confirm;
        public String yesText;
        public String positiveText;
        public String leftButton;
        public String submitName;
        public String rightTitle;

        public String cancelText;
        public String noText;
        public String negativeText;
        public String rightButton;
        public String neutralText;
        /** Cancel-button text (a String) or whether back cancels (a Boolean). */
        public Object cancel;

        /** Back press cancels the dialog. */
        public boolean cancelable = true;
        /**
         * For back to cancel, all three back-cancel flags must stay true, and a Boolean cancel
         * must be true as well; see isBackCancelable.
         */
        public boolean isCancelable = true;
        public boolean cancelEnable = true;
        /** A touch outside cancels the dialog. */
        public boolean outsideCancelable = false;
        /**
         * Any one of the three outside-touch flags turns outside cancelling on, but setDialog
         * applies it only when back cancelling is on too.
         */
        public boolean canceledOnTouchOutside = false;
        public boolean isCanceledOnTouchOutside = false;

        /** Shows the cancel button. */
        public boolean showCancel = true;
        /**
         * For the cancel button to appear, showCancel and btnShow must both stay true and
         * isHiddenCancel false; see isCancelShown.
         */
        public boolean btnShow = true;
        public boolean isHiddenCancel = false;
        public boolean isHiddenTitle = false;
        public boolean showCloseIcon = false;
        public boolean hideTelegram = false;

        /** Confirm-button listeners. */
        public Object listener;
        /**
         * Each holds null or one of the types fire accepts. Every non-null one runs, in the order
         * of confirmListeners.
         */
        public Object callBack;
        public Object callback;
        public Object confirmListener;
        public Object positiveListener;
        public Object confirmCallback;
        public Object backCallback;
        /** Cancel-button listeners. */
        public Object negativeListener;
        public Object cancelCallback;
        public Object closeCallback;

        public String getTitle() {
            // isHiddenTitle overrides a set title; a hidden or empty title collapses titleView.
            return isHiddenTitle ? null : title;
        }

        public String getMessage() {
            // Priority is content, then message, then copyText, and empty strings are skipped like
            // null. E.g. content "" and message "Hi" gives "Hi".
            return first(content, message, copyText);
        }

        public String getConfirmText() {
            // confirmText comes first and rightTitle last. null when all are empty, which makes
            // the button show the platform OK string.
            return first(confirmText, confirm, yesText, positiveText, leftButton, submitName, rightTitle);
        }

        public String getCancelText() {
            // cancel counts here only when it holds text; a Boolean cancel is skipped here and
            // read by isBackCancelable instead.
            return first(cancelText, cancel instanceof CharSequence ? cancel.toString() : null,
                    noText, negativeText, rightButton);
        }

        public boolean isCancelShown() {
            if (isHiddenCancel || !showCancel || !btnShow) {
                return false;
            }
            // A dialog given no cancel text and no cancel listener has only the confirm button.
            return getCancelText() != null || negativeListener != null || cancelCallback != null
                    || closeCallback != null;
        }

        public boolean isBackCancelable() {
            boolean flag = cancelable && isCancelable && cancelEnable;
            // A Boolean cancel can only turn cancelling off: cancel=false gives false even with
            // all flags true, while cancel=true keeps the flags' result.
            return cancel instanceof Boolean ? flag && (Boolean) cancel : flag;
        }

        public boolean isOutsideCancelable() {
            return outsideCancelable || canceledOnTouchOutside || isCanceledOnTouchOutside;
        }

        public Object[] confirmListeners() {
            // The order here is the order fire runs them in; every non-null entry runs, not just
            // the first.
            return new Object[]{listener, callBack, callback, confirmListener, positiveListener, confirmCallback, backCallback};
        }

        public Object[] cancelListeners() {
            return new Object[]{negativeListener, cancelCallback, closeCallback};
        }

        /**
         * TextUtils.isEmpty treats null and "" alike; whitespace-only text counts as present.
         */
        private static String first(String... values) {
            for (String v : values) {
                if (!TextUtils.isEmpty(v)) {
                    return v;
                }
            }
            return null;
        }
    }

    /** Same as CommonDialogBuilder. */
    public static class Builder extends CommonDialogBuilder {
    }

    public final CommonDialogBuilder builder;
    public final TextView titleView;
    public final TextView messageView;
    public final TextView cancelButton;
    public final TextView confirmButton;

    public CenterDialogView(Context context, CommonDialogBuilder builder) {
        super(context);
        // A null builder gives all the defaults: no title or message, the OK button only, and back
        // cancels.
        this.builder = builder == null ? new CommonDialogBuilder() : builder;
        // dp scales by the display density; e.g. 20 dp at density 2.0 is 40 px.
        int pad = dp(20);
        setPadding(pad, pad, pad, dp(8));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(12));
        setBackground(bg);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.parseColor("#222222"));
        titleView.setGravity(Gravity.CENTER);
        String title = this.builder.getTitle();
        titleView.setText(title);
        // GONE rather than INVISIBLE, so an absent title leaves no gap.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(Color.parseColor("#555555"));
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, dp(12), 0, dp(16));
        String message = this.builder.getMessage();
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        // A null text falls back to the platform's Cancel or OK string resource.
        cancelButton = button(context, this.builder.getCancelText(), android.R.string.cancel, "#888888");
        confirmButton = button(context, this.builder.getConfirmText(), android.R.string.ok, "#FF5B45");
        // A hidden cancel button is GONE, so the confirm button, weight 1 with width 0, takes the
        // whole row.
        cancelButton.setVisibility(this.builder.isCancelShown() ? VISIBLE : GONE);
        buttons.addView(cancelButton, new LayoutParams(0, dp(44), 1f));
        buttons.addView(confirmButton, new LayoutParams(0, dp(44), 1f));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the listeners, so they run with the close already requested.
                dismiss();
                // Every listener set in the cancel group runs, not just the first one found.
                fireAll(CenterDialogView.this.builder.cancelListeners());
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                fireAll(CenterDialogView.this.builder.confirmListeners());
            }
        });
    }

    /** Also applies the builder's back / outside-touch cancel flags to the dialog. */
    @Override
    public void setDialog(android.app.Dialog dialog) {
        super.setDialog(dialog);
        if (dialog != null) {
            // Uses the builder's resolved flags; calling setDialog again reapplies them to the new
            // Dialog.
            dialog.setCancelable(builder.isBackCancelable());
            // Outside touch cancels only when back does too; e.g. outsideCancelable true with
            // cancel=false gives false for both.
            dialog.setCanceledOnTouchOutside(builder.isBackCancelable() && builder.isOutsideCancelable());
        }
    }

    private TextView button(Context context, String text, int fallback, String color) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.parseColor(color));
        if (TextUtils.isEmpty(text)) {
            // setText(int) looks the string up in resources; fallback is android.R.string.cancel
            // or ok.
            view.setText(fallback);
        } else {
            view.setText(text);
        }
        return view;
    }

    private int dp(int value) {
        // The cast truncates toward zero; e.g. 20 dp at density 2.625 is 52.5, giving 52 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private static void fireAll(Object[] listeners) {
        // There is no try/catch, so an exception thrown by one listener stops the rest of the
        // group.
        for (Object l : listeners) {
            fire(l);
        }
    }

    /** Runs one listener of any of the accepted types; null does nothing. */
    @SuppressWarnings("unchecked")
    public static void fire(Object listener) {
        if (listener == null) {
            return;
        }
        // The checks run in this order, so an object implementing several of these types gets only
        // the first match; e.g. a Runnable that is also a ConfirmListener gets only onConfirm. An
        // object of none of these types is skipped, and a Function0's return value is discarded.
        if (listener instanceof OnActionListener) {
            ((OnActionListener) listener).onAction();
        } else if (listener instanceof ConfirmListener) {
            ((ConfirmListener) listener).onConfirm();
        } else if (listener instanceof DismissListener) {
            ((DismissListener) listener).onDismiss();
        } else if (listener instanceof Runnable) {
            ((Runnable) listener).run();
        } else if (listener instanceof kotlin.jvm.functions.Function0) {
            ((kotlin.jvm.functions.Function0<Object>) listener).invoke();
        }
    }
}
