/*
 * Bottom-anchored dialog for writing a review, with a five-star rating and an agreement tick. The
 * constructor inflates the layout, finds every view, and wires helper listeners. Each listener is
 * given this dialog and reads or changes its public fields: the first star reports and sets a
 * rating of 1, the agreement row toggles the tick and the confirm button, and a layout listener
 * tracks keyboardHeight and dismisses when the keyboard hides. dismiss resets keyboardHeight and
 * forwards to the RatingDialogListener held in the public listener field, if one is set.
 */
package app.novel.book.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.widget.CommonB11_1;

public class RatingInputDialog extends AppCompatDialog {
    public Context context;
    public EditText messageInput;
    public RatingDialogListener listener;
    public InputMethodManager inputMethodManager;
    /**
     * Last keyboard height seen by the layout listener; a positive value means the keyboard was
     * up. Reset to 0 on dismiss.
     */
    public int keyboardHeight = 0;
    public boolean anonymous;
    public int maxLength = 200;
    public LinearLayout starsLayout;
    public TextView agreementView;
    public ImageView firstStar;
    public ImageView secondStar;
    public ImageView thirdStar;
    public ImageView fourthStar;
    public ImageView fifthStar;
    public int starCount = 5;
    /**
     * Current rating as passed to setRating; 0 means none.
     */
    public int rating = 0;
    /**
     * Agreement tick, selected at creation; AgreementToggleListener flips it along with the
     * confirm button.
     */
    public CommonB11_1 autoLockView;
    public LinearLayout autoLockLayout;

    /**
     * Callbacks to the dialog's owner. dismiss() below forwards to dismiss here whenever listener
     * is not null.
     */
    public interface RatingDialogListener {
        void dismiss();

        void onRatingChanged(int rating);

        void onRatingSubmit(String text, float rating);

        void onTextSubmit(String text);
    }

    public RatingInputDialog(Context context, int style) {
        super(context, style);
        this.context = context;
        setContentView(R.layout.dialog_input_text_msg);
        // All views are looked up right after setContentView; every later method and helper
        // listener relies on these fields being set.
        this.messageInput = (EditText) findViewById(R.id.et_input_message);
        this.starsLayout = (LinearLayout) findViewById(R.id.ll_star);
        this.agreementView = (TextView) findViewById(R.id.tv_agreement);
        this.autoLockLayout = (LinearLayout) findViewById(R.id.ll_auto_lock_1);
        this.autoLockView = (CommonB11_1) findViewById(R.id.iv_auto_lock_1);
        this.firstStar = (ImageView) findViewById(R.id.star);
        this.secondStar = (ImageView) findViewById(R.id.star1);
        this.thirdStar = (ImageView) findViewById(R.id.star2);
        this.fourthStar = (ImageView) findViewById(R.id.star3);
        this.fifthStar = (ImageView) findViewById(R.id.star4);
        LinearLayout inputDialogView = (LinearLayout) findViewById(R.id.rl_inputdlg_view);
        // Focus goes to the message box first, so the keyboard requested at the end of the
        // constructor types into it.
        this.messageInput.requestFocus();
        this.messageInput.addTextChangedListener(new MessageTextWatcher(this));
        this.inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
        ImageView confirmButton = (ImageView) findViewById(R.id.iv_confirm);
        confirmButton.setOnClickListener(new ReviewSubmitClickListener(this));
        this.messageInput.setOnEditorActionListener(new ReviewEditorActionListener(this));
        this.messageInput.setOnKeyListener(new ReviewKeyListener(this));
        // The layout listener sits on the root input view, which changes size as the keyboard
        // opens and closes.
        inputDialogView.addOnLayoutChangeListener(new KeyboardLayoutListener(this));
        setOnKeyListener(new DismissOnKeyListener(this));
        this.firstStar.setOnClickListener(new StarRatingClickListener(this));
        this.secondStar.setOnClickListener(new TabTwoClickListener(this));
        this.thirdStar.setOnClickListener(new TabThreeClickListener(this));
        this.fourthStar.setOnClickListener(new TabFourClickListener(this));
        this.fifthStar.setOnClickListener(new TabFiveClickListener(this));
        String agreement = getContext().getResources().getString(R.string.about_txt_agreement);
        // The agreement name is placed inside the read-agreement text, then found again with
        // indexOf to decide where the spans go.
        SpannableString agreementText = new SpannableString(String.format("%s", String.format(getContext().getString(R.string.report_txt_read), agreement)));
        // Both spans cover the first occurrence of the agreement name, with flag 33
        // (SPAN_EXCLUSIVE_EXCLUSIVE), so text typed at either edge is not included. The formatted
        // string must contain the name, or indexOf gives -1 and setSpan rejects the range.
        agreementText.setSpan(new AgreementSpan(this), agreementText.toString().indexOf(agreement), agreementText.toString().indexOf(agreement) + agreement.length(), 33);
        agreementText.setSpan(new ForegroundColorSpan(this.agreementView.getResources().getColor(R.color.color_bg_c6)), agreementText.toString().indexOf(agreement), agreementText.toString().indexOf(agreement) + agreement.length(), 33);
        // Starting ticked with confirm enabled matches the pair of states that
        // AgreementToggleListener flips together.
        this.autoLockView.setSelected(true);
        confirmButton.setEnabled(true);
        this.autoLockLayout.setOnClickListener(new AgreementToggleListener(this, confirmButton));
        // LinkMovementMethod is what passes taps on the clickable span through to AgreementSpan.
        this.agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        this.agreementView.setText(agreementText);
        // Gravity 80 is BOTTOM; width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT. Together
        // they give a full-width sheet at the bottom of the screen.
        getWindow().setGravity(80);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = -1;
        params.height = -2;
        getWindow().setAttributes(params);
        setCancelable(true);
        // Mode 4 is SOFT_INPUT_STATE_VISIBLE, so the keyboard opens with the dialog.
        getWindow().setSoftInputMode(4);
    }

    /**
     * Null or empty text leaves the box unchanged; otherwise the cursor moves to the end of the
     * new text.
     */
    public void setInputText(String message) {
        if (!TextUtils.isEmpty(message)) {
            this.messageInput.setText(message);
            this.messageInput.setSelection(message.length());
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Zeroing after closing means a reopened dialog doesn't see a stale positive height, which
        // would make the layout listener dismiss before the keyboard has shown.
        this.keyboardHeight = 0;
        if (this.listener != null) {
            this.listener.dismiss();
        }
    }

    /**
     * Stores the rating and fills that many stars from the left; for example, 3 fills the first
     * three. 0, negative values and values above 5 show all stars empty, while rating keeps the
     * raw value.
     */
    public void setRating(int rating) {
        this.rating = rating;
        switch (rating) {
            case 1:
                updateStars(new int[]{1, 0, 0, 0, 0});
                return;
            case 2:
                updateStars(new int[]{1, 1, 0, 0, 0});
                return;
            case 3:
                updateStars(new int[]{1, 1, 1, 0, 0});
                return;
            case 4:
                updateStars(new int[]{1, 1, 1, 1, 0});
                return;
            case 5:
                updateStars(new int[]{1, 1, 1, 1, 1});
                return;
            default:
                updateStars(new int[]{0, 0, 0, 0, 0});
                return;
        }
    }

    // A value of 1 marks a filled star, anything else an empty one
    public void updateStars(int[] stars) {
        // Does nothing until all five stars and the context are set. The array needs at least five
        // entries, and only the first five are read.
        if (this.firstStar != null && this.secondStar != null && this.thirdStar != null && this.fourthStar != null && this.fifthStar != null && this.context != null) {
            Context fillContext = this.context;
            // Both drawables use the same tint colour, so filled and empty stars differ only by
            // icon.
            Drawable fillStar = app.util.StringUtils.getTintedDrawable(fillContext, R.color.color_bg_c5, fillContext, R.drawable.ic_svg_star2);
            Context emptyContext = this.context;
            Drawable emptyStar = app.util.StringUtils.getTintedDrawable(emptyContext, R.color.color_bg_c5, emptyContext, R.drawable.ic_svg_star);
            ImageView imageView = this.firstStar;
            Drawable drawable = stars[0] == 1 ? fillStar : emptyStar;
            imageView.setImageDrawable(drawable);
            ImageView imageView2 = this.secondStar;
            Drawable drawable2 = stars[1] == 1 ? fillStar : emptyStar;
            imageView2.setImageDrawable(drawable2);
            ImageView imageView3 = this.thirdStar;
            Drawable drawable3 = stars[2] == 1 ? fillStar : emptyStar;
            imageView3.setImageDrawable(drawable3);
            ImageView imageView4 = this.fourthStar;
            Drawable drawable4 = stars[3] == 1 ? fillStar : emptyStar;
            imageView4.setImageDrawable(drawable4);
            ImageView imageView5 = this.fifthStar;
            if (stars[4] != 1) {
                fillStar = emptyStar;
            }
            imageView5.setImageDrawable(fillStar);
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
