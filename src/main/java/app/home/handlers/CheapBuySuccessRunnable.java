/*
 * Shows the cheap-buy success dialog on the main screen for the given card id, but only while the
 * discount id live data holds a value. It clears that value afterwards.
 */
package app.home.handlers;

import androidx.fragment.app.FragmentManager;

import com.cylerix.android.novel.book.cheap.CheapListActivity;
import com.cylerix.android.novel.home.MainActivity;
import app.countdown.CheapBuySuccessDialog;
import app.user.account.RefreshableLiveData;

public final class CheapBuySuccessRunnable implements Runnable {
    public final MainActivity owner;

    public final Long itemId;

    @Override
    public final void run() {
        MainActivity mainActivity = this.owner;
        Long l = this.itemId;
        FragmentManager supportFragmentManager = mainActivity.getSupportFragmentManager();
        // Unboxing here means a null itemId throws a NullPointerException before any dialog is
        // built.
        long longValue = l.longValue();
        RefreshableLiveData<Long> refreshableLiveData = CheapListActivity.Companion.getDiscountIdData();
        // Posting null after the check means a second run shows nothing until the discount id is
        // set again.
        if (refreshableLiveData.getValue() != null) {
            CheapBuySuccessDialog cheapBuySuccessDialog = new CheapBuySuccessDialog();
            cheapBuySuccessDialog.setCardId(longValue);
            cheapBuySuccessDialog.show(supportFragmentManager, "CheapBuySuccessDialog");
        }
        refreshableLiveData.postValue(null);
    }

    public CheapBuySuccessRunnable(MainActivity mainActivity, Long l) {
        this.owner = mainActivity;
        this.itemId = l;
    }
}
