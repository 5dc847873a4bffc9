/*
 * Base for book cards built in code: a header with a title, an optional subhead and a more button
 * over a RecyclerView. bind copies up to maxBooks books into one list that the lazily created
 * adapter keeps, so later binds only notify it. Clicks log a ModuleActionEvent before opening the
 * details screen or the full list. Card and book exposure go through ExposureRecorder's id sets,
 * so each card id and book id is reported once while those sets hold it. Books are checked again
 * whenever the list stops scrolling.
 */
package app.discover.carousel;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;

import java.util.ArrayList;
import java.util.List;

import app.novel.analytics.AgentHelper;
import app.novel.misc.NovelHelper;
import app.report.event.BookAbTestEvent;
import app.report.event.BookExposureEvent;
import app.report.event.FileNotFoundEvent;
import app.report.event.ModuleActionEvent;

/**
 * A home book card: the card name (and subhead) with a "more" button over a list of the card's
 * books. Subclasses choose how the books are laid out (createLayoutManager) and drawn
 * (createAdapter, whose taps call onBookClick). A book tap opens its details with the whole card as
 * the swipe list; "more" opens the card's full book list. The card and each book on screen are
 * reported as shown once.
 */
public abstract class BooksCardView extends BaseCardView {

    /**
     * Null until the first bind; every click and exposure method returns early while it is null.
     */
    public HomeCardItemInfo cardInfo;
    /**
     * The one list handed to the adapter; bind clears and refills it in place, so the adapter sees
     * new books without being replaced.
     */
    protected final List<BookInfo> books = new ArrayList<>();
    protected final TextView titleView;
    protected final TextView subTitleView;
    protected final LinearLayout moreView;
    protected final RecyclerView listView;
    /**
     * Both are made on the first bind and kept for the life of the view.
     */
    private RecyclerView.Adapter<?> adapter;
    private RecyclerView.LayoutManager layoutManager;

    public BooksCardView(Context context, boolean isLightTheme) {
        super(context, isLightTheme);
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, dp(12), 0, dp(12));

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(pad, 0, pad, dp(8));
        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(LinearLayout.VERTICAL);
        header.addView(titles, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.parseColor("#222222"));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titles.addView(titleView);
        // Runs after the fixed colour is set, so any colour the helper sets replaces it.
        NovelHelper.Companion.setVipTextColor1(titleView, context, isLightTheme);

        subTitleView = new TextView(context);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subTitleView.setTextColor(Color.parseColor("#888888"));
        subTitleView.setVisibility(View.GONE);
        titles.addView(subTitleView);

        moreView = new LinearLayout(context);
        moreView.setGravity(Gravity.CENTER_VERTICAL);
        TextView moreText = new TextView(context);
        moreText.setText(R.string.discover_more);
        moreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        moreText.setTextColor(Color.parseColor("#888888"));
        NovelHelper.Companion.setVipTextColor1(moreText, context, isLightTheme);
        moreView.addView(moreText);
        moreView.setOnClickListener(v -> onMoreClick());
        header.addView(moreView);
        root.addView(header);

        listView = new RecyclerView(context);
        listView.setNestedScrollingEnabled(false);
        // 10 dp of side padding, from two separately truncated conversions; with clipToPadding
        // off, items scroll through the padding instead of being cut at it.
        listView.setPadding(pad - dp(6), 0, pad - dp(6), 0);
        listView.setClipToPadding(false);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Books that scrolled into view are reported once scrolling settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportBookExposure();
                }
            }
        });
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** How the books are laid out; made once per card view. */
    protected abstract RecyclerView.LayoutManager createLayoutManager(Context context);

    /** The adapter drawing books; it must call onBookClick(position) on a tap. Made once. */
    protected abstract RecyclerView.Adapter<?> createAdapter(Context context, List<BookInfo> books);

    /** How many of the card's books this layout shows; all by default. */
    protected int maxBooks() {
        // No cap: bind copies every book.
        return Integer.MAX_VALUE;
    }

    @Override
    public void bind(HomeCardItemInfo info, int position) {
        cardInfo = info;
        titleView.setText(info.cardName);
        if (TextUtils.isEmpty(info.subheadName)) {
            subTitleView.setVisibility(View.GONE);
        } else {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(info.subheadName);
        }
        books.clear();
        if (info.bookItems != null) {
            for (BookInfo book : info.bookItems) {
                // Copying stops at the cap, e.g. ten books with maxBooks 8 keep the first eight;
                // null bookItems leaves the list empty.
                if (books.size() >= maxBooks()) {
                    break;
                }
                books.add(book);
            }
        }
        if (books.isEmpty()) {
            // An empty card is still bound; the report carries the position and the card id as
            // strings.
            FileNotFoundEvent.report("cardBookNotFound", "" + position, "" + info.cardId, 200);
        }
        // Created only on the first bind; later binds reuse it.
        if (layoutManager == null) {
            layoutManager = createLayoutManager(getContext());
            listView.setLayoutManager(layoutManager);
        }
        if (adapter == null) {
            adapter = createAdapter(getContext(), books);
            listView.setAdapter(adapter);
        } else {
            // The adapter already holds the refilled list, so a full refresh is enough.
            adapter.notifyDataSetChanged();
        }
    }

    /** Opens the tapped book's details, with this card's books to swipe through. */
    public void onBookClick(int position) {
        // Ignores taps before bind and positions outside the copied books.
        if (cardInfo == null || position < 0 || position >= books.size()) {
            return;
        }
        AgentHelper.getInstance().logBehaviorEvent("discover_jump_details");
        // The card click is logged with no path, then the book click with the card name after
        // home_.
        reportClick(cardInfo, false);
        BookInfo book = books.get(position);
        BookExposureEvent.reportClick(book.book_id, "home_" + cardInfo.cardName, 0L, book.recommend_type);
        // The whole copied list goes along, so the details screen can move between this card's
        // books starting from the tapped position.
        NovelDetailsActivity.openDetailsListFromCard(getContext(), cardInfo.cardName, books, position);
    }

    /** The "more" button: the card's full book list. */
    protected void onMoreClick() {
        if (cardInfo == null) {
            return;
        }
        reportClick(cardInfo, true);
        BookListActivity.Launcher.startWithCard(getContext(), cardInfo);
    }

    public void reportClick(HomeCardItemInfo info, boolean isMore) {
        if (info == null) {
            return;
        }
        ModuleActionEvent event = new ModuleActionEvent();
        event.moduleType = "home";
        event.moduleId = String.valueOf(info.cardId);
        event.title = info.cardName;
        event.category = "card";
        event.action = "click";
        // Only the more button sets a path; a book tap leaves it unset.
        if (isMore) {
            event.path = "more";
        }
        event.tabName = getPageName();
        AgentHelper.getInstance().logIggEvent(event);
    }

    @Override
    public void trackExposure() {
        if (cardInfo == null) {
            return;
        }
        long id = cardInfo.cardId;
        // ExposureRecorder's set is static and shared by every card view, so a card id already
        // shown by any card is not logged again.
        if (!ExposureRecorder.exposedCardIds.contains(id)) {
            ExposureRecorder.exposedCardIds.add(id);
            ModuleActionEvent event = new ModuleActionEvent();
            event.moduleType = "home";
            event.moduleId = String.valueOf(cardInfo.cardId);
            event.title = cardInfo.cardName;
            event.category = "card";
            event.action = "show";
            event.tabName = getPageName();
            AgentHelper.getInstance().logIggEvent(event);
        }
        // Book exposure runs on every call, even when the card was already reported, so newly
        // visible books still count.
        reportBookExposure();
    }

    /** Reports the books now on screen, each once. */
    public void reportBookExposure() {
        // GridLayoutManager extends LinearLayoutManager, so both grid and list cards pass; any
        // other manager reports nothing.
        if (cardInfo == null || books.isEmpty() || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        // Both finders return -1 when nothing is laid out, which ends the report here.
        if (first < 0 || last < first) {
            return;
        }
        // Also bounded by the book count, e.g. visible positions 0 to 5 with four books checks 0
        // to 3.
        for (int i = first; i <= last && i < books.size(); i++) {
            BookInfo book = books.get(i);
            if (book == null || ExposureRecorder.exposedBookIds.contains(book.book_id)) {
                continue;
            }
            // Each book is marked before it is reported, and each new book sends both an A/B test
            // show and an exposure show.
            ExposureRecorder.exposedBookIds.add(book.book_id);
            BookAbTestEvent.reportBook(book, "bookShow", 0, 0, 0f);
            BookExposureEvent.reportShow(book.book_id, "home_" + cardInfo.cardName, 0L, book.recommend_type);
        }
    }
}
