/*
 * Search configuration data made up of a book list, a text list of BookHotTagInfo and a tag list.
 */
package com.cylerix.android.novelcore.book.booksearch.entity;

import com.cylerix.android.novelcore.book.entity.BookHotTagInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;

import java.util.List;

public class SearchConfigResultInfo {
    public List<BookInfo> book_list;
    public List<BookHotTagInfo> text_list;
    public List<BookTagInfo> tag_list;
}
