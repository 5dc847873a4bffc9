/*
 * Declares the pair of calls that show and hide the reading screen's loading bar.
 */
package app.novel.read.page;

/**
 * The reading screen as its presenter (ChapterLoader) sees it: the ReadContract calls plus the
 * loading bar.
 */
public interface ReadView extends ReadContract {
    void showLoadingBar();

    void hideLoadingBar();
}
