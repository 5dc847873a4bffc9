/*
 * Click handler for the history "more" link on another user's page. It keeps that user's
 * historyBooks entries read to chapter 5 or beyond, takes at most the first 50 of them in list
 * order, and starts PersonBookListActivity with the history title and those books as a parcelable
 * list. The activity field supplies both the source list and the launch context.
 */
package app.novel.person.ui;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.setting.view.OtherUserCenterActivity;
import com.cylerix.android.novel.setting.view.PersonBookListActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the full reading-history list, with the same chapter-5 filter as the history section.
 */
public final class OtherUserHistoryMoreClickListener implements View.OnClickListener { 	

public final OtherUserCenterActivity activity;

public OtherUserHistoryMoreClickListener(OtherUserCenterActivity activity) {
	this.activity = activity;
}

@Override
public final void onClick(View view) {
	OtherUserCenterActivity this$0 = this.activity;
	List list = this$0.historyBooks;
	ArrayList arrayList2 = list != null ? new ArrayList() : null;
	if (list != null) {
		for (Object obj : list) {
			BookInfo bookInfo = (BookInfo) obj;
			// A book passes only at chapter 5 or later: chapter 4 is dropped and chapter 5 kept.
			if (bookInfo.last_read_chapter_number >= 5) {
				arrayList2.add(obj);
			}
		}
	}
	// 最多传递 50 本
	List subList = arrayList2.subList(0, Math.min(arrayList2.size(), 50));
	// A new ArrayList is needed because the intent extra takes an ArrayList, not a subList view.
	ArrayList arrayList = new ArrayList(subList);
	// With no qualifying books nothing opens.
	if (!CollectionUtils.isEmpty(arrayList)) {
		String str = this$0.getResources().getString(R.string.my_home_history);
		Intent intent = new Intent(this$0, PersonBookListActivity.class);
		// The books go under the key extra_details_book and the heading under title, so the
		// receiving screen has to read those same keys.
		this$0.startActivity(intent.putExtra("title", str).putParcelableArrayListExtra("extra_details_book", arrayList));
	}
}
}
