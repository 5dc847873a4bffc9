/*
 * Shows details for one book or a swipeable list of books. A cover gallery (dtViewpager) sits on
 * top and a pager of NovelDetailsFragment pages (vpFragment) sits below, and the two are kept on
 * the same index. The static open methods either go straight to ReadActivity when the config's
 * detail_type is 0, or start this activity with a parcelable book list and position, or with a
 * bare book id that onCreate hands to the presenter, whose result comes back through showBookInfo.
 * Selecting a page runs loadBookDetail, which sets currentBook, queries the bookshelf state and
 * fills chapterCache. EventBus subscribers registered in onCreate and unregistered in onDestroy
 * keep chapterCache, the bookshelf icon and the pending-consume flag current.
 */
package com.cylerix.android.novel.book.bookdetails.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.discover.scrollview.GalleryViewPager;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novel.widget.NoDataView;
import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.BookListInfo;
import com.cylerix.android.novelcore.book.entity.BookVoteExtra;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;
import com.cylerix.android.novelcore.userinfo.entity.WealthConsumeInfo;
import com.google.android.material.appbar.AppBarLayout;


import app.util2.AppUtils;
import app.util3.dialog.BaseDialog;
import app.util3.common.callback.ResultCallback;
import app.util3.mvp.BasePresenter;
import app.util3.tools.SharedPrefs;
import app.util3.event.EventBus;
import app.util3.event.Subscribe;

import app.core.CoreModule;
import app.novel.analytics.AgentHelper;
import app.user.account.UserDataSource;
import app.novel.main.data.api.user.WealthResponseCallback;
import app.core.http.HttpClient;
import app.settings.AdErrorCodes;
import app.settings.UserSettings;
import app.novel.store.BookRepository;
import app.gift.BookDetailPresenter;
import app.gift.BookmarkStateCallback;
import app.gift.ChapterListCallback;
import app.gift.RankCallback;
import app.gift.WealthCallback;
import app.gift.WealthPresenter;
import app.novel.book.dialog.ClearFlagRunnable;
import app.novel.book.dialog.CloseClickListener;
import app.novel.book.dialog.CommentSendClickListener;
import app.novel.book.dialog.DownloadClickListener;
import app.novel.book.dialog.GiftDialog;
import app.novel.book.dialog.NovelDetailsPagerAdapter;
import app.novel.book.dialog.NovelDetailsView;
import app.novel.book.dialog.NovelDetailsShareClickListener;
import app.novel.book.dialog.VoteDialog;
import app.novel.misc.NovelHelper;
import app.promo.CountdownTimer;
import app.novel.image.ImageLoader;
import app.home.handlers.RetainDialogs;
import app.novel.read.page.ClockInDialog;
import g.e.a.d.prompt.UserStatusHelper;
import app.account.me.CommentAlertDialog;
import app.ui.recycle.RecyclingPagerAdapter;
import app.ui.transform.ShrinkPageTransformer;
import app.novel.webview.BasePresenterActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NovelDetailsActivity extends BasePresenterActivity
        implements NovelDetailsView {
    /**
     * Intent extra keys that onCreate reads back. EXTRA_DETAILS_BOOK carries a parcelable book
     * list and EXTRA_POSITION its selected index, while EXTRA_BOOK_ID makes onCreate load the book
     * through the presenter instead.
     */
    public static final String EXTRA_FROM_CARD_NAME = "extra_from_card_name";
    public static final String EXTRA_DETAILS_BOOK = "extra_details_book";
    public static final String EXTRA_BOOK_ID = "book_id";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_FROM_TYPE = "from_type";
    /**
     * Process-wide flag that this class only writes in onDestroy, where it is set back to true.
     */
    public static boolean firstOpen = true;
    /**
     * Static caches shared by every instance of this activity. onDestroy clears both, so
     * destroying any one details screen empties them for all others.
     */
    public static HashMap<String, List<BookInfo>> bookListCache = new HashMap<>();
    public static HashMap<Long, List<BookInfo>> bookListByIdCache = new HashMap<>();
    @BindView(R.id.dt_viewpager)
    public GalleryViewPager dtViewpager;
    @BindView(R.id.vp_fragment)
    public ViewPager vpFragment;
    @BindView(R.id.iv_navigation)
    public AppCompatImageView ivNavigation;
    @BindView(R.id.iv_right)
    public AppCompatImageView ivRight;
    @BindView(R.id.iv_feedback)
    public AppCompatImageView ivFeedback;
    @BindView(R.id.tv_add)
    public ImageView tvAdd;
    @BindView(R.id.tv_author)
    public TextView tvAuthor;
    @BindView(R.id.date)
    public TextView tvBookName;
    @BindView(R.id.rl_down)
    public RelativeLayout rl_down;
    @BindView(R.id.dt_root)
    public RelativeLayout dt_root;
    @BindView(R.id.app_bar_layout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.ll_novel)
    public CoordinatorLayout llNovel;
    @BindView(R.id.nvDetails)
    public NoDataView nvDetails;
    /**
     * Holds the list passed to showBookList. The pagers are built from their own method arguments,
     * not from this field.
     */
    public List<BookInfo> bookList;
    /**
     * Book whose detail page is currently selected, set by loadBookDetail. It stays null until the
     * first page loads, and onClick ignores every click while it is null. Icon callbacks compare
     * their bookId against it.
     */
    public BookInfo currentBook;
    /**
     * Replaced on every setupFragments call. The gift dialog listener reads the visible fragment
     * from it.
     */
    public NovelDetailsPagerAdapter pagerAdapter;
    /**
     * Card name from the intent. When it is non-empty, tapping read logs "read_from_" followed by
     * this name.
     */
    public String fromCardName;
    /**
     * onCreate overwrites this with the intent's "retainLogsId" extra, which is null when the
     * extra is absent. The value is passed as-is to ReadActivity.
     */
    public String retainLogsId = "";
    /**
     * From EXTRA_FROM_TYPE. When it is 1, showBookInfo opens the vote dialog for a logged-in user
     * once the book has loaded.
     */
    public int fromType = 0;
    /**
     * Set by the EVENT_CONSUME_ALREADY subscriber. onResume clears it and reloads wealth, so one
     * event causes at most one reload.
     */
    public boolean pendingConsume;
    /**
     * If this is still true when onDestroy runs, the "novel_info_back_3s" event is logged.
     */
    public boolean showBackTip = true;
    /*缓存chapter*/
    public HashMap<Long, List<BookChapterInfo>> chapterCache = new HashMap<>();
    /**
     * Last index selected in the cover gallery. The fragment pager jumps to it once the gallery
     * scroll goes idle.
     */
    public int currentPosition = 0;

    /**
     * The config decides the destination. If the config is present and detail_type is 0, the
     * reader opens directly. If the config is null or detail_type is non-zero, this screen opens
     * with only EXTRA_BOOK_ID, so onCreate must load the book through the presenter.
     */
    public static void openDetails(
            Context xx, long bookId) {
        if (AppUtils.getInstance().getConfigRepository().getConfig() != null
                && AppUtils.getInstance().getConfigRepository().getConfig().detail_type == 0) {
            ReadActivity.start(xx, bookId);
        } else {
            xx.startActivity(new Intent(xx, NovelDetailsActivity.class)
                    .putExtra(EXTRA_BOOK_ID, bookId));
        }
    }

    /**
     * Same routing, except noSwitch set to true forces this screen even when detail_type is 0.
     * setFlags replaces any flags already on the new intent with the given value.
     */
    public static void openDetailsWithFlags(
            Context xx, long bookId, int flag, boolean noSwitch) {
        if (AppUtils.getInstance().getConfigRepository().getConfig() != null
                && AppUtils.getInstance().getConfigRepository().getConfig().detail_type == 0 && !noSwitch) {
            ReadActivity.start(xx, bookId);
        } else {
            Intent intent = new Intent(xx, NovelDetailsActivity.class);
            intent.putExtra(EXTRA_BOOK_ID, bookId);
            intent.setFlags(flag);
            xx.startActivity(intent);
        }
    }

    /**
     * A null book is logged as "novel_info_fail" and nothing opens. Otherwise the book is wrapped
     * in a one-element list at position 0, so onCreate builds both pagers without a network load.
     */
    public static void openDetailsByInfo(
            Context xx, BookInfo bookInfo) {
        if (bookInfo == null) {
            AgentHelper.getInstance().logEvent("novel_info_fail");
            return;
        }
        if (AppUtils.getInstance().getConfigRepository().getConfig() != null
                && AppUtils.getInstance().getConfigRepository().getConfig().detail_type == 0) {
            ReadActivity.start(xx, bookInfo);
        } else {
            ArrayList<BookInfo> bookInfos = new ArrayList<>();
            bookInfos.add(bookInfo);
            xx.startActivity(new Intent(xx, NovelDetailsActivity.class)
                    .putExtra(EXTRA_POSITION, 0)
                    .putParcelableArrayListExtra(EXTRA_DETAILS_BOOK, bookInfos));
        }
    }

    /**
     * Same routing as openDetails, but also forwards the card name that onClick later uses in its
     * read event.
     */
    public static void openDetailsFromCard(
            Context xx, String cardName, long id) {
        if (AppUtils.getInstance().getConfigRepository().getConfig() != null
                && AppUtils.getInstance().getConfigRepository().getConfig().detail_type == 0) {
            ReadActivity.start(xx, id);
        } else {
            xx.startActivity(new Intent(xx, NovelDetailsActivity.class)
                    .putExtra(EXTRA_BOOK_ID, id)
                    .putExtra(EXTRA_FROM_CARD_NAME, cardName));
        }
    }

    /**
     * A null or empty list is logged and nothing opens. The intent carries the position from the
     * BookListInfo returned by buildBookList, not pos itself, so the index refers to that returned
     * list.
     */
    public static void openDetailsListFromCard(
            Context xx,
            String cardName,
            List<BookInfo> list,
            int pos) {
        if (list == null || list.size() == 0) {
            AgentHelper.getInstance().logEvent("novel_info_fail");
            return;
        }

        if (AppUtils.getInstance().getConfigRepository().getConfig() != null
                && AppUtils.getInstance().getConfigRepository().getConfig().detail_type == 0) {
            ReadActivity.start(xx, list.get(pos));
        } else {
            BookListInfo bookList = AppUtils.buildBookList(list, pos);
            xx.startActivity(new Intent(xx, NovelDetailsActivity.class)
                    .putExtra(EXTRA_POSITION, bookList.position)
                    .putExtra(EXTRA_FROM_CARD_NAME, cardName)
                    .putParcelableArrayListExtra(EXTRA_DETAILS_BOOK, (ArrayList<BookInfo>) bookList.bookInfos));
        }
    }

    /**
     * Same as openDetailsListFromCard without a card name.
     */
    public static void openDetailsList(
            Context xx, List<BookInfo> list, int pos) {
        if (list == null || list.size() == 0) {
            AgentHelper.getInstance().logEvent("novel_info_fail");
            return;
        }
        if (AppUtils.getInstance().getConfigRepository().getConfig() != null
                && AppUtils.getInstance().getConfigRepository().getConfig().detail_type == 0) {
            ReadActivity.start(xx, list.get(pos));
        } else {
            BookListInfo bookList = AppUtils.buildBookList(list, pos);
            xx.startActivity(new Intent(xx, NovelDetailsActivity.class)
                    .putExtra(EXTRA_POSITION, bookList.position)
                    .putParcelableArrayListExtra(EXTRA_DETAILS_BOOK, (ArrayList<BookInfo>) bookList.bookInfos));
        }
    }

    @Override
    public void showWealth(WealthConsumeInfo wealthConsumeInfo) {
        // When the user is flagged as a Google user and AdErrorCodes.code equals 10002, no rating
        // prompt is shown at all.
        boolean isAbTest = UserStatusHelper.isGoogleUser.getValue().booleanValue() && AdErrorCodes.code == 10002;
        if (isAbTest) {
            return;
        }
        boolean isFirstComment = UserSettings.getInstance().isCommentAppFirst(this);
        // The rating prompt appears at most once per stored flag. It needs consume_amount of at
        // least 40 with the flag unset. For example, 40 shows the dialog and sets the flag, while
        // 39 does nothing. The flag is saved before the dialog is shown.
        if (wealthConsumeInfo.consume_amount >= 40 && !isFirstComment) {
            UserSettings.getInstance().setCommentAppFirst(this, true);
            AgentHelper.getInstance().logEvent("score_display");
            BaseDialog commentAlertDialog = new CommentAlertDialog(this);
            // The CommentAlertDialog view is placed inside a plain Dialog, and the view is given a
            // reference to that Dialog.
            Dialog dialog = new Dialog(this, R.style.CenterDialogStyle);
            dialog.setContentView(commentAlertDialog);
            commentAlertDialog.setDialog(dialog);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                View view = dialogWindow.getDecorView();
                // Adds 20dp of horizontal padding inside a window whose width is set to the full
                // screen width in pixels.
                view.setPadding(app.util3.AppUtils.dpToPx(this, 20), 0, app.util3.AppUtils.dpToPx(this, 20), 0);

                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                DisplayMetrics d = getResources().getDisplayMetrics();
                lp.width = d.widthPixels; // 屏幕宽度）
                dialogWindow.setAttributes(lp);
            }
            // A non-cancelable dialog, so back or an outside tap does not dismiss it.
            dialog.setCancelable(false);
            // Showing a dialog on a finishing activity can fail with a window token error, so the
            // dialog is skipped then. The once-only flag stays set either way.
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Despite its name, this hides the details content and shows NoDataView in the error state for
     * result. Tapping refresh reloads the book through the presenter using the same book_id.
     */
    @Override
    public void showBuyResult(int result, long book_id) {
        AgentHelper.getInstance().logPageEvent("novel_info_fail", NovelDetailsActivity.class, this);
        llNovel.setVisibility(View.GONE);
        nvDetails.showErrorState(result);
        nvDetails.setVisibility(View.VISIBLE);
        nvDetails.setOnClickRefresh(new Runnable() {
            @Override
            public void run() {
                ((WealthPresenter) presenter).loadBookInfo(book_id);
            }
        });
    }

    /**
     * Sets the bookmark icon on tvAdd, but only when bookId still matches currentBook. A late
     * result for a book the user has already swiped away from is therefore dropped. The work runs
     * on the UI thread.
     */
    @Override
    public void showQrCode(Drawable icon, long bookId) {
        if (currentBook != null) {
            if (currentBook.book_id == bookId) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvAdd.setImageDrawable(icon);
                    }
                });
            }
        }
    }

    /**
     * Same Google-user gate and once-only flag as showWealth, but triggered by recharge history
     * instead of consumption.
     */
    @Override
    public void showConsume(WealthConsumeInfo wealthConsumeInfo) {
        boolean isAbTest = UserStatusHelper.isGoogleUser.getValue().booleanValue() && AdErrorCodes.code == 10002;
        if (isAbTest) {
            return;
        }
        boolean isFirstComment = UserSettings.getInstance().isCommentAppFirst(this);
        // last_recharge_time is treated as epoch milliseconds.
        long recharge_date_diff = System.currentTimeMillis() - wealthConsumeInfo.last_recharge_time;
        // Needs more than 10 recharges, the last one less than 172,800,000 ms (two days) ago, and
        // the flag unset. For example, 11 recharges with the last one a day ago shows the prompt,
        // while exactly 10 recharges does not.
        if (wealthConsumeInfo.recharge_times > 10 && (recharge_date_diff < 2 * 24 * 60 * 60 * 1000) && !isFirstComment) {
            UserSettings.getInstance().setCommentAppFirst(this, true);
            AgentHelper.getInstance().logEvent("score_display");
            BaseDialog commentAlertDialog = new CommentAlertDialog(this);
            Dialog dialog = new Dialog(this, R.style.CenterDialogStyle);
            dialog.setContentView(commentAlertDialog);
            commentAlertDialog.setDialog(dialog);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                View view = dialogWindow.getDecorView();
                view.setPadding(app.util3.AppUtils.dpToPx(this, 20), 0, app.util3.AppUtils.dpToPx(this, 20), 0);

                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                DisplayMetrics d = getResources().getDisplayMetrics();
                lp.width = d.widthPixels; // 屏幕宽度）
                dialogWindow.setAttributes(lp);
            }
            dialog.setCancelable(false);
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Result of loading a book by id. The error view is swapped for the content, and both pagers
     * are rebuilt around this single book at index 0. The pos-0 branch in setupFragments calls
     * loadBookDetail, so currentBook is set before the vote check below.
     */
    @Override
    public void showBookInfo(BookInfo bookInfo) {
        llNovel.setVisibility(View.VISIBLE);
        nvDetails.setVisibility(View.GONE);
        List<BookInfo> bookList = new ArrayList<>();
        bookList.add(bookInfo);
        setupGalleryPager(bookList, 0);
        setupFragments(bookList, 0);
        // Without loaded user info the method stops here, so fromType 1 has no effect for a user
        // who isn't logged in.
        if (UserStatusHelper.instance.getUserInfo() == null || UserStatusHelper.instance.getUserInfo().user_info == null) {
            return;
        }
        if (fromType == 1) {
            if (currentBook == null) {
                return;
            }
            AgentHelper.getInstance().logEvent("clipboard_book_jump");
            BookVoteExtra extra = new BookVoteExtra();
            extra.from = 3;
            VoteDialog.showDialog(this, currentBook, extra);
        }
    }

    /**
     * Same guard and behaviour as showQrCode: the icon is applied only when bookId matches
     * currentBook.
     */
    @Override
    public void showCover(Drawable icon, long bookId) {
        if (currentBook != null) {
            if (currentBook.book_id == bookId) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvAdd.setImageDrawable(icon);
                    }
                });
            }
        }
    }

    /**
     * Every method here casts this.presenter to WealthPresenter, so this must keep returning that
     * type.
     */
    @Override
    public BasePresenter createPresenter() {
        return new WealthPresenter<>();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_novel_details;
    }

    @Override
    public boolean finishHook() {
        return false;
    }

    /**
     * Delegates to ClockInDialog only while the activity is neither finishing nor destroyed.
     */
    @Subscribe("EVENT_BATCH_UNLOCK_SUCCESS_TO_DETAILS_ACTIVITY")
    public void batchUnlockSuccess(String s) {
        if (!isFinishing() && !isDestroyed()) {
            ClockInDialog.showIfNeeded(this, true);
        }
    }

    @Subscribe("EVENT_CONSUME_ALREADY")
    public void consumeAlready(Boolean b) {
        this.pendingConsume = b;
    }

    /**
     * Converts the download beans to chapter infos and caches them under the bookId of the first
     * bean. The whole list is therefore treated as chapters of that one book.
     */
    @Subscribe("EVENT_FROM_DOWNLOAD_UPDATE_CHAPTER_INFO")
    public void fromDownloadUpdateChapterInfo(ArrayList<BookChapterInfoBean> books) {
        if (books == null) return;
        List<BookChapterInfo> bookInfoList = AppUtils.toChapterInfoList(books);
        BookChapterInfoBean bookId = books.get(0);
        chapterCache.put(bookId.bookId, bookInfoList);
    }

    /**
     * The retain dialog gets the first chance. If it reports that it handled the back press, the
     * activity stays open.
     */
    @Override
    public void onBackPressed() {
        boolean result = RetainDialogs.showRetainDialog(this, "0");
        if (result) {
            return;
        }
        finish();
    }

    /**
     * An empty author nickname hides the author view with INVISIBLE rather than GONE, so its space
     * in the layout is kept.
     */
    public void updateAuthorAndName(BookInfo book) {
        if (!TextUtils.isEmpty(book.author_nick_name)) {
            tvAuthor.setVisibility(View.VISIBLE);
            tvAuthor.setText(book.author_nick_name);
        } else {
            tvAuthor.setVisibility(View.INVISIBLE);
        }
        tvBookName.setText(book.book_name);
    }

    /**
     * Builds one NovelDetailsFragment per book, each given its own index and the initially
     * selected pos. Every call installs a new adapter and adds a new page listener to vpFragment.
     */
    public final void setupFragments(
            List<BookInfo> bookList, int pos) {
        ArrayList<NovelDetailsFragment> fragments = new ArrayList<>();
        for (int i = 0; i < bookList.size(); i++) {
            BookInfo book = bookList.get(i);
            fragments.add(new NovelDetailsFragment(book, i, pos));
        }
        pagerAdapter = new NovelDetailsPagerAdapter(getSupportFragmentManager(), fragments);
        vpFragment.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive.
        vpFragment.setOffscreenPageLimit(1);
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(
                    int i,
                    float v,
                    int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                BookInfo book = bookList.get(i);
                NovelDetailsActivity.this.loadBookDetail(book);
                if (appBarLayout != null) {
                    // 把 AppBarLayout 的偏移重置为 0
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout
                            .getLayoutParams();
                    // Without resetting the offset, the new page could appear with the header left
                    // collapsed from scrolling the previous page.
                    CoordinatorLayout.Behavior behavior = params.getBehavior();
                    if (behavior instanceof AppBarLayout.Behavior) {
                        ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(0);
                    }
                }

                NovelDetailsFragment fragment = fragments.get(i);
                if (fragment != null) {
                    NestedScrollView svNovelDetails = fragment.svNovelDetails;
                    if (svNovelDetails != null) {
                        svNovelDetails.scrollTo(0, 0);
                    }
                }

                // Moving the gallery fires its own listener, which updates the title and author
                // and stores currentPosition.
                dtViewpager.setCurrentItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // With pos above 0 and inside the list, setCurrentItem fires onPageSelected, which runs
        // loadBookDetail. For pos 0 the pager is already at index 0, and selecting it again would
        // not fire onPageSelected, so the detail loads directly. A pos at or past the list size
        // loads nothing.
        if (fragments.size() > 0 && pos > 0 && bookList.size() > pos) {
            vpFragment.setCurrentItem(pos);
        } else if (bookList.size() > 0 && pos == 0) {
            loadBookDetail(bookList.get(0));
        }
    }

    /**
     * Sets up the cover gallery: shrinking side pages, three offscreen pages each side and a dp_18
     * page margin.
     */
    public final void setupGalleryPager(List<BookInfo> head, int pos) {
        dtViewpager.setPageTransformer(false, new ShrinkPageTransformer());

        dtViewpager.setOffscreenPageLimit(3);
        dtViewpager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.dp_18));
        // Touches anywhere on dt_root are forwarded to the gallery, so swiping beside the narrow
        // pager still moves it.
        dt_root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return dtViewpager.dispatchTouchEvent(event);
            }
        });
        // Uses a fresh adapter on each call, and the books are copied into the adapter's own list.
        final HeadPagerAdapter headAdapter = new HeadPagerAdapter(this);
        dtViewpager.setAdapter(headAdapter);
        headAdapter.books.clear();
        headAdapter.books.addAll(head);
        headAdapter.notifyDataSetChanged();

        dtViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is the idle scroll state. The detail pager follows the gallery only
                // after the gallery settles, not on every step of a drag.
                if (state == 0) {
                    vpFragment.setCurrentItem(currentPosition);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The title and author update as soon as a cover is selected, before the detail
                // pager follows.
                NovelDetailsActivity.this.currentPosition = position;
                BookInfo book = head.get(position);
                updateAuthorAndName(book);
            }

            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }
        });
        // Same initial-selection rule as setupFragments. Index 0 fills the title directly because
        // selecting it would not fire onPageSelected.
        if (head.size() > pos && pos > 0) {
            dtViewpager.setCurrentItem(pos);
        } else if (head.size() > 0 && pos == 0) {
            updateAuthorAndName(head.get(0));
        }
    }

    /**
     * Sets currentBook first, so icon callbacks that compare book ids accept results for this
     * book. The static isOnBookshelf is reset to false before the repository query, so the tvAdd
     * action defaults to the not-on-shelf mode until BookmarkStateCallback reports.
     */
    public void loadBookDetail(BookInfo book) {
        this.currentBook = book;
        WealthPresenter<NovelDetailsView> presenter = (WealthPresenter) this.presenter;
        long bookId = book.book_id;
        WealthPresenter.isOnBookshelf = false;
        UserStatusHelper userStatus = UserStatusHelper.instance;
        long userId = userStatus.getUserId();
        BookRepository.getInstance().getBookInfosByBook(userId, bookId, new BookmarkStateCallback(presenter, this, bookId));
        List<BookChapterInfo> chapterInfos;

        chapterInfos = this.chapterCache.get(book.book_id);
        WeakReference viewReference;
        // Cached chapters go straight to the presenter's view, and only when that weak reference
        // still holds a view. Otherwise the repository fetch runs, and ChapterListCallback
        // receives the cache map to store the result.
        if (chapterInfos != null && (viewReference = presenter.view) != null && viewReference.get() != null) {
            ((NovelDetailsView) presenter.view.get()).showChapters(chapterInfos, book.book_id);
        } else {
            AppUtils.getInstance().getBookRepository().getChapters(book.book_id,
                    new ChapterListCallback(presenter, book, chapterCache));
        }

        // The download row is hidden when reading is entirely free for this user. That holds for a
        // paid VIP on a member_book_type 1 book that is unlocked, or for any infinite VIP, or for
        // any user with free reading. For example, a paid VIP on a type 1 book that isn't unlocked
        // still sees the row.
        boolean isVipFreeAll = (userStatus.hasPaidVip() && book.member_book_type == 1 && userStatus.isBookUnlocked(book.book_id))
                || userStatus.isInfiniteVip() || userStatus.isFreeReading();
        if (isVipFreeAll) {
            rl_down.setVisibility(View.GONE);
        } else {
            rl_down.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chapter lists reach this screen through chapterCache, and this view callback does nothing
     * here.
     */
    @Override
    public void showChapters(List<BookChapterInfo> chapters , long bookId){
    }


    @Override
    public void showBookList(List<BookInfo> bookList) {
        this.bookList = bookList;
    }

    /**
     * Handles clicks by view id. The cached chapter list for currentBook is null until the
     * chapters have loaded.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (currentBook == null) {
            return;
        }
        List<BookChapterInfo> chapterInfos = this.chapterCache.get(currentBook.book_id);
        if (id == R.id.iv_detail_gift) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("book_id", currentBook.book_id);
            // After a gift is chosen, wealth is reloaded along with the gift rank of the detail
            // page currently shown.
            BaseDialog giftDialog = new GiftDialog(this, data, currentBook, new GiftDialog.GiftSelectListener() {
                @Override
                public void onSelected() {
                    ((WealthPresenter) NovelDetailsActivity.this.presenter).loadWealth();

                    // The cast holds because setupFragments builds the adapter only from
                    // NovelDetailsFragment instances.
                    NovelDetailsFragment nowFragment = (NovelDetailsFragment) pagerAdapter.getItem(vpFragment.getCurrentItem());
                    ((BookDetailPresenter) nowFragment.presenter).loadGiftRank(nowFragment.bookInfo.book_id);
                }
            });

            // Shown as a bottom sheet: no padding, full width, content height, anchored to the
            // bottom.
            Dialog dialog = new Dialog(this, R.style.BottomDialogStyle);
            dialog.setContentView(giftDialog);
            giftDialog.setDialog(dialog);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                //设置Window的属性
                View view2 = dialogWindow.getDecorView();
                view2.setPadding(0, 0, 0, 0);
                //在底部，宽度撑满
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                //设置Window的属性
                dialogWindow.setAttributes(lp);
            }
            if (!isFinishing()) {
                dialog.show();
            }
        } else if (id == R.id.tv_add) {
            // Nothing happens until chapters are cached. Mode 3 is passed when isOnBookshelf is
            // set and mode 1 otherwise, together with the book and chapter beans for the current
            // user.
            if (chapterInfos != null) {
                WealthPresenter<NovelDetailsView> presenter = (WealthPresenter) this.presenter;
                BookInfo book = currentBook;
                if (book != null) {
                    ArrayList<Long> bookIds = new ArrayList<>();
                    bookIds.add(Long.valueOf(book.book_id));
                    BookInfoBean bookBean = AppUtils.toBookInfoBean(UserStatusHelper.instance.getUserId(), book);
                    List<BookChapterInfoBean> chapterBeans = AppUtils.toChapterInfoBeans(book.book_id, chapterInfos);
                    if (WealthPresenter.isOnBookshelf) {
                        presenter.addToBookshelf(3, bookIds, bookBean, chapterBeans, this);
                    } else {
                        presenter.addToBookshelf(1, bookIds, bookBean, chapterBeans, this);
                    }
                }
            }
        } else if (id == R.id.bt_read) {
            AgentHelper.getInstance().logEvent("tap_nowread");
            // The chapter list is passed to the reader only when it has between 1 and 549 entries.
            // For example, a 600-chapter book opens with just the book info. Both branches tag the
            // intent with come-from 10002 and the retain logs id.
            if (chapterInfos != null && chapterInfos.size() > 0 && chapterInfos.size() < 550) {
                BookInfo book = currentBook;
                String retainLogsId = this.retainLogsId;
                startActivity(new Intent(this, ReadActivity.class).putExtra("extra_retain_logs_id", retainLogsId).putExtra("extra_book_info", book).putExtra("extra_come_from", 10002).putParcelableArrayListExtra("extra_book_chapter_info", (ArrayList<BookChapterInfo>) chapterInfos));
            } else if (currentBook != null) {
                BookInfo book = currentBook;
                String retainLogsId = this.retainLogsId;
                startActivity(new Intent(this, ReadActivity.class).putExtra("extra_retain_logs_id", retainLogsId).putExtra("extra_book_info", book).putExtra("extra_come_from", 10002));
            }

            // Logged after the reader has started, and only for screens opened from a named card.
            if (!TextUtils.isEmpty(fromCardName)) {
                AgentHelper.getInstance().logEvent("read_from_" + fromCardName);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views are bound or any load starts, and unregistered in onDestroy.
        EventBus.getInstance().register(this);
        ButterKnife.bind(this, getWindow().getDecorView());
        int statusBarColor = getResources().getColor(R.color.color_bg_c1);
        getWindow().setStatusBarColor(statusBarColor);
        AppUtils.applyStatusBarStyle(this, true);
        setToolbarBackgroundColor(getResources().getColor(R.color.color_bg_c1));

        Intent intent = getIntent();
        boolean isFromFbDeepLink = false;
        if (intent != null) {
            if (intent.getBooleanExtra("from_fb_deeplink", false)) {
                isFromFbDeepLink = true;
            }
        }
        if (isFromFbDeepLink) {
            AgentHelper.getInstance().logPageEvent("from_fb_deeplink_novel_info", NovelDetailsActivity.class, this);
        }
        // The recommendation fetch runs only when the stored SAVE_NOVEL_DETAILS_TIME value is
        // exactly 4. It asks for 10 books with both id arguments set to -1.
        if (SharedPrefs.get(CoreModule.appContext).preferences.getInt("SAVE_NOVEL_DETAILS_TIME", 0) == 4) {
            WealthPresenter<NovelDetailsView> presenter = (WealthPresenter) this.presenter;
            AppUtils.getInstance().getBookRepository().getRecommendBooksV2(new RankCallback(presenter), 10, -1L, -1L);
        }
        AgentHelper.getInstance().logSumEvent("Sum_Introduction");
        AgentHelper.getInstance().logPageEvent("novel_info", NovelDetailsActivity.class, this);
        // A bookId of -1 means no id was supplied, and position defaults to 0.
        List<BookInfo> bookInfos = null;
        long bookId = -1;
        int position = 0;
        if (intent != null) {
            // 跳进本页面的 卡片的 名称
            fromCardName = intent.getStringExtra(EXTRA_FROM_CARD_NAME);
            bookInfos = intent.getParcelableArrayListExtra(EXTRA_DETAILS_BOOK);
            // 点击的是那一本书
            bookId = intent.getLongExtra(EXTRA_BOOK_ID, -1);
            // 点击的是那一本书 对应的列表值
            position = intent.getIntExtra(EXTRA_POSITION, 0);
            fromType = intent.getIntExtra(EXTRA_FROM_TYPE, 0);
            retainLogsId = intent.getStringExtra("retainLogsId");
        }
        // A non-empty book list takes priority over an id. With neither, both pagers stay empty.
        if (bookInfos != null && bookInfos.size() > 0) {
            setupGalleryPager(bookInfos, position);
            setupFragments(bookInfos, position);
        } else if (bookId != -1) {
            ((WealthPresenter) this.presenter).loadBookInfo(bookId);
        }
        ivFeedback.setVisibility(NovelHelper.Companion.isCommentShown() ? View.VISIBLE : View.GONE);
        ivRight.setOnClickListener(new NovelDetailsShareClickListener(this));
        rl_down.setOnClickListener(new DownloadClickListener(this));
        ivNavigation.setOnClickListener(new CloseClickListener(this));
        ivFeedback.setOnClickListener(new CommentSendClickListener(this));
        // Posts ClearFlagRunnable to run on this thread's looper 3000 ms after creation.
        new Handler().postDelayed(new ClearFlagRunnable(this), 3000L);
    }

    /**
     * Unregisters from EventBus and clears the static caches and firstOpen flag that every
     * instance of this activity shares.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
        if (showBackTip) {
            AgentHelper.getInstance().logEvent("novel_info_back_3s");
        }
        firstOpen = true;
        bookListCache.clear();
        bookListByIdCache.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs the deferred wealth reload at most once per EVENT_CONSUME_ALREADY event that set the
     * flag to true.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pendingConsume) {
            pendingConsume = false;
            ((WealthPresenter) this.presenter).loadWealth();
        }
    }

    /**
     * Ignores null or empty lists. When the config's score_guide is present and not "0", requests
     * "/user/wealth" with no parameters, and the result goes back to the presenter through
     * WealthCallback. The chapters are then cached under the first bean's bookId.
     */
    @Subscribe("EVENT_UPDATE_CHAPTER_INFO")
    public void updateChapterInfo(ArrayList<BookChapterInfoBean> books) {
        if (books == null) return;
        if (books.size() == 0) return;
        WealthPresenter<NovelDetailsView> presenter = (WealthPresenter) this.presenter;
        if (AppUtils.getInstance().getConfigRepository().getConfig() != null
                && AppUtils.getInstance().getConfigRepository().getConfig().score_guide != null
                && !AppUtils.getInstance().getConfigRepository().getConfig().score_guide.equals("0")) {
            UserDataSource userApi = AppUtils.getInstance().getUserDataSource();
            WealthCallback wealthCallback = new WealthCallback(presenter);
            HashMap<String, Object> params = new HashMap<>();
            HttpClient.getInstance().request("/user/wealth", params, new WealthResponseCallback(userApi, wealthCallback));
        }
        List<BookChapterInfo> bookInfoList = AppUtils.toChapterInfoList(books);
        BookChapterInfoBean bookId = books.get(0);
        this.chapterCache.put(bookId.bookId, bookInfoList);
    }

    /*书籍是否已收藏*/
    @Subscribe("EVENT_UPDATE_COLLECT")
    public void updateCollect(Boolean result) {
        // Stores the bookshelf state in the static isOnBookshelf, which selects the mode onClick
        // passes when tapping tvAdd. It then shows the joined or add icon tinted with
        // color_icon_i1. The icon is sent with currentBook's own id, so the id check in showQrCode
        // always passes.
        Drawable icon;
        if (result) {
            icon = AppUtils.getColorTintedDrawable(this, R.drawable.ic_svg_bookmark_joined,
                    getResources().getColor(R.color.color_icon_i1));
            WealthPresenter.isOnBookshelf = true;
            showQrCode(icon, currentBook.book_id);
        } else {
            WealthPresenter.isOnBookshelf = false;
            icon = AppUtils.getColorTintedDrawable(this, R.drawable.ic_svg_bookmark_add,
                    getResources().getColor(R.color.color_icon_i1));
            showQrCode(icon, currentBook.book_id);
        }
    }

    /**
     * Cover gallery adapter. As an inner class it can use the activity's resources inside the
     * async callback.
     */
    public class HeadPagerAdapter extends RecyclingPagerAdapter {

        public List<BookInfo> books = new ArrayList<>();
        public Context context;

        public HeadPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return books.size();
        }

        @Override
        public View getView(
                final int position,
                View convertView,
                ViewGroup parent) {
            // Inflates a new item on every call and does not reuse convertView. The tag records
            // the page index.
            final View itemView = LayoutInflater.from(context).inflate(R.layout.item_noveldetails_head, null);
            itemView.setTag(position);
            BookInfo book = books.get(position);
            ImageView vipFree = itemView.findViewById(R.id.iv_free);
            final DetailsCountTimeNewView countTimeView = itemView.findViewById(R.id.ct_time_down);
            ImageView watermark = itemView.findViewById(R.id.watermark);
            // The watermark is hidden only for books with source 3.
            if (book.source == 3) {
                watermark.setVisibility(View.GONE);
            } else {
                watermark.setVisibility(View.VISIBLE);
            }
            final ImageView novelImg = itemView.findViewById(R.id.novelImg);
            // The cover loads with rounded dp_6 corners, and only when a config is present.
            if (AppUtils.getInstance().getConfigRepository().getConfig() != null) {
                ImageLoader.loadRounded(context, NovelHelper.Companion.getImageUrl(book.book_cover_thumb), context.getResources().getDimensionPixelSize(R.dimen.dp_6)).into(
                        novelImg);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // The VIP-free badge shows only when charge_start_chapter is 0.
            if (book.charge_start_chapter == 0) {
                vipFree.setVisibility(View.VISIBLE);
            } else {
                vipFree.setVisibility(View.GONE);
            }

            // Fetches the book again to read its discount fields. The countdown shows only for
            // discount_type 4 or 5 with an expiry still in the future. For example, an expiry of
            // 1,000,000 with the current time at 940,000 gives a diff of 60,000 ms passed to the
            // timer.
            AppUtils.getInstance().getBookRepository().getBookInfo(book.book_id, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    BookInfo book = (BookInfo) data;
                    if (itemView != null && book != null) {
                        long diff = book.discount_expire_time - System.currentTimeMillis();
                        if (book.discount_type == 4 && diff > 0) {
                            countTimeView.setVisibility(View.VISIBLE);
                            // Type 4 shows the free tag text, and type 5 shows the percentage, so
                            // a discount of 30 shows "-30%". A CountdownTimer is created once per
                            // view and then reused.
                            countTimeView.setDiscountText(book.discount_type, getResources().getString(R.string.limit_btn_freetag));
                            if (countTimeView.countDown == null) {
                                countTimeView.countDown = new CountdownTimer(countTimeView);
                            }
                            CountdownTimer timer = countTimeView.countDown;
                            if (timer != null) {
                                timer.start(diff);
                            }
                        } else if (book.discount_type == 5 && diff > 0) {
                            countTimeView.setVisibility(View.VISIBLE);
                            countTimeView.setDiscountText(book.discount_type, "-" + book.discount + "%");
                            if (countTimeView.countDown == null) {
                                countTimeView.countDown = new CountdownTimer(countTimeView);
                            }
                            CountdownTimer timer = countTimeView.countDown;
                            if (timer != null) {
                                timer.start(diff);
                            }
                        } else {
                            countTimeView.setVisibility(View.GONE);
                        }
                    }
                }

                // On error the countdown view keeps whatever visibility the inflated layout gave
                // it.
                @Override
                public void onError(int code, String message) {

                }
            });

            return itemView;
        }
    }

}
