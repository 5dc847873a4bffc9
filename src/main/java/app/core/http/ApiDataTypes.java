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

    private static final Map<String, Type> TYPES = new HashMap<>();

    static {
        // app.book.remote.BookRepository (anonymous AppCallbacks, BookListCallback, ChapterListCallback)
        TYPES.put("/book/info", new TypeToken<com.cylerix.android.novelcore.book.entity.BookInfo>(){}.getType());
        TYPES.put("/book/recommend/v2", new TypeToken<List<com.cylerix.android.novelcore.book.entity.BookInfo>>(){}.getType());
        TYPES.put("/bookRecommend/list", new TypeToken<List<com.cylerix.android.novelcore.book.entity.BookInfo>>(){}.getType());
        TYPES.put("/book/chapters", new TypeToken<List<com.cylerix.android.novelcore.book.entity.BookChapterInfo>>(){}.getType());
        TYPES.put("/unlock/purchase", new TypeToken<com.cylerix.android.novelcore.book.entity.PurchaseInfo>(){}.getType());
        TYPES.put("/chapter/purchase", new TypeToken<com.cylerix.android.novelcore.book.entity.PurchaseInfo>(){}.getType());
        TYPES.put("/book/byAuthor", new TypeToken<List<com.cylerix.android.novelcore.book.entity.BookInfo>>(){}.getType());
        TYPES.put("/search/bookList", new TypeToken<List<com.cylerix.android.novelcore.book.entity.BookInfo>>(){}.getType());
        TYPES.put("/index/hotWord", new TypeToken<com.cylerix.android.novelcore.home.entity.HomeHotWord>(){}.getType());
        // app.book.remote.PromotionBookCallback / PromotionBookInfoCallback (called by app.home.presenter.PromotionPresenter)
        TYPES.put("/timelimit/discount/books", new TypeToken<com.cylerix.android.novelcore.book.entity.PromotionBookInfo>(){}.getType());
        TYPES.put("/timelimit/free/books", new TypeToken<com.cylerix.android.novelcore.book.entity.PromotionBookInfo>(){}.getType());
        // app.book.remote.ReadChapterEndRecommendCallback (called by app.novel.read.page.ChapterSwitchHandler)
        TYPES.put("/chapter/endRecommend", new TypeToken<com.cylerix.android.novelcore.book.entity.ReadChapterEndRecommendTypeInfo>(){}.getType());
        // app.book.remote AppCallback<List> subclasses (raw List: used only if HttpClient also looks up raw List types):
        // BookCatalogCallback (app.jalrafen.presenter.BookListPresenter), BookRecommendCallback
        // (app.novel.reader.purchase.BookChapterViewModel), BookShelfListCallback (app.notify.LocalPushManager)
        TYPES.put("/book/listBookCustomize", new TypeToken<List<com.cylerix.android.novelcore.book.entity.BookInfo>>(){}.getType());
        TYPES.put("/book/listBookByRecommend", new TypeToken<List<com.cylerix.android.novelcore.book.entity.BookInfo>>(){}.getType());
        TYPES.put("/bookRecommend/push", new TypeToken<List<Long>>(){}.getType());
        // wallet: tickets (app.wallet.topup.ticket loaders, app.bookticket.presenter.BonusPresenter) and
        // purchase-report orders (app.order.reduce, app.report.PurchaseReporter)
        TYPES.put("/user/bonus", new TypeToken<List<com.cylerix.android.novel.wallet.view.data.entity.BookTicketListItem>>(){}.getType());
        TYPES.put("/orderReduce/judge", new TypeToken<Integer>(){}.getType());
        TYPES.put("/orderReduce/changeStatus", new TypeToken<Boolean>(){}.getType());
        TYPES.put("/orderReduce/relation", new TypeToken<Boolean>(){}.getType());
        TYPES.put("/orderReduce/findList", new TypeToken<List<com.cylerix.android.novelcore.thirdparty.facebook.entity.OrderInfo>>(){}.getType());
        // app.user.account.WealthConsumeCallback (raw; called by app.gift.WealthPresenter)
        TYPES.put("/user/wealth", new TypeToken<com.cylerix.android.novelcore.userinfo.entity.WealthConsumeInfo>(){}.getType());
        // Discover tab (app.home.presenter.PageListPresenter / DiscoverCardPresenter through ListCallback /
        // ListCallbackCopy; app.discover.carousel.DiscoverLoadMoreListener and
        // app.novel.booklist.presenter.BookListPresenter through RawListCallback)
        TYPES.put("/index/pageList", new TypeToken<List<com.cylerix.android.novelcore.home.entity.HomeCardInfo>>(){}.getType());
        TYPES.put("/index/cardPage", new TypeToken<List<com.cylerix.android.novelcore.home.entity.HomeCardItemInfo>>(){}.getType());
        TYPES.put("/book/mayLike", new TypeToken<List<com.cylerix.android.novelcore.book.entity.BookInfo>>(){}.getType());
        TYPES.put("/book/card", new TypeToken<List<com.cylerix.android.novelcore.book.entity.BookInfo>>(){}.getType());
    }

    private ApiDataTypes() {
    }

    static Type get(String apiPath) {
        Type type = TYPES.get(apiPath);
        return type == null ? Object.class : type;
    }
}
