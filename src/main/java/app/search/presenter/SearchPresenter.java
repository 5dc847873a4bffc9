/*
 * Holds the mutable search state that listeners and callbacks read and write directly through
 * public fields. No method here changes it.
 */
package app.search.presenter;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.ArrayList;
import java.util.List;

import app.search.author.SearchView;
import app.util3.mvp.BasePresenter;

/**
 * State of one search screen: the keyword being searched, the result page (from 1), the cursor of
 * the author rows, and the books the search config recommends ("guess you like").
 */
public class SearchPresenter<V extends SearchView> extends BasePresenter<V> {

    /** Rows per result page. */
    public static final int PAGE_SIZE = 10;

    public String keyword = "";
    /**
     * Pages count from 1. LoadMoreListener increments this, and each SearchResultCallback captures
     * it when built.
     */
    public int page = 1;
    public long cursor = 0L;
    /** Books from /search/config, shown in the "guess you like" row. */
    public List<BookInfo> recommendBooks = new ArrayList<>();
}
