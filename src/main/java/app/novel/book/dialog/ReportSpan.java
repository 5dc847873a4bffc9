/*
 * Clickable text span that opens the report screen from the fragment's host activity and draws its
 * text in a fixed hex color.
 */
package app.novel.book.dialog;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsFragment;
import com.cylerix.android.novel.book.report.ReportActivity;

public class ReportSpan extends ClickableSpan {
    public final NovelDetailsFragment fragment;

    public ReportSpan(NovelDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        ReportActivity.startActivity(this.fragment.getActivity());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is called first so the standard clickable-span styling, such as the underline,
        // still applies, and only the color is then replaced.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#12cebf"));
    }
}
