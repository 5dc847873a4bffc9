/*
 * Receives the finished book through the "book_info" extra and closes at once when that extra is
 * missing. onCreate connects each ChapterViewModel LiveData to an observer class that gets this
 * activity, shows the progress view, hides ll_transiton and posts a BookSaveTask on the root view.
 * Choosing a book leads to updateBookInfo, which fills the text views, binds the click listeners
 * to that book and asks the view model for its chapters. Views are found through
 * _$_findCachedViewById, which remembers them in viewCache. BookPagerAdapter builds one cover
 * ImageView per recommended book.
 */
package com.cylerix.android.novel.read.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.novel.image.ImageLoader;
import app.novel.misc.NovelHelper;
import app.novel.read.page.BookChangeObserver;
import app.novel.read.page.BookEndMoreClickListener;
import app.novel.read.page.BookSaveTask;
import app.novel.read.page.CategoryClickListener;
import app.novel.read.page.PageClickListener;
import app.novel.read.page.ReadTipObserver;
import app.novel.read.page.TitleHideObserver;
import app.novel.read.page.TransitionBookListObserver;
import app.novel.read.page.TransitionStateObserver;
import app.novel.webview.BaseActivity;
import app.reader.purchase.ChapterViewModel;

/**
 * Book-end screen: after the last page of a book, recommended books of the same category are
 * shown in a gallery. The selected book's name, category and the start of its first chapter are
 * shown below, and "read now" opens it in the reader.
 */
public class TransitionActivity extends BaseActivity {
    /** The book that was just finished (extra "book_info"); recommendations are based on it. */
    public BookInfo pendingBook;
    /** The recommended book selected in the gallery. */
    public BookInfo currentBook;
    /** The book whose details are shown (same as currentBook once updateBookInfo ran). */
    public BookInfo bookInfo;
    /** Chapters of bookInfo, once loaded; handed to the reader. */
    public List<BookChapterInfo> chapters;
    /**
     * Created in onCreate after the extra check. It stays null if the activity finished early, and
     * updateBookInfo checks for that before loading chapters.
     */
    public ChapterViewModel chapterViewModel;
    /**
     * Maps ids to views. Only views that were found are stored, so a missing id is searched again
     * on every call.
     */
    private final Map<Integer, View> viewCache = new HashMap<>();

    /**
     * Puts the finished book under "book_info", the same key onCreate reads back, so both sides
     * must keep the key in step.
     */
    public static void start(Context context, BookInfo finishedBook) {
        Intent intent = new Intent(context, TransitionActivity.class);
        intent.putExtra("book_info", finishedBook);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_transition;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getParcelableExtra returns null when the extra is absent. In that case the screen closes
        // before any observer or request is set up.
        pendingBook = getIntent().getParcelableExtra("book_info");
        if (pendingBook == null) {
            finish();
            return;
        }
        View back = _$_findCachedViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        // ViewModelProvider(this) returns the same ChapterViewModel across configuration changes,
        // so the observers below attach to the surviving model rather than to a new one.
        chapterViewModel = new ViewModelProvider(this).get(ChapterViewModel.class);
        // Each observer is bound to this activity's lifecycle: it receives values only while the
        // activity is started and is removed when the activity is destroyed.
        chapterViewModel.getBookListLive().observe(this, new TransitionBookListObserver(this));
        chapterViewModel.getChapterListLive().observe(this, new BookChangeObserver(this));
        chapterViewModel.getDecryptedChapterLive().observe(this, new ReadTipObserver(this));
        chapterViewModel.getErrorLive().observe(this, new TitleHideObserver(this));
        chapterViewModel.getErrorCodeLive().observe(this, new TransitionStateObserver(this));
        // This is the loading state: the progress view shows and ll_transiton is hidden. Neither
        // call checks for null, so both ids must exist in activity_transition.
        _$_findCachedViewById(R.id.progress).setVisibility(View.VISIBLE);
        _$_findCachedViewById(R.id.ll_transiton).setVisibility(View.GONE);
        // The task runs on the UI thread after onCreate returns, once the root view is attached.
        _$_findCachedViewById(R.id.root).post(new BookSaveTask(this));
    }

    /** Shows book's details and starts loading its chapters (for the preview and the reader). */
    public void updateBookInfo(BookInfo book) {
        bookInfo = book;
        // Clears chapters first, so the previous book's chapters are not kept for the new book
        // while its list loads.
        chapters = null;
        TextView name = (TextView) _$_findCachedViewById(R.id.tv_book_name);
        if (name != null) {
            name.setText(book.book_name);
        }
        TextView category = (TextView) _$_findCachedViewById(R.id.tv_category);
        if (category != null) {
            String categoryName = book.category_names;
            // A null or empty category_names hides the label and sets no listener. Otherwise the
            // label shows the name and gets a listener bound to this book and name.
            if (TextUtils.isEmpty(categoryName)) {
                category.setVisibility(View.GONE);
            } else {
                category.setVisibility(View.VISIBLE);
                category.setText(categoryName);
                category.setOnClickListener(new CategoryClickListener(this, book, categoryName));
            }
        }
        // The read-now listener is replaced on every call, so it always refers to the last book
        // passed in.
        _$_findCachedViewById(R.id.tv_read_now).setOnClickListener(new BookEndMoreClickListener(this, book));
        // When chapterViewModel is not yet assigned, the details still show, but no chapters are
        // requested.
        if (chapterViewModel != null) {
            chapterViewModel.loadChapters(book);
        }
    }

    /** Views of the layout by id, looked up once. */
    public View _$_findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    /** Gallery of recommended book covers; tapping a cover selects it. */
    public class BookPagerAdapter extends PagerAdapter {
        public final TransitionActivity activity;
        /**
         * Whoever fills this list must then call notifyDataSetChanged, because PagerAdapter
         * requires that whenever getCount changes.
         */
        public final List<BookInfo> books = new ArrayList<>();

        public BookPagerAdapter(TransitionActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return books.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the cover view itself, as returned by instantiateItem, so
            // an identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView cover = new ImageView(container.getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BookInfo book = books.get(position);
            // Only the resolved URL is checked for emptiness. A book without a usable cover keeps
            // a blank ImageView but still gets a click listener.
            String url = NovelHelper.Companion.resolveUrl(book.book_cover_thumb);
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.loadRounded(container.getContext(), url,
                        container.getResources().getDimensionPixelSize(R.dimen.dp_4)).into(cover);
            }
            // The listener gets the activity held by this adapter and the position this page was
            // built for.
            cover.setOnClickListener(new PageClickListener(activity, position));
            container.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return cover;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added for this page.
            container.removeView((View) object);
        }
    }
}
