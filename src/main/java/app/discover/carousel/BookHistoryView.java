/*
 * Builds in code a bar for one BookHistoryRecordBean: a white rounded row with cover, name,
 * chapter and a read button, plus a dark tab pinned bottom-start. setContent stores the record and
 * binds it, refresh binds and shows the view when a record exists, and reset restores the row and
 * hides the tab. Tapping the row logs an event and opens ReadActivity at the saved chapter. The
 * whole view starts INVISIBLE and goes GONE whenever it is bound with a null record.
 */
package app.discover.carousel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBean;

import app.novel.analytics.AgentHelper;
import app.novel.image.ImageLoader;
import app.novel.misc.NovelHelper;

/**
 * "Continue reading" bar at the bottom of the Discover tab, for the book the user read last. The
 * full bar (contentView) shows the cover, name and chapter and opens the reader at that chapter;
 * while the pages scroll DiscoverFragment folds it into the small tab (tipView), and a tap on the
 * tab unfolds it again.
 */
public class BookHistoryView extends FrameLayout {

    public final LinearLayout contentView;
    public final TextView tipView;
    private final ImageView coverView;
    private final TextView nameView;
    private final TextView chapterView;
    private BookHistoryRecordBean record;

    public BookHistoryView(Context context) {
        super(context);
        // Base spacing; e.g. 12 dp at density 2.75 is 33 px after dp truncates.
        int pad = dp(12);

        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        contentView.setPadding(pad, dp(8), pad, dp(8));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        contentView.setBackground(bg);

        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Fixed 36 × 48 dp cover slot, cropped to fill.
        contentView.addView(coverView, new LinearLayout.LayoutParams(dp(36), dp(48)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 gives the texts whatever space the cover and button leave, so
        // long names ellipsize instead of pushing the button out.
        LinearLayout.LayoutParams textsParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        textsParams.leftMargin = pad;
        textsParams.rightMargin = pad;
        contentView.addView(texts, textsParams);

        nameView = new TextView(context);
        nameView.setTextColor(Color.BLACK);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        nameView.setSingleLine(true);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(nameView);

        chapterView = new TextView(context);
        chapterView.setTextColor(Color.GRAY);
        chapterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        chapterView.setSingleLine(true);
        chapterView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(chapterView);

        TextView readButton = new TextView(context);
        readButton.setText(R.string.discover_continue_reading);
        readButton.setTextColor(Color.WHITE);
        readButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        readButton.setPadding(pad, dp(6), pad, dp(6));
        GradientDrawable buttonBg = new GradientDrawable();
        buttonBg.setColor(Color.parseColor("#FF6A3D"));
        buttonBg.setCornerRadius(dp(16));
        readButton.setBackground(buttonBg);
        contentView.addView(readButton);

        LayoutParams contentParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(pad, pad, pad, pad);
        addView(contentView, contentParams);

        tipView = new TextView(context);
        tipView.setText(R.string.discover_continue_reading);
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tipView.setPadding(pad, dp(6), pad, dp(6));
        GradientDrawable tipBg = new GradientDrawable();
        tipBg.setColor(Color.parseColor("#CC000000"));
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left. Only the
        // two right-hand corners are rounded, so the tab's left side stays square.
        tipBg.setCornerRadii(new float[]{0, 0, dp(16), dp(16), dp(16), dp(16), 0, 0});
        tipView.setBackground(tipBg);
        // The tab starts GONE; this class only ever hides it, in reset.
        tipView.setVisibility(View.GONE);
        LayoutParams tipParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipParams.gravity = Gravity.START | Gravity.BOTTOM;
        tipParams.bottomMargin = pad;
        addView(tipView, tipParams);

        contentView.setOnClickListener(v -> openReader());
        tipView.setOnClickListener(v -> reset());
        // Stays hidden until DelayedReadTask slides it in.
        setVisibility(View.INVISIBLE);
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates toward zero, so 8 dp at density 1.5 gives 12 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The record to show; null (no reading history) leaves the bar hidden. */
    public void setContent(BookHistoryRecordBean bean) {
        // Binding a record does not change visibility by itself; only a null record hides the
        // view, and refresh is what shows it.
        record = bean;
        bind();
    }

    /** Binds the current record again and shows the bar if there is one. */
    public void refresh() {
        bind();
        // With no record, bind has already set GONE, so the view stays hidden.
        if (record != null) {
            setVisibility(View.VISIBLE);
        }
    }

    /** Back to the unfolded bar: content shown, tab hidden. */
    public void reset() {
        // Stops any running view animation on both parts before their visibility is set back.
        contentView.clearAnimation();
        tipView.clearAnimation();
        contentView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.GONE);
    }

    private void bind() {
        if (record == null) {
            // GONE, not INVISIBLE, so the empty bar takes no space.
            setVisibility(View.GONE);
            return;
        }
        nameView.setText(record.bookName);
        chapterView.setText(record.chapterTitle);
        // The thumbnail is preferred; the full cover is used only when the thumbnail is null or
        // empty.
        String cover = !TextUtils.isEmpty(record.bookCoverThumb) ? record.bookCoverThumb : record.bookCover;
        if (!TextUtils.isEmpty(cover)) {
            // A value starting with http is used as is; anything else, such as a relative path,
            // goes through resolveUrl first.
            String url = cover.startsWith("http") ? cover : NovelHelper.Companion.resolveUrl(cover);
            // The cover loads with 2 dp rounded corners; with no cover at all, the image view
            // keeps whatever it showed before.
            ImageLoader.loadRounded(getContext(), url, dp(2)).into(coverView);
        }
    }

    private void openReader() {
        // Guards a tap that arrives before any record is set.
        if (record == null) {
            return;
        }
        AgentHelper.getInstance().logBehaviorEvent("discover_read_click");
        // Opens by book id at the saved chapter position, after the click is logged.
        ReadActivity.startWithChapter(getContext(), record.bookId, record.chapterPos);
    }
}
