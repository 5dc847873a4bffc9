/*
 * Maps API paths to Gson target types for HttpClient.parse, which consults this table only when a
 * callback's own data type is Object, raw List or raw Map. The private map is filled once at class
 * load and only read afterward. get strips any query before an exact lookup. A miss returns
 * Object.class, which parse takes as keeping the callback's own type.
 */
package app.core.http;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The type that each API path's reply data is parsed into, for callers whose callbacks do not
 * name it (raw AppCallback subclasses that cast the data). Paths not listed parse to Gson's
 * plain maps and lists.
 */
final class ApiDataTypes {

    /**
     * Each value comes from an anonymous TypeToken subclass, so element types such as BookInfo in
     * List<BookInfo> survive erasure and Gson builds those entities instead of plain maps.
     */
    private static final Map<String, Type> TYPES = new HashMap<>();

    static {
        // app.book.remote.BookRepository (anonymous AppCallbacks, BookListCallback, ChapterListCallback)
        TYPES.put("/book/info", new TypeToken<com.cylerix.android.novelcore.book.entity.BookInfo>(){}.getType());
        // A type must match the JSON shape of data: a list type needs a JSON array. On a mismatch
        // Gson throws, and HttpClient reports that as CODE_NETWORK with the exception message.
        TYPES.put("/book/recommend/v2", new TypeToken<List<com.cylerix.android.novelcore.book.entity.BookInfo>>(){}.getType());
        TYPES.put("/bookRecommend/list", new TypeToken<List<com.cylerix.android.novelcore.book.entity.BookInfo>>(){}.getType());
        TYPES.put("/book/chapters", new TypeToken<List<com.cylerix.android.novelcore.book.entity.BookChapterInfo>>(){}.getType());
        TYPES.put("/unlock/purchase", new TypeToken<com.cylerix.android.novelcore.book.entity.PurchaseInfo>(){}.getType());
        // Both purchase paths share PurchaseInfo, so their callbacks receive the same type.
        TYPES.put("/chapter/purchase", new TypeToken<com.cylerix.android.novelcore.book.entity.PurchaseInfo>(){}.getType());
        TYPES.put("/book/byAuthor", new TypeToken<List<com.cylerix.android.novelcore.book.entity.BookInfo>>(){}.getType());
        TYPES.put("/search/bookList", new TypeToken<List<com.cylerix.android.novelcore.book.entity.BookInfo>>(){}.getType());
        TYPES.put("/index/hotWord", new TypeToken<com.cylerix.android.novelcore.home.entity.HomeHotWord>(){}.getType());
        // app.book.remote.PromotionBookCallback / PromotionBookInfoCallback (called by app.home.presenter.PromotionPresenter)
        TYPES.put("/timelimit/discount/books", new TypeToken<com.cylerix.android.novelcore.book.entity.PromotionBookInfo>(){}.getType());
        // Shares PromotionBookInfo with the discount path above.
        TYPES.put("/timelimit/free/books", new TypeToken<com.cylerix.android.novelcore.book.entity.PromotionBookInfo>(){}.getType());
        // app.book.remote.ReadChapterEndRecommendCallback (called by app.novel.read.page.ChapterSwitchHandler)
        TYPES.put("/chapter/endRecommend", new TypeToken<com.cylerix.android.novelcore.book.entity.ReadChapterEndRecommendTypeInfo>(){}.getType());
        // app.book.remote AppCallback<List> subclasses (raw List: used only if HttpClient also looks up raw List types):
        // BookCatalogCallback (app.jalrafen.presenter.BookListPresenter), BookRecommendCallback
        // (app.novel.reader.purchase.BookChapterViewModel), BookShelfListCallback (app.notify.LocalPushManager)
        TYPES.put("/book/listBookCustomize", new TypeToken<List<com.cylerix.android.novelcore.book.entity.BookInfo>>(){}.getType());
        TYPES.put("/book/listBookByRecommend", new TypeToken<List<com.cylerix.android.novelcore.book.entity.BookInfo>>(){}.getType());
        // Without this entry, a plain list would hold Gson's Double for each number, so 7 would
        // arrive as 7.0. List<Long> gives Long values instead.
        TYPES.put("/bookRecommend/push", new TypeToken<List<Long>>(){}.getType());
        // wallet: tickets (app.wallet.topup.ticket loaders, app.bookticket.presenter.BonusPresenter) and
        // purchase-report orders (app.order.reduce, app.report.PurchaseReporter)
        TYPES.put("/user/bonus", new TypeToken<List<com.cylerix.android.novel.wallet.view.data.entity.BookTicketListItem>>(){}.getType());
        // A bare number in data parses to an Integer here rather than to Gson's Double.
        TYPES.put("/orderReduce/judge", new TypeToken<Integer>(){}.getType());
        // A bare true or false in data parses to Boolean.
        TYPES.put("/orderReduce/changeStatus", new TypeToken<Boolean>(){}.getType());
        TYPES.put("/orderReduce/relation", new TypeToken<Boolean>(){}.getType());
        TYPES.put("/orderReduce/findList", new TypeToken<List<com.cylerix.android.novelcore.thirdparty.facebook.entity.OrderInfo>>(){}.getType());
        // app.user.account.WealthConsumeCallback (raw; called by app.gift.WealthPresenter)
        TYPES.put("/user/wealth", new TypeToken<com.cylerix.android.novelcore.userinfo.entity.WealthConsumeInfo>(){}.getType());
        // Discover tab (app.home.presenter.PageListPresenter / DiscoverCardPresenter through ListCallback /
        // ListCallbackCopy; app.discover.carousel.DiscoverLoadMoreListener and
        // app.novel.booklist.presenter.BookListPresenter through RawListCallback)
        TYPES.put("/index/pageList", new TypeToken<List<com.cylerix.android.novelcore.home.entity.HomeCardInfo>>(){}.getType());
        // Card pages parse to HomeCardItemInfo, which is distinct from the page list's
        // HomeCardInfo.
        TYPES.put("/index/cardPage", new TypeToken<List<com.cylerix.android.novelcore.home.entity.HomeCardItemInfo>>(){}.getType());
        TYPES.put("/book/mayLike", new TypeToken<List<com.cylerix.android.novelcore.book.entity.BookInfo>>(){}.getType());
        TYPES.put("/book/card", new TypeToken<List<com.cylerix.android.novelcore.book.entity.BookInfo>>(){}.getType());
        // app.user.account (UserAccountManager's anonymous callbacks, SimpleUserCallback,
        // UserListCallback, UserExpCallback, ReadClockInCallback, BookCategoryCallback,
        // ArrayCallback, UserSettingCallback, GoogleUserCallback) and app.novel.api.misc
        // (FeedbackListCallback, ListCallback)
        TYPES.put("/user/email_login", new TypeToken<com.cylerix.android.novelcore.userinfo.entity.IggUserInfo>(){}.getType());
        // All three login paths parse to the same user entity as the email login, so one callback
        // type can handle any of them.
        TYPES.put("/user/third_login", new TypeToken<com.cylerix.android.novelcore.userinfo.entity.IggUserInfo>(){}.getType());
        TYPES.put("/user/guest_login", new TypeToken<com.cylerix.android.novelcore.userinfo.entity.IggUserInfo>(){}.getType());
        // Fetching, updating and verifying the user all share SimpleUserInfo.
        TYPES.put("/user/get_info", new TypeToken<com.cylerix.android.novelcore.userinfo.entity.SimpleUserInfo>(){}.getType());
        TYPES.put("/user/update_info", new TypeToken<com.cylerix.android.novelcore.userinfo.entity.SimpleUserInfo>(){}.getType());
        TYPES.put("/user/verify_code", new TypeToken<com.cylerix.android.novelcore.userinfo.entity.SimpleUserInfo>(){}.getType());
        TYPES.put("/user/levelConfig", new TypeToken<List<com.cylerix.android.novelcore.userinfo.entity.UserLevelConfigInfo>>(){}.getType());
        TYPES.put("/user/get_exp", new TypeToken<com.cylerix.android.novelcore.userinfo.entity.UserExpInfo>(){}.getType());
        TYPES.put("/user/update_setting", new TypeToken<com.cylerix.android.novelcore.userinfo.entity.UserSettingInfo>(){}.getType());
        TYPES.put("/fb/user", new TypeToken<com.cylerix.android.novelcore.userinfo.entity.LandingPageInfo>(){}.getType());
        TYPES.put("/google/check", new TypeToken<com.cylerix.android.novelcore.userinfo.entity.GoogleUserInfo>(){}.getType());
        // The clock-in and category replies are single objects, not lists.
        TYPES.put("/clockActivity/clock_pop", new TypeToken<com.cylerix.android.novelcore.userinfo.entity.ReadClockInInfo>(){}.getType());
        TYPES.put("/bookCategory/list", new TypeToken<com.cylerix.android.novelcore.book.entity.BookCategoryInfo>(){}.getType());
        // Declared as ArrayList, so the callback receives an ArrayList<PreferenceConfigInfo> that
        // can be cast to that class.
        TYPES.put("/preference/configList", new TypeToken<java.util.ArrayList<com.cylerix.android.novelcore.userinfo.entity.PreferenceConfigInfo>>(){}.getType());
        // The two feedback lists parse to different entities: FeedbackBriefInfo and Feedbackdata.
        TYPES.put("/feedback/getUserFeedback", new TypeToken<List<com.cylerix.android.novelcore.common.entity.FeedbackBriefInfo>>(){}.getType());
        TYPES.put("/feedback/getAutoFeedback", new TypeToken<List<com.cylerix.android.novelcore.common.entity.Feedbackdata>>(){}.getType());
        // search (app.search.remote.SearchApi raw AppCallbacks, SearchConfigCallback) and DIY tags
        // (app.pelbenor.listener.TagListCallback)
        TYPES.put("/search/author", new TypeToken<com.cylerix.android.novelcore.book.booksearch.entity.SearchAuthorResultInfo>(){}.getType());
        // Book search and keyword search both give BookInfo lists, while author search above gives
        // a single result object.
        TYPES.put("/search/book", new TypeToken<List<com.cylerix.android.novelcore.book.entity.BookInfo>>(){}.getType());
        TYPES.put("/search/keyword", new TypeToken<List<com.cylerix.android.novelcore.book.entity.BookInfo>>(){}.getType());
        TYPES.put("/search/config", new TypeToken<com.cylerix.android.novelcore.book.booksearch.entity.SearchConfigResultInfo>(){}.getType());
        // app.novel.reader.purchase.BookTagPresenter (LabelActivity) through ArrayListCallback
        TYPES.put("/bookTag/list", new TypeToken<java.util.ArrayList<com.cylerix.android.novelcore.home.entity.HomeGroupTagItemInfo>>(){}.getType());
        // The tag list above is an ArrayList of HomeGroupTagItemInfo, while best sellers parse to
        // a List of BookTagInfo.
        TYPES.put("/bookTag/bestSell", new TypeToken<List<com.cylerix.android.novelcore.book.entity.BookTagInfo>>(){}.getType());
        // comments (app.novel.comment.request.CommentListCallback / ReplyListCallback, raw List) and
        // inbox (app.inbox.InboxBatchCallback / InboxMsgCallback, which cast the data)
        TYPES.put("/bookcomment/list", new TypeToken<List<com.cylerix.android.novelcore.comment.entity.CommentLevelOneInfo>>(){}.getType());
        TYPES.put("/bookcomment/replyList", new TypeToken<List<com.cylerix.android.novelcore.comment.entity.CommentLevelTwoInfo>>(){}.getType());
        // Inbox replies are single objects, not lists: a batch wrapper for the list and one
        // InboxMsg for a detail.
        TYPES.put("/userInbox/list/v2", new TypeToken<com.cylerix.android.novel.wallet.view.data.entity.BatchInboxMsg>(){}.getType());
        TYPES.put("/userInbox/detail", new TypeToken<com.cylerix.android.novel.wallet.view.data.entity.InboxMsg>(){}.getType());
    }

    /**
     * No instances; only the static table and get are used.
     */
    private ApiDataTypes() {
    }

    /**
     * For example, "/book/info" returns the BookInfo type, "/user/wealth?x=1" returns
     * WealthConsumeInfo after the query is stripped, and "/unknown" returns Object.class.
     */
    static Type get(String apiPath) {
        // A path may carry its own query ("/bookTag/list?os=1&p=2"): the type is the path's.
        int query = apiPath.indexOf('?');
        // The match is exact on the text before '?', so an absolute URL starting with http, or a
        // path with a trailing slash, finds no entry.
        Type type = TYPES.get(query >= 0 ? apiPath.substring(0, query) : apiPath);
        // The miss marker is Object.class, never null. HttpClient checks for it to keep the
        // callback's type.
        return type == null ? Object.class : type;
    }
}
