/*
 * Observer that writes a user's coin and bonus counts into a WalletActivity's two text views each
 * time the observed user info changes.
 */
package app.wallet.topup;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.wallet.view.WalletActivity;
import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo;
import com.cylerix.android.novelcore.userinfo.entity.UserWealthBean;

public final class WalletInfoObserver implements Observer<IggUserInfo> {
        public final WalletActivity activity;

        @Override
        public void onChanged(IggUserInfo value) {
            activity(this.activity, value);
        }

        private static final void activity(WalletActivity walletActivity, IggUserInfo user) {
            TextView textView = (TextView) walletActivity._$_findCachedViewById(R.id.tvCoinsNum);
            // Each view is optional, and a missing one is skipped without affecting the other.
            if (textView != null) {
                // Any missing link shows 0: a null user or a null user_wealth leaves coins at this
                // default.
                int coins = 0;
                UserWealthBean userWealthBean = user != null ? user.user_wealth : null;
                if (userWealthBean != null) {
                    coins = userWealthBean.coins;
                }
                // String.valueOf gives plain digits, so 1250 shows as "1250" with no grouping.
                String coinsText = String.valueOf(coins);
                textView.setText(coinsText);
            }

            textView = (TextView) walletActivity._$_findCachedViewById(R.id.tvBonusNum);
            if (textView != null) {
                // Same null rules as coins: no user or no wealth bean shows a bonus of 0.
                int bonus = 0;
                UserWealthBean userWealthBean = user != null ? user.user_wealth : null;
                if (userWealthBean != null) {
                    bonus = userWealthBean.bonus;
                }
                String bonusText = String.valueOf(bonus);
                textView.setText(bonusText);
            }

        }

        public WalletInfoObserver(WalletActivity activity) {
            this.activity = activity;
        }
    }
