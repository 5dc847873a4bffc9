/*
 * Plain mutable holder for reader page layout. It holds the page mode, background and text size
 * choices; the paints for body, title, tips and read-aloud highlight; margins and the visible text
 * area; line and paragraph spacing; and the heights of the chapter-end views. It has no logic and
 * every field is public. Users must set a field before reading it, because only positionOffset
 * starts with a value (2).
 */
package app.novel.read.chapterload;

import android.graphics.Paint;
import android.text.TextPaint;

import app.read.tts.BgColor;
import app.read.tts.PageMode;
import app.read.tts.TextSize;

/**
 * Page layout settings shared by the paginator (ChapterPayManager.paginateChapter), the page
 * renderers and the scroll/horizontal readers. Sizes are in px; PageView fills them from resources
 * and its own size.
 */
public class PageConfig {
    public PageMode pageMode;
    public BgColor bgColor;
    public TextSize textSize;

    public TextPaint textPaint;
    public TextPaint titlePaint;
    public Paint tipPaint;
    /** Fill for the paragraph being read aloud. */
    public Paint highlightPaint;

    /** Page to open on the first entry at chapter 0 (after the guide pages). */
    public int startPageIndex;
    /** Number of guide pages put in front of chapter 0 on the first entry. */
    public int positionOffset = 2;

    public int marginLeft;
    public int topHeight;
    public int bottomHeight;
    /** Text area of one page. */
    public int visibleWidth;
    public int visibleHeight;

    /** Gap after a body line and after a title line. */
    public int lineSpacing;
    public int titleLineSpacing;
    /** Gap after a body paragraph and after the title. */
    public int paraSpacing;
    public int titleParaSpacing;

    /** Heights of the chapter-end views (juncture codes 1 to 6, in this order). */
    public int authorWordHeight;
    public int authorWordHeightBig;
    public int voteViewHeight;
    public int recommendViewHeight;
    public int chapterEndCommentHeight;
    public int scoreViewHeight;
}
