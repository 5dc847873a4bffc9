/*
 * Carries a single recommend_type code for the end of a chapter.
 */
package com.cylerix.android.novelcore.book.entity;

public class ReadChapterEndRecommendTypeInfo {
    public int recommend_type;
}
