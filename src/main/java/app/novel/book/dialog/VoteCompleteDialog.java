/*
 * Dialog shown after a successful vote. The constructor stores the book, vote extra and rank URL,
 * inflates its layout, logs that it was shown, and wires the vote, rank and read views to
 * listeners. Each listener holds this dialog and the activity and reads these fields only when
 * clicked, so values set after construction still take effect.
 */
package app.novel.book.dialog;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.BookVoteExtra;

import app.util3.dialog.BaseDialog;
import app.novel.analytics.AgentHelper;

/**
 * 投票成功弹框
 **/

public class VoteCompleteDialog extends BaseDialog {

    public Button voteButton;

    public TextView rankView;

    public TextView readView;

    public BookInfo bookInfo;

    public BookVoteExtra voteExtra;

    public String rankUrl;

    public VoteCompleteDialog(Activity activity,
                              BookInfo bookInfo,
                              BookVoteExtra voteExtra,
                              String rankUrl) {
        super(activity);
        this.bookInfo = bookInfo;
        this.voteExtra = voteExtra;
        this.rankUrl = rankUrl;
        // Inflation must come before the findViewById calls below, since until then the views they
        // look up do not exist.
        inflate(activity, R.layout.dialog_book_vote_complete, this);
        voteButton = findViewById(R.id.bt_vote);
        rankView = findViewById(R.id.tv_rank);
        readView = findViewById(R.id.tv_read);
        // Logged once per construction, before any button can be clicked.
        AgentHelper.getInstance().logBehaviorEvent("votesucc_window_show");
        // Each listener also gets the activity, because the screens, dialogs and web view it opens
        // are started from that activity.
        voteButton.setOnClickListener(new VoteContinueClickListener(this, activity));
        rankView.setOnClickListener(new VoteRankClickListener(this, activity));
        readView.setOnClickListener(new VoteReadClickListener(this, activity));
    }

    public ItemClickListener onItemClickListener;

    public interface ItemClickListener {
    }

    public ItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        onItemClickListener = listener;
    }
}
