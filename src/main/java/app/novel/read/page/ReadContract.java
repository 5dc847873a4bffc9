/*
 * MVP view contract for the reading screen. The presenter calls these methods to drive loading,
 * error and empty states and to deliver book, chapter, recommendation and product data. It also
 * uses them to open pay dialogs and pay pages, to set auto-buy and coupons, and to report a
 * refreshed list.
 */
package app.novel.read.page;

import com.cylerix.android.novel.wallet.view.data.entity.Coupon;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.BookPayItem;
import com.cylerix.android.novelcore.book.entity.ReadChapterEndRecommendTypeInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import java.util.List;

import app.util3.mvp.view.BaseView;

/**
 * Extends BaseView, so every reading view also meets the base view contract.
 */
public interface ReadContract extends BaseView {
    /**
     * 显示加载中
     */
    void showLoading();

    /**
     * 取消加载
     */
    void hideLoading();

    /**
     * 错误展示
     */
    void showError();

    /**
     * 无数据展示
     */
    void showEmpty();

    /**
     * 显示作品信息
     */
    void showBookList(List<BookInfo> list);

    /**
     * 显示书籍信息
     *
     * @param bookInfoBean 书籍信息
     */
    void showBookInfo(BookInfoBean bookInfoBean);

    /**
     * 显示书籍是否存在的状态
     *
     * @param exists 书籍是否存在
     */
    void showBookState(boolean exists, BookInfoBean book);

    /**
     * 显示书籍章节回调
     *
     * @param bookChapterInfoBeans 书籍章节
     */
    void showChapters(List<BookChapterInfoBean> bookChapterInfoBeans, boolean position1, boolean position0);

    /**
     * 显示章节结尾推荐
     *
     * @param readChapterEndRecommendTypeInfo 章节结尾回调推荐
     */
    void showChapterEndRecommend(ReadChapterEndRecommendTypeInfo readChapterEndRecommendTypeInfo);

    /**
     * 显示书籍详情
     *
     * @param bookInfo 书籍信息
     */
    void showBookDetail(BookInfo bookInfo);

    /**
     * 展示商品项
     */
    void showProducts(List<ProductItem> productItemList);

    /**
     * 支付弹窗
     *
     * @param str     请求参数
     * @param isQuick 是否快速支付
     * @param isAuto  是否是自动购买
     */
    void showPayDialog(String str, boolean isQuick, boolean isAuto);

    /**
     * 订阅书内页
     */
    void showPayPage();

    /**
     * 展示订阅项
     */
    void showPayItem(BookPayItem readPayPage);

    /**
     * Passes the auto-buy on or off state to the view.
     */
    void setAutoBuy(boolean enable);

    /**
     * Delivers a coupon response for the view to show.
     */
    void showCoupon(Coupon response);

    /**
     * 隐藏弹窗
     */
    void dismissDialog();

    /**
     * Tells the view which chapter id is current.
     */
    void setChapterId(long chapterId);

    /**
     * 列表刷新
     */
    void onRefreshDone();
}
