package app.novel.book.dialog;

/**
 * Runnable that, when run, asks the gift dialog's presenter to load the rank, reading the
 * presenter at that moment.
 */
public class ScheduledTask implements Runnable {
    public final GiftDialog controller;

    public ScheduledTask(GiftDialog giftDialog) {
        this.controller = giftDialog;
    }

    @Override
    public void run() {
        this.controller.presenter.loadRank();
    }
}
