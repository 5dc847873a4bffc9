/*
 * A reward-ad listener for the reader. When the ad closes without a reward, or a reward is earned,
 * the view is told to show its empty state. The ad-shown and closed-with-reward hooks do nothing.
 */
package app.reader.purchase;

import app.novel.read.page.ReadContract;
import ad.manager.AdLauncher;

public class ReaderViewCallback implements AdLauncher.RewardCallback {
    public final ChapterLoader presenter;

    public ReaderViewCallback(ChapterLoader presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAdShown(AdLauncher.AdType type) {
    }

    @Override
    public void onClosedWithReward() {
    }

    @Override
    public void onClosedWithoutReward() {
        // Both active hooks share this check, so nothing happens once the view reference or its
        // referent is null.
        if (this.presenter.view != null && this.presenter.view.get() != null) {
            ((ReadContract) this.presenter.view.get()).showEmpty();
        }
    }

    @Override
    public void onRewardEarned() {
        if (this.presenter.view != null && this.presenter.view.get() != null) {
            ((ReadContract) this.presenter.view.get()).showEmpty();
        }
    }
}
