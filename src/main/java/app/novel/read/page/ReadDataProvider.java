/*
 * Contract between the reading page and its data: the book, chapter list, current page and page
 * list, layout config, text-to-speech position, and end-of-chapter recommendations. Setters let
 * settings dialogs apply row spacing, text size, page mode and background. Implementations hold
 * all this state; callers only read and write it through here.
 */
package app.novel.read.page;

import android.app.Activity;
import android.content.Context;

import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.ReadChapterEndRecommendTypeInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import java.util.List;

import app.novel.read.chapterload.PageConfig;
import app.read.tts.BgColor;
import app.read.tts.PageItem;
import app.read.tts.PageMode;
import app.read.tts.RowSpacing;
import app.read.tts.TextSize;

/**
 * 阅读页面数据接口
 */
public interface ReadDataProvider {
    BookInfoBean getBookInfoBean();
    Activity getActivity();
    Context getContext();
    int getCurChapterPos();
    long getStartTime();
    int getStatus();
    /**
     * Status is a plain int code; ScrollModeClickListener acts only when a dialog listener's
     * status is 2.
     */
    void setStatus(int status);

    boolean getIsCollected();
    List<BookChapterInfoBean> getChapterList();
    /**
     * The page list and current page are replaced as a whole by the implementation; this interface
     * keeps no copies.
     */
    void setCurPageList(List<PageItem> curPageList);

    List<PageItem> getCurPageList();

    PageConfig getPageConfig();

    /**
     * Display setters, called from settings dialogs such as the background swatch callback.
     */
    void setRowSpace(RowSpacing rowSpacing);

    void setTextSize(TextSize textSize);

    void setPageMode(PageMode pageMode);

    void setPageStyle(BgColor bgColor);

    PageItem getCurPage();

    void setCurPage(PageItem curPage);

    void setCurChapterPos(int curChapterPos);

    BookInfo getRecommendBookInfo();

    /**
     * These getters give the text-to-speech position kept by the implementation.
     */
    int getTTSPagePos();

    int getTTSParaPos();

    boolean getAutoSelect();

    void setAutoSelect(boolean autoSelect);

    int getBonus();

    String getTTSChapterId();

    List<ProductItem> getProductItemList();

    ReadChapterEndRecommendTypeInfo getReadChapterEndRecommendTypeInfo();
}
