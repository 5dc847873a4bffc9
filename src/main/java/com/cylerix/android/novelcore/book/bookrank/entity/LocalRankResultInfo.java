/*
 * Ranking state holding a book list. totalCount starts at -1 and list at null until they are
 * filled.
 */
package com.cylerix.android.novelcore.book.bookrank.entity;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.ArrayList;

public class LocalRankResultInfo {
    public int index = 0;
    public int totalCount = -1;
    public ArrayList<BookInfo> list = null;
    public int type;
    public int lastDay;
    public boolean isNewData;
}
