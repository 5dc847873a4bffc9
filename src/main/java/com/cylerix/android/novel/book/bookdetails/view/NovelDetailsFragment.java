/*
 * Fills a book details screen from one BookInfo and keeps each section in step with results that
 * arrive later. setupViews binds the fields known up front: score, reads, rank, status, badges,
 * tags, author and blurb. It then starts the loads for also-like books, same-type books, the gift
 * ranking, the author's other books and the comments. The DetailsView show... methods below take
 * those results and show or hide each section. Scrolling drives exposure reporting: the page
 * scroll fires each section's first-show event, and idle horizontal rows report newly visible
 * books once each. bookInfo must be set, by the three-argument constructor or by restored state,
 * before setupViews runs, and the fragment listens on the EventBus from initViews until onDestroy.
 */
package com.cylerix.android.novel.book.bookdetails.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.account.view.CircleImageView;
import com.cylerix.android.novel.book.bookdetails.SpannableFoldTextView;
import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novel.comment.view.CommentDetailsActivity;
import com.cylerix.android.novel.comment.view.CommentNewActivity;
import com.cylerix.android.novel.common.entity.RxReadHistoryEvent;
import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;
import com.cylerix.android.novelcore.book.entity.BookTopInfo;
import com.cylerix.android.novelcore.book.entity.GiftRankInfo;
import com.cylerix.android.novelcore.comment.entity.CommentCountInfo;
import com.cylerix.android.novelcore.comment.entity.CommentLevelOneInfo;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.reflect.TypeToken;


import app.util3.dialog.BaseDialog;
import app.util3.mvp.BasePresenter;
import app.util3.event.EventBus;
import app.util3.event.Subscribe;
import app.util3.tools.JsonUtils;
import app.util3.toast.ToastUtils;
import app.novel.fragment.BasePresenterFragment;
import app.util2.AppUtils;
import app.novel.analytics.AgentHelper;
import app.core.http.HttpClient;
import app.novel.core.data.remote.book.RecommendSaleCallback;
import app.settings.AdErrorCodes;
import app.settings.UserSettings;
import app.report.event.BookAbTestEvent;
import app.report.event.BookDetailEvent;
import app.report.event.BookExposureEvent;
import app.report.event.BookRecommendEvent;
import app.report.event.ModuleTimeEvent;
import app.main.AppSession;
import app.keyboard.KeyboardListener;
import app.gift.BookDetailPresenter;
import app.gift.ChapterListSortCallback;
import app.gift.WealthPresenter;
import app.book.remote.BookRepository;
import app.gift.EntryValueComparator;
import app.gift.BookIdCallback;
import app.gift.BookListCallback;
import app.gift.ListLoadCallback;
import app.gift.StringKeyListCallback;
import app.novel.book.dialog.AlsoLikeAdapter;
import app.novel.book.dialog.AuthorBookAdapter;
import app.novel.book.dialog.ContentClickListener;
import app.novel.book.dialog.DetailsView;
import app.novel.book.dialog.GiftDialog;
import app.novel.book.dialog.ItemSpaceDecoration;
import app.novel.book.dialog.ReportSpan;
import app.novel.book.dialog.SameNovelAdapter;
import app.novel.book.dialog.SubscribeClickListener;
import app.comment.details.CommentAdapter;
import app.comment.details.ReportDialogFragment;
import g.e.a.d.prompt.UserStatusHelper;
import app.account.me.CommentAlertDialog;
import app.promo2.HotTagView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Implements DetailsView so the BookDetailPresenter made in createPresenter can hand results back.
 * Most callbacks switch a section between visibility 0 (View.VISIBLE) and 8 (View.GONE).
 */
public class NovelDetailsFragment extends BasePresenterFragment implements DetailsView {
    public static final int DEFAULT_INDEX;
    /**
     * Set the first time the reviews list's top edge shows during a page scroll. Like the other
     * three flags it is not written in onSaveInstanceState, so a recreated fragment reports its
     * sections again.
     */
    public boolean reviewsShown;
    /**
     * First-show flag for the also-like row, named after the details_book_show event it guards.
     */
    public boolean detailsBookShown;
    /**
     * First-show flag for the author's-books row; it stays false while that list is empty, so a
     * later non-empty load can still report.
     */
    public boolean authorNovelShown;
    /**
     * First-show flag for the same-type row, guarding detail_similar_show.
     */
    public boolean theSameShown;
    @BindView(R.id.iv_one)
    public CircleImageView ivOne;
    @BindView(R.id.iv_three)
    public CircleImageView ivThree;
    @BindView(R.id.iv_two)
    public CircleImageView ivTwo;
    @BindView(R.id.iv_user)
    public CircleImageView ivUser;
    /**
     * The three book adapters are built in setupViews; the show... callbacks swap their lists in
     * and notify them.
     */
    public AlsoLikeAdapter alsoLikeAdapter;
    public AuthorBookAdapter authorNovelAdapter;
    public SameNovelAdapter theSameAdapter;
    @BindView(R.id.ll_best_selling)
    public View llBestSelling;
    @BindView(R.id.ll_gift)
    public RelativeLayout llGift;
    @BindView(R.id.ll_most_voted)
    public View llMostVoted;
    @BindView(R.id.ll_rank)
    public View llRank;
    @BindView(R.id.ll_score)
    public View llScore;
    @BindView(R.id.ll_score_img)
    public LinearLayout llScoreImg;
    @BindView(R.id.ll_top_author)
    public View llTopAuthor;
    @BindView(R.id.ll_vip)
    public LinearLayout llVip;
    @BindView(R.id.ll_authornovel_more)
    public RelativeLayout lnAuthorNovelMore;
    @BindView(R.id.ll_chapters)
    public LinearLayout lnChapter;
    @BindView(R.id.ll_comment_more)
    public LinearLayout lnCommentMore;
    @BindView(R.id.ll_novel)
    public LinearLayout lnNovel;
    /**
     * Built in setupViews with the author's user id; showCommentCount fills it, and showScore puts
     * the user's new comment at its top.
     */
    public CommentAdapter reviewAdapter;
    @BindView(R.id.rl_remark)
    public RelativeLayout rlRemark;
    @BindView(R.id.rv_also_like)
    public RecyclerView rvAlsoLIke;
    @BindView(R.id.rv_authordetails)
    public RecyclerView rvAuthorNovel;
    @BindView(R.id.rv_reviews)
    public RecyclerView rvReviews;
    @BindView(R.id.rv_the_same)
    public RecyclerView rvTheSame;
    @BindView(R.id.svNovelDetails)
    public NestedScrollView svNovelDetails;
    /**
     * Set in setupViews; addCategoryTag inflates its label with it, so it only works after setup
     * has run.
     */
    public LayoutInflater inflater;
    @BindView(R.id.tv_authornovel)
    public TextView tvAuthorNovel;
    @BindView(R.id.tv_author_num)
    public TextView tvAuthorNum;
    @BindView(R.id.tv_chapter_number)
    public TextView tvChapterNumber;
    @BindView(R.id.tv_line_2)
    public TextView tvLine2;
    @BindView(R.id.tv_line_c30)
    public TextView tvLineC30;
    @BindView(R.id.tv_line_c31)
    public TextView tvLineC31;
    @BindView(R.id.tv_line_c32)
    public TextView tvLineC32;
    @BindView(R.id.tv_line_c33)
    public TextView tvLineC33;
    @BindView(R.id.tv_line_c34)
    public TextView tvLineC34;
    @BindView(R.id.tv_line_like)
    public TextView tvLineLike;
    @BindView(R.id.tv_content)
    public SpannableFoldTextView tvNovelContent;
    @BindView(R.id.tv_rank)
    public TextView tvRank;
    @BindView(R.id.tv_rank_info)
    public TextView tvRankInfo;
    @BindView(R.id.tv_read_num)
    public TextView tvReadNum;
    @BindView(R.id.tv_remark)
    public TextView tvRemark;
    @BindView(R.id.tv_report)
    public TextView tvReport;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_bestselling)
    public TextView tv_also_like;
    /**
     * Its hint stores the exact comment total as text while the shown text caps at 999+; showScore
     * reads the hint back to add one.
     */
    @BindView(R.id.tv_usertitle)
    public TextView tv_comment_num;
    @BindView(R.id.tv_fans_num)
    public TextView tv_fans_num;
    @BindView(R.id.tv_about_author)
    public TextView tv_line1;
    @BindView(R.id.tv_the_same)
    public TextView tv_the_same;
    @BindView(R.id.tv_score)
    public TextView tvscore;
    /**
     * Keyboard listener made in setupViews and detached in onDestroy, where the field is cleared
     * so detaching happens once.
     */
    public KeyboardListener catalogHelper;
    /**
     * Start of the current setupViews call, used for the details_loading_time duration.
     */
    public long loadStartTime;
    /**
     * Set at the end of every onResume; setUserVisibleHint only reports once it is true, and
     * onResume covers the earlier case itself.
     */
    public boolean resumed;
    /**
     * Backing lists for the three horizontal rows. The reportXShow methods read them by adapter
     * position, so they must hold what the adapters show.
     */
    public List<BookInfo> authorNovelBooks = new ArrayList<>();
    public List<BookInfo> alsoLikeBooks = new ArrayList<>();
    public List<BookInfo> theSameBooks = new ArrayList<>();
    /**
     * Also-like books already reported, by book id. onResume and setUserVisibleHint also record
     * the current book here, so its own bookShow report shares this map with the also-like
     * exposures.
     */
    public Map<Long, BookInfo> shownAlsoLikeBooks = new HashMap<>();
    /**
     * Author-row book ids already reported; a list, so each contains check scans it.
     */
    public List<Long> shownAuthorNovelIds1 = new ArrayList<>();
    /**
     * Same-type books already reported, by book id.
     */
    public Map<Long, BookInfo> shownTheSameBooks = new HashMap<>();
    /**
     * The book on show; null leaves setup undone. Most callbacks compare the result's book id with
     * it and drop answers for another book.
     */
    public BookInfo bookInfo;
    /**
     * position and currentPosition are only stored here and carried through saved state.
     */
    public int position;
    public int currentPosition;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Used when the framework recreates the fragment; bookInfo then stays null until
     * onViewStateRestored reads it from the saved bundle.
     */
    public NovelDetailsFragment() {}

    @Override
    public void showGiftRank(List<GiftRankInfo> list) {
        // An empty ranking hides the gift section and binds no avatars.
        if (list.size() <= 0) {
            llGift.setVisibility(8);
            return;
        }
        llGift.setVisibility(0);
        // The count is the list size: 12 senders give "12". The cap starts at 999 itself, so a
        // list of exactly 999 already reads "999+".
        String count = list.size() < 999 ? String.valueOf(list.size()) : "999+";
        String text = getString(R.string.libri_txt_gift) + " "
                + String.format(getString(R.string.libri_txt_sent), count);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_text_t7));
        // The highlight covers the first place the count text appears in the joined string; for
        // "12" the span runs from that index to index plus 2.
        int indexOf = text.indexOf(count);
        builder.setSpan(span, indexOf, count.length() + indexOf, 17);
        tv_fans_num.setText(builder);
        // Avatars are filled from the third back to the first; the third and second hide when the
        // list is too short for them.
        if (list.size() >= 3) {
            // The shown name falls back from nickname to email, then to the tourist label when
            // both are empty.
            String nickname = list.get(2).nickname;
            if (TextUtils.isEmpty(nickname)) {
                nickname = list.get(2).email;
            }
            String name = TextUtils.isEmpty(nickname) ? getResources().getString(R.string.me_txt_tourist) : nickname;
            ivThree.setVisibility(0);
            ivThree.bind(list.get(2).avatar, name, UserStatusHelper.INSTANCE.isTourist(), list.get(2).user_id);
        } else {
            ivThree.setVisibility(8);
        }
        if (list.size() >= 2) {
            String nickname = list.get(1).nickname;
            if (TextUtils.isEmpty(nickname)) {
                nickname = list.get(1).email;
            }
            String name = TextUtils.isEmpty(nickname) ? getResources().getString(R.string.me_txt_tourist) : nickname;
            ivTwo.setVisibility(0);
            ivTwo.bind(list.get(1).avatar, name, UserStatusHelper.INSTANCE.isTourist(), list.get(1).user_id);
        } else {
            ivTwo.setVisibility(8);
        }
        // The list is non-empty here, so this branch always runs, and the first avatar's
        // visibility is never changed in this method.
        if (list.size() >= 1) {
            String nickname = list.get(0).nickname;
            if (TextUtils.isEmpty(nickname)) {
                nickname = list.get(0).email;
            }
            String name = TextUtils.isEmpty(nickname) ? getResources().getString(R.string.me_txt_tourist) : nickname;
            ivOne.bind(list.get(0).avatar, name, UserStatusHelper.INSTANCE.isTourist(), list.get(0).user_id);
        }
    }

    /** Without a ranking the gift section is hidden, as for an empty one. */
    @Override
    public void showGiftRankError() {
        llGift.setVisibility(8);
    }

    /**
     * The count argument is not used; this only reloads the comments, with false as the third flag
     * where setupViews passes true.
     */
    @Override
    public void showFollowCount(long count) {
        ((BookDetailPresenter) presenter).loadCommentCount(1, bookInfo.book_id, false);
    }

    @Override
    public void showEmpty() {
        // Hides the comment header and list together.
        lnCommentMore.setVisibility(8);
        rvReviews.setVisibility(8);
    }

    @Override
    public void showTabIndex(int tabIndex) {
        // Shows the server error string as a toast; tabIndex is not used.
        ToastUtils.show(getResources().getString(R.string.img_sever_error), 1);
    }

    @Override
    public void showError() {
        // Hides the also-like title, list and divider line.
        tv_also_like.setVisibility(8);
        rvAlsoLIke.setVisibility(8);
        tvLineLike.setVisibility(8);
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        // Binding comes first because setupViews touches the bound views. Registering makes the
        // @Subscribe methods live until onDestroy unregisters.
        ButterKnife.bind(this, view);
        EventBus.getInstance().register(this);
        // With no book yet, as after a framework recreation, setup waits for onViewStateRestored.
        if (bookInfo != null) {
            setupViews();
        }
    }

    @Override
    public void showChapters(List<BookChapterInfo> list) {
        // Stores the chapter list in the hosting NovelDetailsActivity by book id. The chapter row
        // click opens the catalog only once this entry exists. The cast expects that activity as
        // host.
        if (bookInfo != null) {
            ((NovelDetailsActivity) getActivity()).chapterCache.put(bookInfo.book_id, list);
        }
    }

    @Override
    public void showNetworkError() {
        // Hides the same-type title, list and divider line.
        tv_the_same.setVisibility(8);
        rvTheSame.setVisibility(8);
        tvLine2.setVisibility(8);
    }

    /**
     * Adds one label for the book's category in the app language, which opens BookListActivity
     * with the category id and name when tapped.
     */
    public void addCategoryTag(BookInfo bookinfo) {
        // Inflated without attaching, so the label joins lnNovel only when a name is found.
        View view = inflater.inflate(R.layout.tv_label_details, lnNovel, false);
        TextView textView = (TextView) view.findViewById(R.id.tv_title_home);
        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        // category_names holds a JSON map of language code to category name
        String name = (String) ((HashMap) JsonUtils.gson.fromJson(bookinfo.category_names, type))
                .get(AppUtils.getAppLanguage());
        // A language missing from the JSON map gives a null name, and then no label is added.
        if (!TextUtils.isEmpty(name)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    BookListActivity.start(NovelDetailsFragment.this.getActivity(), bookinfo.category_id, name);
                }
            });
            textView.setText(name);
            lnNovel.addView(view);
        }
    }

    /**
     * Needs bound views, and bookInfo for all the book parts. It can run twice, from initViews and
     * onViewStateRestored. For that reason the row decorations are added only when none exist, and
     * the tag row is cleared before it is refilled.
     */
    public final void setupViews() {
        // Taken before any work so the loading-time event below measures this call.
        loadStartTime = System.currentTimeMillis();
        inflater = LayoutInflater.from(getActivity());
        FragmentActivity activity = getActivity();
        BookInfo book = this.bookInfo;
        long authorUserId = book.author_user_id;
        reviewAdapter = new CommentAdapter(activity, authorUserId, "");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvReviews.setLayoutManager(layoutManager);
        // Orientation 1 is vertical for the reviews list; the three book rows below use 0,
        // horizontal.
        layoutManager.setOrientation(1);
        rvReviews.setAdapter(reviewAdapter);
        reviewAdapter.listener = new CommentAdapter.CommentActionListener() {
            @Override
            public void onDelete(CommentLevelOneInfo info) {
                // Looks up the comment writer's user info through the user data source, handing
                // the user id and presenter to a BookIdCallback for the answer.
                BookDetailPresenter detailPresenter = (BookDetailPresenter) NovelDetailsFragment.this.presenter;
                long userId = info.user_id;
                AppUtils.getInstance().getUserDataSource().getUserInfo(userId, new BookIdCallback(detailPresenter, userId));
            }

            @Override
            public void onReply(CommentLevelOneInfo info) {
                // Opens the comment thread with request code 1, so onActivityResult reloads the
                // comments when it returns.
                AgentHelper.getInstance().logBehaviorEvent("review_reply_click");
                NovelDetailsFragment fragment = NovelDetailsFragment.this;
                BookInfo current = fragment.bookInfo;
                long authorId = current.author_user_id;
                Intent intent = new Intent(fragment.getActivity(), CommentDetailsActivity.class);
                intent.putExtra("FirstLevelBean", info);
                intent.putExtra("AUTHOR_USER_ID", authorId);
                intent.putExtra("EXTRA_BOOK", current);
                fragment.startActivityForResult(intent, 1);
            }

            @Override
            public void onReport(int itemPosition, CommentLevelOneInfo info) {
                // The report dialog needs a live AppCompatActivity. The same check is repeated in
                // onReported because the report ends later, when the screen may be gone.
                if (NovelDetailsFragment.this.getActivity() != null
                        && !NovelDetailsFragment.this.getActivity().isFinishing()
                        && !NovelDetailsFragment.this.getActivity().isDestroyed()) {
                    ReportDialogFragment.Companion.show((AppCompatActivity) NovelDetailsFragment.this.getActivity(), info.user_id,
                            NovelDetailsFragment.this.bookInfo.book_id, info.comment_id).setListener(
                            new ReportDialogFragment.ReportListener() {
                        @Override
                        public void onReported() {
                            if (NovelDetailsFragment.this.getActivity() != null
                                    && !NovelDetailsFragment.this.getActivity().isFinishing()
                                    && !NovelDetailsFragment.this.getActivity().isDestroyed()) {
                                // Marks the comment reported in place and redraws only its row,
                                // without a reload.
                                info.report_status = 1;
                                NovelDetailsFragment.this.reviewAdapter.notifyItemChanged(itemPosition);
                            }
                        }
                    });
                }
            }
        };
        authorNovelAdapter = new AuthorBookAdapter(getActivity(), authorNovelBooks);
        // Guarded so a second setupViews call does not stack a second spacing decoration; the same
        // guard is on the other two rows.
        if (rvAuthorNovel.getItemDecorationCount() == 0) {
            rvAuthorNovel.addItemDecoration(new ItemSpaceDecoration((int) getResources().getDimension(R.dimen.dp_20),
                    (int) getResources().getDimension(R.dimen.dp_16)));
        }
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        rvAuthorNovel.setLayoutManager(layoutManager2);
        // Orientation 0 makes the author's books a horizontal row.
        layoutManager2.setOrientation(0);
        rvAuthorNovel.setAdapter(authorNovelAdapter);
        authorNovelAdapter.listener = new AuthorListener(this);
        rvAuthorNovel.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // State 0 is RecyclerView's idle state, so exposure is checked once a drag or
                // fling settles, not on every scrolled pixel.
                if (newState == 0) {
                    NovelDetailsFragment.this.reportAuthorNovelShow();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {}
        });
        // Same wiring as the author row, for the also-like row, reporting through
        // reportAlsoLikeShow.
        alsoLikeAdapter = new AlsoLikeAdapter(getActivity(), alsoLikeBooks);
        if (rvAlsoLIke.getItemDecorationCount() == 0) {
            rvAlsoLIke.addItemDecoration(new ItemSpaceDecoration((int) getResources().getDimension(R.dimen.dp_20),
                    (int) getResources().getDimension(R.dimen.dp_16)));
        }
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getActivity());
        rvAlsoLIke.setLayoutManager(layoutManager3);
        layoutManager3.setOrientation(0);
        rvAlsoLIke.setAdapter(alsoLikeAdapter);
        alsoLikeAdapter.listener = new AlsoLikeClickHandler(this);
        rvAlsoLIke.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == 0) {
                    NovelDetailsFragment.this.reportAlsoLikeShow();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {}
        });
        // Same wiring again for the same-type row, which reports through reportTheSameShow.
        theSameAdapter = new SameNovelAdapter(getActivity(), theSameBooks);
        if (rvTheSame.getItemDecorationCount() == 0) {
            rvTheSame.addItemDecoration(new ItemSpaceDecoration((int) getResources().getDimension(R.dimen.dp_20),
                    (int) getResources().getDimension(R.dimen.dp_16)));
        }
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(getActivity());
        layoutManager4.setOrientation(0);
        rvTheSame.setLayoutManager(layoutManager4);
        rvTheSame.setAdapter(theSameAdapter);
        theSameAdapter.listener = new SimilarNovelClickListener(this);
        rvTheSame.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == 0) {
                    NovelDetailsFragment.this.reportTheSameShow();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {}
        });
        svNovelDetails.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Each section is reported once, the first time its top edge becomes visible
                Rect rect = new Rect();
                NovelDetailsFragment fragment = NovelDetailsFragment.this;
                // getLocalVisibleRect fills rect with the visible part in the view's own
                // coordinates, so a top of 0 means its upper edge is not clipped. One Rect is
                // reused for all four checks.
                fragment.rvAlsoLIke.getLocalVisibleRect(rect);
                if (rect.top == 0 && !fragment.detailsBookShown) {
                    fragment.detailsBookShown = true;
                    AgentHelper.getInstance().logEventIfSupported("details_book_show", NovelDetailsActivity.class,
                            fragment.getActivity());
                    fragment.reportAlsoLikeShow();
                }
                fragment.rvReviews.getLocalVisibleRect(rect);
                if (rect.top == 0 && !fragment.reviewsShown) {
                    fragment.reviewsShown = true;
                    AgentHelper.getInstance().logEventIfSupported("details_reviews_show", NovelDetailsActivity.class,
                            fragment.getActivity());
                }
                fragment.rvAuthorNovel.getLocalVisibleRect(rect);
                // Only this check also needs books, so an empty author row does not use up its one
                // report.
                if (rect.top == 0 && !fragment.authorNovelShown && fragment.authorNovelBooks.size() > 0) {
                    fragment.authorNovelShown = true;
                    AgentHelper.getInstance().logBehaviorEvent("novel_author_show");
                    fragment.reportAuthorNovelShow();
                }
                fragment.rvTheSame.getLocalVisibleRect(rect);
                if (rect.top == 0 && !fragment.theSameShown) {
                    fragment.theSameShown = true;
                    AgentHelper.getInstance().logBehaviorEvent("detail_similar_show");
                    fragment.reportTheSameShow();
                }
            }
        });
        // When the soft keyboard hides, the presenter's dialog, if there is one, is dismissed if
        // showing and then cancelled.
        KeyboardListener.KeyboardCallback callback = new KeyboardListener.KeyboardCallback() {
            @Override
            public void onKeyboardHidden(int height) {
                BookDetailPresenter detailPresenter = (BookDetailPresenter) NovelDetailsFragment.this.presenter;
                Dialog dialog = detailPresenter.dialog;
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        detailPresenter.dialog.dismiss();
                    }
                    detailPresenter.dialog.cancel();
                }
            }

            @Override
            public void onKeyboardShown(int height) {}
        };
        catalogHelper = new KeyboardListener(getActivity(), callback);
        lnChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NovelDetailsFragment fragment = NovelDetailsFragment.this;
                // The row can be tapped before a book is set; the click is ignored then.
                if (fragment.bookInfo == null) {
                    return;
                }
                List<BookChapterInfo> list = ((NovelDetailsActivity) fragment.getActivity()).chapterCache
                        .get(fragment.bookInfo.book_id);
                // Without a cached chapter list, filled by showChapters, the click does nothing.
                if (list != null) {
                    Intent intent = new Intent(fragment.getActivity(), CatalogNewVersionActivity.class);
                    intent.putExtra("book_id", fragment.bookInfo);
                    intent.putExtra("book_add", WealthPresenter.isOnBookshelf);
                    intent.putParcelableArrayListExtra("chapter_id", (ArrayList) list);
                    intent.putExtra("retainLogsId", ((NovelDetailsActivity) fragment.getActivity()).retainLogsId);
                    // Request code 4 makes onActivityResult fetch the chapters again when the
                    // catalog closes.
                    fragment.startActivityForResult(intent, 4);
                }
            }
        });
        lnCommentMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NovelDetailsFragment.this.bookInfo != null) {
                    // Opens the full comment list with request code 1, the same code as reply, so
                    // the comments reload on return.
                    AgentHelper.getInstance().logEventIfSupported("details_reviews_click", NovelDetailsActivity.class,
                            NovelDetailsFragment.this.getActivity());
                    NovelDetailsFragment fragment = NovelDetailsFragment.this;
                    BookInfo current = fragment.bookInfo;
                    long authorId = current.author_user_id;
                    Intent intent = new Intent(fragment.getActivity(), CommentNewActivity.class);
                    intent.putExtra("EXTRA_BOOKINFO", current);
                    intent.putExtra("author_user_id", authorId);
                    fragment.startActivityForResult(intent, 1);
                }
            }
        });
        llGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AgentHelper.getInstance().logBehaviorEvent("detail_fansrank_click");
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("book_id", NovelDetailsFragment.this.bookInfo.book_id);
                Activity giftActivity = NovelDetailsFragment.this.getActivity();
                // The dialog gets the book id in a map and the book; a successful gift reloads the
                // ranking so the avatars refresh.
                BaseDialog giftDialog = new GiftDialog(NovelDetailsFragment.this.getActivity(), hashMap,
                        NovelDetailsFragment.this.bookInfo, new GiftDialog.GiftSelectListener() {
                    @Override
                    public void onSelected() {
                        AgentHelper.getInstance().logBehaviorEvent("detail_fansrank_suc");
                        NovelDetailsFragment fragment = NovelDetailsFragment.this;
                        ((BookDetailPresenter) fragment.presenter).loadGiftRank(fragment.bookInfo.book_id);
                    }
                });
                // The gift view sits in a platform Dialog. Width -1 (MATCH_PARENT), height -2
                // (WRAP_CONTENT) and gravity 80 (BOTTOM) make it a full-width sheet at the bottom
                // of the screen.
                Dialog dialog = new Dialog(giftActivity, R.style.BottomDialogStyle);
                dialog.setContentView(giftDialog);
                giftDialog.setDialog(dialog);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.width = -1;
                    attributes.height = -2;
                    attributes.gravity = 80;
                    window.setAttributes(attributes);
                }
                // Showing a dialog over a finishing activity is skipped.
                if (giftActivity != null && !giftActivity.isFinishing()) {
                    dialog.show();
                }
            }
        });
        book = this.bookInfo;
        if (book != null) {
            // Only scores above 7.0 show: 7.5 shows "7.5" with stars, while exactly 7.0 hides the
            // score and its divider.
            if (book.score > 7.0F) {
                tvscore.setText(new StringBuilder("").append(book.score).toString());
                AppUtils.setStarRatingColors(book.score, llScoreImg, R.color.color_icon_i3, R.color.color_bg_c3,
                        getContext().getResources().getDimensionPixelSize(R.dimen.dp_11));
            } else {
                tvLineC30.setVisibility(8);
                llScore.setVisibility(8);
            }
            int read_count = this.bookInfo.read_count;
            // Examples: 1,500,000 gives 1.5 and "1.5M"; 2,345 gives 2.345 and "2.3K". Exactly
            // 1,000,000 fails the strict test and reads "1000.0K", and 0 reads "0.0K".
            if (read_count > 1000000) {
                StringBuilder builder = new StringBuilder("")
                        .append(new DecimalFormat("0.0").format((float) (read_count / 1E06)))
                        .append("M");
                tvReadNum.setText(builder.toString());
            } else {
                StringBuilder builder = new StringBuilder("")
                        .append(new DecimalFormat("0.0").format((float) (read_count / 1000.0)))
                        .append("K");
                tvReadNum.setText(builder.toString());
            }
            int ranking = book.ranking;
            // Ranks 1 through 10 show the rank badge; 0, negatives and anything above 10 hide it.
            if (ranking <= 10 && ranking > 0) {
                llRank.setVisibility(0);
                tvLineC34.setVisibility(0);
                tvRank.setText(new StringBuilder("").append(book.ranking).toString());
                StringBuilder builder = new StringBuilder("");
                int rank_type = book.rank_type;
                Context context = getActivity();
                // rank_type 0 to 9 each pick a board name; any other value leaves the label empty
                // beside the rank number.
                tvRankInfo.setText(builder.append(rank_type == 0 ? context.getString(R.string.board_txt_genre)
                        : rank_type == 1 ? context.getString(R.string.board_txt_bestsaller)
                        : rank_type == 2 ? context.getString(R.string.board_txt_newbook)
                        : rank_type == 3 ? context.getString(R.string.board_txt_hot)
                        : rank_type == 4 ? context.getString(R.string.board_txt_soar)
                        : rank_type == 5 ? context.getString(R.string.board_txt_original)
                        : rank_type == 6 ? context.getString(R.string.board_txt_score)
                        : rank_type == 7 ? context.getString(R.string.board_txt_reward)
                        : rank_type == 8 ? context.getString(R.string.board_txt_favorite)
                        : rank_type == 9 ? context.getString(R.string.board_txt_finished) : "").toString());
            } else {
                llRank.setVisibility(8);
                tvLineC34.setVisibility(8);
            }
            // serial_status 2 reads complete; every other value reads ongoing.
            if (this.bookInfo.serial_status == 2) {
                tvStatus.setText(getResources().getString(R.string.book_txt_complete));
            } else {
                tvStatus.setText(getResources().getString(R.string.book_txt_ongoing));
            }
            if (!CollectionUtils.isEmpty(this.bookInfo.year_act_rank_info)) {
                List<BookTopInfo> year_act_rank_info = this.bookInfo.year_act_rank_info;
                int size = year_act_rank_info.size();
                for (int i = 0; i < size; i++) {
                    BookTopInfo bookTopInfo = year_act_rank_info.get(i);
                    int year_act_type = bookTopInfo.year_act_type;
                    // Type 1 at rank 10 or better shows the most-voted badge and type 2 the
                    // best-selling one. This code only turns them on, never off.
                    if (year_act_type == 1 && bookTopInfo.year_act_rank <= 10) {
                        llMostVoted.setVisibility(0);
                        tvLineC31.setVisibility(0);
                    } else if (year_act_type == 2 && bookTopInfo.year_act_rank <= 10) {
                        llBestSelling.setVisibility(0);
                        tvLineC32.setVisibility(0);
                    }
                }
            }
            UserStatusHelper userStatus = UserStatusHelper.INSTANCE;
            // Novel subscribers never see the subscribe banner. The display event is logged only
            // when it is shown.
            if (userStatus.getNovelVip()) {
                llVip.setVisibility(8);
            } else {
                AgentHelper.getInstance().logBehaviorEvent("titlepage_subscript_display");
                llVip.setVisibility(0);
                llVip.setOnClickListener(SubscribeClickListener.INSTANCE);
            }
            // With no nickname the author avatar and name use the generic author-book label.
            if (TextUtils.isEmpty(book.author_nick_name)) {
                ivUser.bind(book.author_avatar, getResources().getString(R.string.detail_author_book),
                        userStatus.isTourist(), book.author_user_id);
                tvAuthorNovel.setText(getResources().getString(R.string.detail_author_book));
            } else {
                ivUser.bind(book.author_avatar, book.author_nick_name, userStatus.isTourist(), book.author_user_id);
                tvAuthorNovel.setText(book.author_nick_name);
            }
            // Type 3 at rank 10 or better shows the top-author badge, again only turned on here.
            if (this.bookInfo.author_year_act_type == 3 && this.bookInfo.author_year_act_rank <= 10) {
                llTopAuthor.setVisibility(0);
                tvLineC33.setVisibility(0);
            }
            if (TextUtils.isEmpty(book.editor_recommend)) {
                rlRemark.setVisibility(8);
            } else {
                rlRemark.setVisibility(0);
                tvRemark.setText(book.editor_recommend);
            }
            // The description is set only while its view is visible, and it starts folded each
            // time.
            if (tvNovelContent.getVisibility() == 0) {
                tvNovelContent.setExpand(false);
                tvNovelContent.setText(book.book_desc);
                tvNovelContent.setOnClickListener(new ContentClickListener(this));
            }
            if (!TextUtils.isEmpty(book.author_nick_name)) {
                String format = String.format(getResources().getString(R.string.author_txt_works),
                        Integer.valueOf(book.author_book_count));
                tvAuthorNum.setText(format);
            }
            String format2 = String.format(getResources().getString(R.string.download_txt_episodes),
                    Integer.valueOf(book.chapter_count));
            tvChapterNumber.setText(format2);
            List<BookTagInfo> book_tag_items = book.book_tag_items;
            // Tags are rebuilt from scratch; removeAllViews keeps a second setup from doubling
            // them.
            if (book_tag_items != null && book_tag_items.size() != 0) {
                lnNovel.removeAllViews();
                // Highlighted tags first, then the category, then the remaining tags
                List<BookTagInfo> pointTagResults = null;
                // Collects tags with is_point 1 here and is_point 0 below; tags with any other
                // value are not shown.
                if (book.book_tag_items != null) {
                    pointTagResults = new ArrayList<>();
                    for (BookTagInfo tag : book.book_tag_items) {
                        if (tag.is_point == 1) {
                            pointTagResults.add(tag);
                        }
                    }
                }
                List<BookTagInfo> pointTags = new ArrayList<>();
                if (pointTagResults != null) {
                    pointTags.addAll(pointTagResults);
                }
                int pointCount = pointTags.size();
                for (int i = 0; i < pointCount; i++) {
                    addTagView(pointTags.get(i));
                }
                if (!TextUtils.isEmpty(this.bookInfo.category_names)) {
                    addCategoryTag(this.bookInfo);
                }
                List<BookTagInfo> normalTagResults = null;
                if (book.book_tag_items != null) {
                    normalTagResults = new ArrayList<>();
                    for (BookTagInfo tag : book.book_tag_items) {
                        if (tag.is_point == 0) {
                            normalTagResults.add(tag);
                        }
                    }
                }
                List<BookTagInfo> normalTags = new ArrayList<>();
                if (normalTagResults != null) {
                    normalTags.addAll(normalTagResults);
                }
                int normalCount = normalTags.size();
                for (int i = 0; i < normalCount; i++) {
                    addTagView(normalTags.get(i));
                }
            } else if (!TextUtils.isEmpty(this.bookInfo.category_names)) {
                lnNovel.removeAllViews();
                addCategoryTag(this.bookInfo);
            } else {
                lnNovel.removeAllViews();
            }
            // firstOpen is a static flag on the activity, cleared here, so only the first setup
            // after it is set logs load success and timing.
            if (NovelDetailsActivity.firstOpen) {
                NovelDetailsActivity.firstOpen = false;
                if (loadStartTime > 0L) {
                    AgentHelper.getInstance().logEventIfSupported("novel_info_succ", NovelDetailsActivity.class, getActivity());
                    BookAbTestEvent.report(book.book_id, book.test_type, "intoBookClick", 0, 0, 0.0F);
                    ModuleTimeEvent timeEvent = new ModuleTimeEvent();
                    timeEvent.duration = System.currentTimeMillis() - loadStartTime;
                    timeEvent.bookId = book.book_id;
                    timeEvent.module = "details_loading_time";
                    AgentHelper.getInstance().logModuleTime(timeEvent);
                } else {
                    AgentHelper.getInstance().logEventIfSupported("novel_info_succ_over_time", NovelDetailsActivity.class,
                            getActivity());
                }
            }
            BookDetailPresenter detailPresenter = (BookDetailPresenter) presenter;
            long bookId = book.book_id;
            BookRepository bookApi = AppUtils.getInstance().getBookRepository();
            // Asks /book/recommendUserLike for ten books. The callback carries the book id so
            // showSimilarBooks can drop answers meant for another book.
            ListLoadCallback alsoLikeCallback = new ListLoadCallback(detailPresenter, bookId);
            HashMap<String, Object> params = new HashMap<>();
            params.put("num", 10);
            params.put("book_id", bookId);
            HttpClient.getInstance().post("/book/recommendUserLike", params,
                    new RecommendSaleCallback(bookApi, alsoLikeCallback));
            // Same-type books come from the activity's static cache when it has them and the
            // presenter's view is still alive; otherwise /book/recommendSale is called.
            List<BookInfo> cachedSameBooks = NovelDetailsActivity.bookListByIdCache.get(bookId);
            WeakReference viewRef;
            if (cachedSameBooks != null && (viewRef = detailPresenter.view) != null && viewRef.get() != null) {
                ((DetailsView) detailPresenter.view.get()).showRecommendBooks(cachedSameBooks, bookId);
            } else {
                BookRepository saleApi = AppUtils.getInstance().getBookRepository();
                BookListCallback sameBooksCallback = new BookListCallback(detailPresenter, bookId);
                HashMap<String, Object> saleParams = new HashMap<>();
                saleParams.put("book_id", bookId);
                HttpClient.getInstance().post("/book/recommendSale", saleParams,
                        new RecommendSaleCallback(saleApi, sameBooksCallback));
            }
            ((BookDetailPresenter) presenter).loadGiftRank(book.book_id);
            // The author row loads only for a known author id whose book count is not 1; a count
            // of 0 also passes. Lists are cached by the author id as text, and the request asks
            // for page 1 with 10 books.
            if (book.author_user_id != 0L && book.author_book_count != 1) {
                BookDetailPresenter authorPresenter = (BookDetailPresenter) presenter;
                String authorId = new StringBuilder("").append(book.author_user_id).toString();
                List<BookInfo> cachedAuthorBooks = NovelDetailsActivity.bookListCache.get(authorId);
                WeakReference authorViewRef;
                if (cachedAuthorBooks != null && (authorViewRef = authorPresenter.view) != null
                        && authorViewRef.get() != null) {
                    ((DetailsView) authorPresenter.view.get()).showBookList(cachedAuthorBooks);
                } else {
                    AppUtils.getInstance().getBookRepository().getBooksByAuthor(authorId, 1, 10,
                            new StringKeyListCallback(authorPresenter, authorId));
                }
            }
            // When both conditions hold, reviews are hidden and never requested; otherwise the
            // comment load starts with true as its third flag.
            if (UserStatusHelper.isGoogleUser.getValue().booleanValue() && 10002 == AdErrorCodes.code) {
                lnCommentMore.setVisibility(8);
                rvReviews.setVisibility(8);
            } else {
                ((BookDetailPresenter) presenter).loadCommentCount(1, book.book_id, true);
            }
        }
        String appLanguage = AppUtils.getAppLanguage();
        StringBuffer sb = new StringBuffer();
        String string = getResources().getString(R.string.detail_report_txt);
        String string2 = getResources().getString(R.string.detail_report_txt2);
        String string3 = getResources().getString(R.string.detail_report_txt3);
        int start;
        int end;
        // Chinese text has no spaces between the three parts
        if ("zh_CN".equals(appLanguage)) {
            sb.append(string);
            sb.append(string2);
            sb.append(string3);
            // Only the middle part gets the span. Example: a 10-char first part and 5-char middle
            // give a span from 10 to 15 in Chinese, and from 11 to 16 with the separating spaces.
            start = string.length();
            end = string2.length() + string.length();
        } else {
            sb.append(string);
            sb.append(" ");
            sb.append(string2);
            sb.append(" ");
            sb.append(string3);
            start = string.length() + 1;
            end = string2.length() + string.length() + 1;
        }
        String string4 = sb.toString();
        SpannableString text = new SpannableString(string4);
        text.setSpan(new ReportSpan(this), start, end, 17);
        tvReport.setText(text);
        // A link movement method is needed for a clickable span in the text to receive taps.
        tvReport.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Reports each author-row book visible now, once. It walks from the first to the last visible
     * position, stops past the end of authorNovelBooks, and skips ids already recorded. Example:
     * positions 2 to 4 visible with 3 already reported reports 2 and 4.
     */
    public void reportAuthorNovelShow() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvAuthorNovel.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // The first position is -1 when nothing is laid out, and this guard skips that case.
        if (firstVisibleItemPosition >= 0 && firstVisibleItemPosition <= lastVisibleItemPosition) {
            for (; firstVisibleItemPosition <= lastVisibleItemPosition; firstVisibleItemPosition++) {
                if (firstVisibleItemPosition >= authorNovelBooks.size()) {
                    return;
                }
                long book_id = authorNovelBooks.get(firstVisibleItemPosition).book_id;
                if (!shownAuthorNovelIds1.contains(book_id)) {
                    BookAbTestEvent.reportBook(authorNovelBooks.get(firstVisibleItemPosition), "bookShow", 0, 0, 0.0F);
                    // Tagged detail_auther, with the current book's id as the source book.
                    BookExposureEvent.reportShow(authorNovelBooks.get(firstVisibleItemPosition).book_id, "detail_auther",
                            bookInfo.book_id, authorNovelBooks.get(firstVisibleItemPosition).recommend_type);
                    shownAuthorNovelIds1.add(Long.valueOf(book_id));
                }
            }
        }
    }

    @Override
    public void hideProgress() {
        // Hides the gift section.
        llGift.setVisibility(8);
    }

    @Override
    public void showCommentTotal(int visibility) {
        // Applies the given visibility to the comment header and list together.
        lnCommentMore.setVisibility(visibility);
        rvReviews.setVisibility(visibility);
    }

    @Subscribe("COMMENT_SEND_SHOW")
    public void commentSendShow(Long bookId) {
        // Every registered fragment receives this event; only the one showing that book opens the
        // reply dialog, passing the id as text.
        if (bookInfo != null && bookId.longValue() == bookInfo.book_id) {
            ((BookDetailPresenter) presenter).showReplyDialog(getActivity(),
                    new StringBuilder("").append(bookInfo.book_id).toString());
        }
    }

    @Override
    public void showRecommendBooks(List<BookInfo> list, long bookId) {
        BookInfo book = this.bookInfo;
        // Answers for another book are ignored. The list is reported as recommended before the
        // empty check, so an empty result is reported too.
        if (book != null && bookId == book.book_id) {
            BookRecommendEvent.reportRecommend(list, "details_thesame");
            if (AppUtils.isCollectionEmpty(list)) {
                tv_the_same.setVisibility(8);
                rvTheSame.setVisibility(8);
                tvLine2.setVisibility(8);
                return;
            }
            tv_the_same.setVisibility(0);
            rvTheSame.setVisibility(0);
            tvLine2.setVisibility(0);
            // The row's list is refilled in place and the adapter is pointed at it, so
            // reportTheSameShow reads the same positions the adapter shows.
            theSameBooks.clear();
            theSameBooks.addAll(list);
            SameNovelAdapter adapter = theSameAdapter;
            adapter.books = theSameBooks;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showScore(boolean result, float score, String content, String commentId) {
        // After the user posts a rating, builds a comment from the local profile and inserts it at
        // the top without a server reload, then adds one to the count.
        UserStatusHelper userStatus = UserStatusHelper.INSTANCE;
        String avatar = userStatus.getAvatar();
        String nickname = userStatus.getNickname();
        CommentLevelOneInfo tempComment = new CommentLevelOneInfo();
        tempComment.content = content;
        tempComment.create_time = System.currentTimeMillis();
        tempComment.avatar = avatar;
        tempComment.nickname = nickname;
        tempComment.score = score;
        tempComment.user_id = userStatus.getUserId();
        tempComment.comment_id = commentId;
        tempComment.year_act_type = userStatus.getYearActType();
        tempComment.year_act_rank = userStatus.getYearActRank();
        lnCommentMore.setVisibility(0);
        rvReviews.setVisibility(0);
        CommentAdapter adapter = reviewAdapter;
        adapter.comments.add(0, tempComment);
        adapter.notifyItemInserted(0);
        // The hint holds the current total comment count
        long count;
        if (tv_comment_num.getHint() != null) {
            try {
                // Examples: hint "41" gives text "42" and hint "42"; hint "999" gives "999+" and
                // hint "1000". A missing or non-numeric hint counts as 0 and gives "1".
                count = Integer.valueOf(String.valueOf(tv_comment_num.getHint())).intValue();
            } catch (Exception ex) {
                count = 0L;
            }
        } else {
            count = 0L;
        }
        long newCount = count + 1L;
        String countText = newCount > 999L ? "999+" : String.valueOf(newCount);
        tv_comment_num.setText(String.format(getString(R.string.libri_txt_items), countText));
        tv_comment_num.setHint(String.valueOf(newCount));
    }

    @Override
    public void showSimilarBooks(List<BookInfo> list, long bookId) {
        BookInfo book = this.bookInfo;
        // Answers for another book are ignored, and an empty list hides the also-like title, list
        // and divider.
        if (book != null && bookId == book.book_id) {
            BookRecommendEvent.reportRecommend(list, "details_like");
            if (AppUtils.isCollectionEmpty(list)) {
                tvLineLike.setVisibility(8);
                tv_also_like.setVisibility(8);
                rvAlsoLIke.setVisibility(8);
                return;
            }
            tvLineLike.setVisibility(0);
            rvAlsoLIke.setVisibility(0);
            tv_also_like.setVisibility(0);
            alsoLikeBooks.clear();
            BookDetailPresenter detailPresenter = (BookDetailPresenter) presenter;
            // Each book gets a descending display score starting below 99
            HashMap<BookInfo, Integer> hashMap = new HashMap<>();
            // Each book takes 1 or 2 off the running value at random. Three books might get 98, 96
            // and 95, so n books end between 99-2n and 99-n.
            int scoreValue = 99;
            for (BookInfo info : list) {
                scoreValue -= new Random().nextInt(2) + 1;
                hashMap.put(info, scoreValue);
            }
            // HashMap order is unspecified, so the entries are sorted with EntryValueComparator
            // and split into books and scores in that order. Books equal under BookInfo's equals
            // share one entry with the later score.
            ArrayList entries = new ArrayList<>(hashMap.entrySet());
            Collections.sort(entries, new EntryValueComparator(detailPresenter));
            ArrayList<Integer> scores = new ArrayList<>();
            ArrayList<BookInfo> books = new ArrayList<>();
            for (Object item : entries) {
                Map.Entry entry = (Map.Entry) item;
                BookInfo key = (BookInfo) entry.getKey();
                scores.add(Integer.valueOf(((Integer) entry.getValue()).intValue()));
                books.add(key);
            }
            // alsoLikeBooks and the adapter hold the same order, which reportAlsoLikeShow relies
            // on.
            alsoLikeBooks.addAll(books);
            AlsoLikeAdapter adapter = alsoLikeAdapter;
            adapter.books = books;
            adapter.progressList = scores;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a tag view styled from the tag and adds it only when the tag has a name.
     */
    public void addTagView(BookTagInfo bookTagInfo) {
        HotTagView hotTagView = new HotTagView(getContext());
        hotTagView.setBackgroud(bookTagInfo);
        if (!TextUtils.isEmpty(bookTagInfo.tag_name)) {
            lnNovel.addView(hotTagView);
        }
    }

    /**
     * Same walk as reportAuthorNovelShow over the also-like row, deduplicated through
     * shownAlsoLikeBooks and tagged details_like with 0 as the source book.
     */
    public void reportAlsoLikeShow() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvAlsoLIke.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (firstVisibleItemPosition >= 0 && firstVisibleItemPosition <= lastVisibleItemPosition) {
            for (; firstVisibleItemPosition <= lastVisibleItemPosition; firstVisibleItemPosition++) {
                if (firstVisibleItemPosition >= alsoLikeBooks.size()) {
                    return;
                }
                long book_id = alsoLikeBooks.get(firstVisibleItemPosition).book_id;
                if (shownAlsoLikeBooks.get(book_id) == null) {
                    BookAbTestEvent.reportBook(alsoLikeBooks.get(firstVisibleItemPosition), "bookShow", 0, 0, 0.0F);
                    BookExposureEvent.reportShow(alsoLikeBooks.get(firstVisibleItemPosition).book_id, "details_like", 0L,
                            alsoLikeBooks.get(firstVisibleItemPosition).recommend_type);
                    shownAlsoLikeBooks.put(book_id, alsoLikeBooks.get(firstVisibleItemPosition));
                }
            }
        }
    }

    @Override
    public void showBookList(List<BookInfo> list) {
        rvAuthorNovel.setVisibility(0);
        lnAuthorNovelMore.setVisibility(0);
        tv_line1.setVisibility(0);
        tvAuthorNovel.setVisibility(0);
        authorNovelBooks.clear();
        if (bookInfo != null) {
            for (BookInfo info : list) {
                if (info.book_id != bookInfo.book_id) {
                    authorNovelBooks.add(info);
                }
            }
            authorNovelBooks.add(bookInfo);
        }
        AuthorBookAdapter adapter = authorNovelAdapter;
        adapter.authors = authorNovelBooks;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BookInfo book = this.bookInfo;
        if (book == null) {
            return;
        }
        if (1 == requestCode) {
            ((BookDetailPresenter) presenter).loadCommentCount(1, book.book_id, false);
        }
        if (4 == requestCode) {
            BookDetailPresenter detailPresenter = (BookDetailPresenter) presenter;
            AppUtils.getInstance().getBookRepository().getChapters(this.bookInfo.book_id, new ChapterListSortCallback(detailPresenter));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews, so destroyed fragments stop receiving bus
        // events.
        EventBus.getInstance().unregister(this);
        KeyboardListener listener = catalogHelper;
        if (listener != null) {
            listener.detach(null);
            catalogHelper = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports only while the fragment is user-visible. The detail event goes out when
        // UserSettings has no record for this book at the current time, and is then recorded so a
        // repeat visit is skipped while that record holds.
        if (getUserVisibleHint()) {
            if (this.bookInfo != null && !UserSettings.getInstance()
                    .hasNovelEvent(AppSession.instance.application, System.currentTimeMillis(), String.valueOf(this.bookInfo.book_id))) {
                BookInfo book = this.bookInfo;
                BookDetailEvent.report10(book.recommend_type, book.book_id);
                UserSettings.getInstance().saveNovelDtEvent(AppSession.instance.application, System.currentTimeMillis(), this.bookInfo.book_id);
            }
            BookInfo book = this.bookInfo;
            if (book != null && shownAlsoLikeBooks.get(book.book_id) == null) {
                BookAbTestEvent.reportBook(this.bookInfo, "bookShow", 0, 0, 0.0F);
                shownAlsoLikeBooks.put(this.bookInfo.book_id, this.bookInfo);
            }
        }
        // Set after the reports, so a visibility change during this call is left to this method.
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("bookinfo", bookInfo);
        bundle.putInt("position", position);
        bundle.putInt("currentposition", currentPosition);
    }

    @Override
    public void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        // On first creation the bundle is null and the constructor values stay; otherwise the book
        // is restored and setup runs.
        if (bundle == null) {
            return;
        }
        bookInfo = (BookInfo) bundle.getParcelable("bookinfo");
        position = bundle.getInt("position");
        currentPosition = bundle.getInt("currentposition");
        if (bookInfo != null) {
            setupViews();
        }
    }

    @Subscribe("EVENT_READ_HISTORY")
    public void readHistoryEvent(RxReadHistoryEvent event) {
        // When reading progress arrives for this book, this may show a one-time rating prompt. The
        // prompt is skipped under the same condition that hides reviews, or when the config or its
        // score_guide is missing or is "0".
        if (event.bookId == bookInfo.book_id) {
            if (UserStatusHelper.isGoogleUser.getValue().booleanValue() && 10002 == AdErrorCodes.code) {
                return;
            }
            if (AppUtils.getInstance().getConfigManager().getConfig() != null
                    && AppUtils.getInstance().getConfigManager().getConfig().score_guide != null
                    && !AppUtils.getInstance().getConfigManager().getConfig().score_guide.equals("0")) {
                // Free books ask for a rating after chapter 10, paid books after chapter 25
                if (bookInfo.charge_start_chapter == 0 && event.chapterPos > 10
                        && !UserSettings.getInstance().isCommentAppFirst(getActivity())) {
                    // The flag is set before showing, and both branches test it, so the prompt
                    // appears at most once.
                    UserSettings.getInstance().setCommentAppFirst(getActivity(), true);
                    AgentHelper.getInstance().logBehaviorEvent("score_display");
                    BaseDialog alertDialog = new CommentAlertDialog(getActivity());
                    FragmentActivity activity = getActivity();
                    Dialog dialog = new Dialog(activity, R.style.CenterDialogStyle);
                    dialog.setContentView(alertDialog);
                    alertDialog.setDialog(dialog);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // The prompt gets 20dp side padding, full screen width, and cannot be
                        // cancelled by back or outside taps.
                        window.getDecorView().setPadding(app.util3.AppUtils.dpToPx(activity, 20), 0,
                                app.util3.AppUtils.dpToPx(activity, 20), 0);
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        attributes.width = activity.getResources().getDisplayMetrics().widthPixels;
                        window.setAttributes(attributes);
                    }
                    dialog.setCancelable(false);
                    if (activity != null && !activity.isFinishing()) {
                        dialog.show();
                    }
                }
                // Example: in a paid book chapter 26 shows the prompt and chapter 25 does not.
                if (bookInfo.charge_start_chapter != 0 && event.chapterPos > 25
                        && !UserSettings.getInstance().isCommentAppFirst(getActivity())) {
                    UserSettings.getInstance().setCommentAppFirst(getActivity(), true);
                    AgentHelper.getInstance().logBehaviorEvent("score_display");
                    BaseDialog alertDialog = new CommentAlertDialog(getActivity());
                    FragmentActivity activity = getActivity();
                    Dialog dialog = new Dialog(activity, R.style.CenterDialogStyle);
                    dialog.setContentView(alertDialog);
                    alertDialog.setDialog(dialog);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.getDecorView().setPadding(app.util3.AppUtils.dpToPx(activity, 20), 0,
                                app.util3.AppUtils.dpToPx(activity, 20), 0);
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        attributes.width = activity.getResources().getDisplayMetrics().widthPixels;
                        window.setAttributes(attributes);
                    }
                    dialog.setCancelable(false);
                    if (activity != null && !activity.isFinishing()) {
                        dialog.show();
                    }
                }
            }
        }
    }

    /**
     * Same walk for the same-type row, deduplicated through shownTheSameBooks and tagged
     * details_thesame with the current book as the source.
     */
    public void reportTheSameShow() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvTheSame.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (firstVisibleItemPosition >= 0 && firstVisibleItemPosition <= lastVisibleItemPosition) {
            for (; firstVisibleItemPosition <= lastVisibleItemPosition; firstVisibleItemPosition++) {
                if (firstVisibleItemPosition >= theSameBooks.size()) {
                    return;
                }
                long book_id = theSameBooks.get(firstVisibleItemPosition).book_id;
                if (shownTheSameBooks.get(book_id) == null) {
                    BookAbTestEvent.reportBook(theSameBooks.get(firstVisibleItemPosition), "bookShow", 0, 0, 0.0F);
                    BookExposureEvent.reportShow(theSameBooks.get(firstVisibleItemPosition).book_id, "details_thesame",
                            bookInfo.book_id, theSameBooks.get(firstVisibleItemPosition).recommend_type);
                    shownTheSameBooks.put(book_id, theSameBooks.get(firstVisibleItemPosition));
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        // Handles a visibility change that comes after the first resume; before that, onResume
        // does the same reports.
        if (isUserVisible && this.bookInfo != null && this.resumed) {
            if (!UserSettings.getInstance().hasNovelEvent(getActivity(), System.currentTimeMillis(),
                    String.valueOf(this.bookInfo.book_id))) {
                BookInfo book = this.bookInfo;
                BookDetailEvent.report10(book.recommend_type, book.book_id);
                UserSettings.getInstance().saveNovelDtEvent(getActivity(), System.currentTimeMillis(), this.bookInfo.book_id);
            }
            if (shownAlsoLikeBooks.get(this.bookInfo.book_id) == null) {
                BookAbTestEvent.reportBook(this.bookInfo, "bookShow", 0, 0, 0.0F);
                shownAlsoLikeBooks.put(this.bookInfo.book_id, this.bookInfo);
            }
        }
        // details_vote_show is logged on every visible hint, even before the first resume.
        if (isUserVisible) {
            AgentHelper.getInstance().logBehaviorEvent("details_vote_show");
        }
    }

    @Subscribe("EVENT_SUBSCRIBE_CARD")
    public void subscribeVip(String s) {
        llVip.setVisibility(8);
    }

    @Override
    public void showCommentCount(CommentCountInfo commentCountInfo) {
        // Example: a total of 1200 shows "999+" with hint "1200". A null result or an empty
        // comment list hides the section even when the total is above 0.
        if (commentCountInfo != null) {
            List<CommentLevelOneInfo> comment_list = commentCountInfo.comment_list;
            if (comment_list != null && comment_list.size() > 0) {
                long total = commentCountInfo.total;
                String s = total > 999L ? "999+" : String.valueOf(total);
                tv_comment_num.setText(String.format(getString(R.string.libri_txt_items), s));
                tv_comment_num.setHint(String.valueOf(commentCountInfo.total));
                lnCommentMore.setVisibility(0);
                rvReviews.setVisibility(0);
                reviewAdapter.setComments(commentCountInfo.comment_list);
                return;
            }
        }
        lnCommentMore.setVisibility(8);
        rvReviews.setVisibility(8);
    }

    @Override
    public void showNoComment() {
        tv_line1.setVisibility(8);
        lnAuthorNovelMore.setVisibility(8);
        rvAuthorNovel.setVisibility(8);
    }

    @Override
    public BasePresenter createPresenter() {
        return new BookDetailPresenter<>();
    }

    /**
     * Values kept here are written out in onSaveInstanceState and read back in
     * onViewStateRestored.
     */
    public NovelDetailsFragment(BookInfo bookInfo, int position, int currentPosition) {
        this.bookInfo = bookInfo;
        this.position = position;
        this.currentPosition = currentPosition;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_novel_details;
    }

    /** The author row's item listener: clicks open the details list of the author's books. */
    public static class AuthorListener implements AuthorBookAdapter.AuthorItemListener {
        public final NovelDetailsFragment owner;

        public AuthorListener(NovelDetailsFragment owner) {
            this.owner = owner;
        }
    }

    /** The also-like row's item listener: clicks open the details list of those books. */
    public static class AlsoLikeClickHandler implements AlsoLikeAdapter.AlsoLikeItemListener {
        public final NovelDetailsFragment owner;

        public AlsoLikeClickHandler(NovelDetailsFragment owner) {
            this.owner = owner;
        }
    }

    /** The similar-books row's item listener: clicks open the details list of those books. */
    public static class SimilarNovelClickListener implements SameNovelAdapter.ItemClickListener {
        public final NovelDetailsFragment fragment;

        public SimilarNovelClickListener(NovelDetailsFragment fragment) {
            this.fragment = fragment;
        }
    }
}
