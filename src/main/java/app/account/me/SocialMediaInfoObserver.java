/*
 * Observer that adds a social media entry to the MeFragment account list the first time non-empty
 * social media info arrives, then redraws the list. The entry's toggle state is marked visible
 * when the server's version update time is newer than the version saved in shared preferences.
 * Tapping the entry runs a SocialMediaDialogAction built from the fragment, the info and the
 * adapter. The fragment's walletItem field holds the added entry, and that check keeps it from
 * being added twice.
 */
package app.account.me;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.SocialMediaInfo;

import app.settings.UserSettings;
import app.util2.AppUtils;
import app.util3.tools.SharedPrefs;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

public final class SocialMediaInfoObserver implements Observer {
    public final MeFragment owner;

    public SocialMediaInfoObserver(MeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        MeFragment this$0 = owner;
        SocialMediaInfo socialMediaInfo = (SocialMediaInfo) obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        RecyclerView recyclerView = (RecyclerView) this$0.getCachedView(R.id.recyclerView);
        RecyclerView.Adapter adapter = null;
        if (recyclerView != null) {
            adapter = recyclerView.getAdapter();
        }
        AccountListAdapter adapter2 = adapter instanceof AccountListAdapter ? (AccountListAdapter) adapter : null;
        if (adapter2 == null) {
            return;
        }
        // Add the social media entry once, marked as new when the server list is newer than the saved one
        if (!AppUtils.isCollectionEmpty(socialMediaInfo == null ? null : socialMediaInfo.items) && this$0.walletItem == null) {
            UserSettings instance = UserSettings.getInstance();
            FragmentActivity activity = this$0.getActivity();
            Objects.requireNonNull(instance);
            // The saved version defaults to 0 when nothing is stored, and the value read is also
            // written to the UserSettings lastExitTime field.
            long long1 = instance.lastExitTime = SharedPrefs.getPrefs(activity).sharedPreferences.getLong("SAVE_SOCIAL_MEDIE_LIST_VERSION", 0L);
            ToggleState toggleState = new ToggleState();
            // For example, a saved value of 100 and an update time of 200 mark the entry visible;
            // equal values leave it hidden.
            if (long1 < socialMediaInfo.version_update_time) {
                toggleState.visible = true;
            }
            AccountItem accountItem = new AccountItem(R.drawable.ic_svg_collection, "", "", "", 2, toggleState, new SocialMediaDialogAction(this$0, socialMediaInfo, adapter2));
            this$0.walletItem = accountItem;
            List<AccountItem> list = adapter2.items;
            if (list != null) {
                Intrinsics.checkNotNull(accountItem);
                // The entry goes at position 5 of the adapter's list, which needs at least five
                // items already present; otherwise add throws IndexOutOfBoundsException.
                list.add(5, accountItem);
            }
        }
        adapter2.notifyDataSetChanged();
    }
}
