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
    public String title;
    /** Chapter id, also the key of the per-chapter page lists. */
    public String chapterId;
    public List<String> lines = new ArrayList<>();
    /** How many of the first lines belong to the chapter title. */
    public int titleLines;
    public int paragraphCount;
    /** Height in px used by the page's content. */
    public int contentHeight;
    /** Height already used on the page when the first juncture view starts. */
    public int junctureOffset;
    public boolean showComment;
    public boolean showAddBook;
    public boolean showFreeCard;
    public boolean showNoAdDaily;
    public boolean showNoAdLasted;
    public boolean showDoubleReading;
    public boolean showGift;
    public boolean highout;
}
