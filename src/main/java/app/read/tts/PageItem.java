/*
 * Plain holder for one reader page: its place in the chapter, its text lines and which chapter-end
 * or placeholder views it shows. All fields are public and written directly by the pagination
 * code.
 */
package app.read.tts;

import java.util.ArrayList;
import java.util.List;

/**
 * One laid-out page of a chapter, built by ChapterPayManager.paginateChapter.
 * type: 0 text, 1 charge preview, 2 free card, 3 juncture page, 4 mid-chapter ad,
 * 7 and 8 first-entry guide pages, 9 chapter-end ad page.
 */
public class PageItem {
    /** Index of this page inside its chapter's page list. */
    public int position;
    /** Index of the chapter inside the reader's chapter list. */
    public int chapterPosition;
    public int type;
    /**
     * Title of the chapter this page belongs to.
     */
    public String title;
    /** Chapter id, also the key of the per-chapter page lists. */
    public String chapterId;
    /**
     * The page's text lines in display order, with the title lines first; starts as an empty list.
     */
    public List<String> lines = new ArrayList<>();
    /** How many of the first lines belong to the chapter title. */
    public int titleLines;
    /**
     * Number of paragraphs this page's lines come from.
     */
    public int paragraphCount;
    /** Height in px used by the page's content. */
    public int contentHeight;
    /** Top margin of the chapter-end views: the height the text already uses on the page. */
    public int marginTop;
    /** Chapter-end views on this page (juncture codes 1 to 6 of paginateChapter). */
    public boolean hasAuthorWord;
    public boolean hasBigAuthorWord;
    public boolean hasVote;
    public boolean hasLike;
    public boolean hasChapterEndComment;
    public boolean hasScore;
    /**
     * The chapter-end score still waits for the reader: cleared once the server took the reader's
     * score (PayOrderCallback), and the page no longer shows the score view.
     */
    public boolean locked = true;
    /**
     * Whether this page shows the gift view.
     */
    public boolean showGift;
    public boolean highout;
    /** Loading placeholder pages (types 5 and 6): show the error view, with this result code. */
    public boolean showNoData;
    /**
     * Image shown with the error view on a placeholder page.
     */
    public int noDataImage;
}
