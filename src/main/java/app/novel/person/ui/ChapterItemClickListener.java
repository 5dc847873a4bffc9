/*
 * Handles selection in an author's book list by passing the whole captured list and the tapped
 * position to NovelDetailsActivity.openDetailsList.
 */
package app.novel.person.ui;

import app.novel.book.dialog.AuthorBookAdapter;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.setting.view.OtherUserCenterActivity;

import java.util.List;

public final class ChapterItemClickListener implements AuthorBookAdapter.AuthorBookSelectListener { 	

public final OtherUserCenterActivity activity;

public final List books;

public ChapterItemClickListener(OtherUserCenterActivity otherUserCenterActivity, List list) {
	this.activity = otherUserCenterActivity;
	// The list is held by reference, so changes made to it later are seen when an item is tapped.
	this.books = list;
}

@Override
public final void onItemClick(int position) {
	OtherUserCenterActivity this$0 = this.activity;
	List details = this.books;
	NovelDetailsActivity.openDetailsList(this$0, details, position);
}
}
