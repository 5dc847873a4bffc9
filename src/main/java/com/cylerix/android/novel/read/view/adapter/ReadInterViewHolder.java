/*
 * Binds a page that renders its content, shows a one-based chapter count, and reacts to an integer
 * payload. A non-zero payload is shown through the word_hold_on text. A zero payload hides that
 * text and requests an interstitial ad through AdLauncher. With no payload, the text stays hidden.
 */
package com.cylerix.android.novel.read.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.ContentTextView;

import app.novel.webview.BaseActivity;
import app.read.tts.PageItem;
import app.reader.settings.unlock.ReadPageAdapter;
import g.e.a.d.prompt.UserStatusHelper;
import ad.manager.AdManager;
import ad.manager.AdLauncher;
import ad.manager.InsertAdScene;

import java.util.List;

public class ReadInterViewHolder extends BaseHolder {

    @BindView(R.id.tv_content)
    public ContentTextView tv_content;
    @BindView(R.id.tv_read_chapter_count)
    public TextView tv_read_chapter_count;
    @BindView(R.id.tv_read_inter_down)
    public TextView tv_read_inter_down;

    public ReadInterViewHolder(View view, ReadPageAdapter readContext) {
        super(view, readContext);
    }

    /**
     * An empty payload list hides the extra text. Otherwise only payloads.get(0) is read, and any
     * later entries are ignored.
     */
    public void bindWithPayloads(final PageItem pageItem, List<Object> payloads) {
        // The content view draws the page from the shared config on every call, whether or not a
        // payload is present.
        tv_content.bindPage(readContext.config, pageItem);
        // chapterPosition is zero-based, so a chapterPosition of 4 is shown as 5 in the
        // word_read_chapter text.
        tv_read_chapter_count.setText(String.format(tv_read_chapter_count.getResources().getString(R.string.word_read_chapter), String.valueOf(pageItem.chapterPosition + 1)));
        if (payloads.isEmpty()) {
            tv_read_inter_down.setVisibility(View.INVISIBLE);
        } else {
            // The first payload must be an Integer, because unboxing any other type throws.
            int invSec = (int) payloads.get(0);
            if (invSec == 0) {
                tv_read_inter_down.setVisibility(View.INVISIBLE);
                final BaseActivity act = (BaseActivity) readContext.config.getActivity();
                // The ad is requested only while the activity is neither finishing nor destroyed
                // and UserStatusHelper.isNoAd(TRUE) returns true. The last argument to showInterAd
                // is null.
                if (act != null && !act.isFinishing() && !act.isDestroyed() && UserStatusHelper.INSTANCE.isNoAd(Boolean.TRUE)) {
                    new AdLauncher().showInterAd(act, InsertAdScene.READ_EVERY_FIVE_INSERT, AdManager.Companion.getInterUnitId(), null);
                }
            } else {
                tv_read_inter_down.setVisibility(View.VISIBLE);
                tv_read_inter_down.setText(String.format(tv_read_chapter_count.getResources().getString(R.string.word_hold_on), String.valueOf(invSec)));
            }
        }
    }
}
