/*
 * Describes one Discover card: cardType says which of the optional parts below holds the content,
 * and the other parts stay at their defaults, empty lists or null.
 */
package com.cylerix.android.novelcore.home.entity;

import com.cylerix.android.novelcore.book.entity.BookCategoryInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;
import com.cylerix.android.novelcore.book.entity.CheapBagInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One card of a Discover page (/index/cardPage). cardType picks the kind: 1 carousel
 * (carouselItems), 2 book card laid out by cardStyle (bookItems), 3 tag card (bookTagItems), 4 limited free and 5
 * limited discount (discountData), 6 category card (bookCategoryInfo), 7 activity card, 8 cheap
 * bag (cheapBagInfo). The app also uses a few local types for its own rows (single recommended book
 * in bookInfo, placeholder), see DiscoverCardAdapter. The lists start empty, so a card the server
 * sends without them reads as having none.
 */
public class HomeCardItemInfo {
    public int cardId;
    public String cardName;
    public String subheadName;
    public int cardType;
    public int cardStyle;
    public List<BookInfo> bookItems = new ArrayList<>();
    public ArrayList<HomeCarouselItemInfo> carouselItems = new ArrayList<>();
    public List<BookTagInfo> bookTagItems = new ArrayList<>();
    /**
     * The single objects, bookInfo, bookCategoryInfo, discountData and cheapBagInfo, have no
     * default and stay null unless the reply or the app sets them, so readers must check them
     * before use.
     */
    public BookInfo bookInfo;
    public BookCategoryInfo bookCategoryInfo;
    public HomeCardDiscountInfo discountData;
    public CheapBagInfo cheapBagInfo;
}
