/*
 * Callbacks that deliver a list of vote details and a book's vote rank to a screen.
 */
package app.novel.book.dialog;

import com.cylerix.android.novelcore.yearact.entity.VoteBookRankInfo;
import com.cylerix.android.novelcore.yearact.entity.VoteDetailInfo;

import java.util.List;

public interface VoteDataView {
    void showVoteDetails(List<VoteDetailInfo> list);

    void showBookRank(VoteBookRankInfo voteBookRankInfo);
}
