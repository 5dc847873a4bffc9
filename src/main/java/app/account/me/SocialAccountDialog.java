/*
 * Dialog that lists social media accounts in a vertical RecyclerView; taps are routed through a
 * SocialDialogCallback that holds this dialog.
 */
package app.account.me;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util3.dialog.BaseDialog;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.SocialMediaItem;

import app.novel.person.ui.SocialMediaAdapter;

import java.util.List;

public class SocialAccountDialog extends BaseDialog {
    public static final int DEFAULT_INDEX = 0;
    public RecyclerView recyclerView;
    public List<SocialMediaItem> socialMediaList;

    public SocialAccountDialog(Context context, List<SocialMediaItem> socialMediaItemsList) {
        super(context);
        this.socialMediaList = socialMediaItemsList;
        // The layout is inflated into this dialog view itself, and the recycler view is looked up
        // in the inflated result.
        View view = LinearLayout.inflate(context, R.layout.dialog_social_account, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_social_list);

        // Both the adapter and the layout manager are built with the recycler view's context.
        SocialMediaAdapter adapter = new SocialMediaAdapter(recyclerView.getContext(), this.socialMediaList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setAdapter(adapter);
        // Taps reported by the adapter go to a SocialDialogCallback that keeps a reference to this
        // dialog, so the callback can act on or dismiss it.
        adapter.actionListener = new SocialDialogCallback(this);
    }
}
