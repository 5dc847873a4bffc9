/*
 * Reports the outcome of one chapter download attempt and drives the retries. On success it logs a
 * behavior event and a timing event, then notifies the callback. On failure it reports not-found
 * chapters and reissues the download through ChapterPayManager.downloadChapter with a higher retry
 * count. It passes the error to the callback only after the retries run out.
 */
package app.read.chapterload;

import android.os.SystemClock;

import app.download.batch.DownloadCallback;
import app.main.AppSession;
import app.novel.analytics.AgentHelper;
import app.report.event.ChapterNotFoundEvent;
import app.report.event.ModuleTimeEvent;
import app.util.StringUtils;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.entity.ReadResultCode;
import com.cylerix.android.novelcore.book.entity.PayChapterInfo;

public class ChapterDownloadTask implements DownloadCallback {
	public final ChapterPayManager reader;
	/**
	 * Subtracted from SystemClock.elapsedRealtime, so it must come from that clock; 0 skips the
	 * timing event.
	 */
	public final long startTimeMs;
	public final PayChapterInfo payInfo;
	public final ChapterLoadCallback callback;
	public final long chapterId;
	public final String bookId;
	public final int chapterIndex;
	/**
	 * Attempts made before this one; starting from 0 allows three attempts in all.
	 */
	public final int retryCount;
	public final String chapterName;

	public ChapterDownloadTask(
			ChapterPayManager reader,
			long startTimeMs,
			PayChapterInfo payInfo,
			ChapterLoadCallback callback,
			long chapterId,
			String bookId,
			int chapterIndex,
			String chapterName,
			int retryCount) {
		this.reader = reader;
		this.startTimeMs = startTimeMs;
		this.payInfo = payInfo;
		this.callback = callback;
		this.chapterId = chapterId;
		this.bookId = bookId;
		this.chapterIndex = chapterIndex;
		this.chapterName = chapterName;
		this.retryCount = retryCount;
	}

	@Override
	public void onSuccess() {
		// Analytics are logged only while the reader's start time is set; the callback is notified
		// either way.
		if (reader.readView.getStartTime() != 0) {
			AgentHelper.getInstance().logBehaviorEvent("download_novel_succ");
			if (startTimeMs != 0) {
				ModuleTimeEvent event = new ModuleTimeEvent();
				event.duration = SystemClock.elapsedRealtime() - startTimeMs;
				event.module = "request_chapter_down_loading_time";
				event.bookId = payInfo.book_id;
				AgentHelper.getInstance().logIggEvent(event);
			}
		}

		if (callback != null) {
			callback.onSuccess();
		}
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onError(int code, String msg) {
		// 章节丢失上报
		if (code == ReadResultCode.ERROR_NOT_FOUND.code) {
			String id1 = StringUtils.concatStringLong("", chapterId);
			String id2 = bookId;
			int nextSort = chapterIndex;
			String exInfo = chapterName;
			ChapterNotFoundEvent event = new ChapterNotFoundEvent();
			event.id1 = id1;
			event.id2 = id2;
			event.sort = nextSort;
			event.code = code;
			event.exInfo = exInfo;
			AgentHelper.getInstance().logIggEvent(event);
		}
		// Counts 0 and 1 retry with the same callback, so the callback sees only the final
		// outcome. At 2 the error goes out with its code kept and the chapter-lost text in place
		// of msg.
		if (retryCount < 2) {
			ChapterPayManager.downloadChapter(reader, startTimeMs, retryCount + 1, payInfo, chapterId, bookId, chapterIndex, callback);
		} else {
			if (reader.readView.getStartTime() != 0) {
				AgentHelper.getInstance().logBehaviorEvent("download_novel_fail");
			}
			if (callback != null) {
				callback.onError(code, AppSession.instance.application.getResources().getString(R.string.read_chapter_lost));
			}
		}		
	}
}
