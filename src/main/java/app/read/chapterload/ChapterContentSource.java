/*
 * Builds one chapter's pages as an RxJava Single source, and every check that fails ends the
 * subscription through StringUtils.notifyWithException instead of emitting pages. The chapter must
 * be in the reader's list, already cached, open to the current user, and backed by a stored pay
 * record that is not older than the chapter. The cached file is read as GBK, passed through NE.D
 * with the record's key and split into lines. A list of end-of-chapter info types is then
 * assembled, and ChapterPayManager.paginateChapter builds the pages from both.
 */
package app.read.chapterload;

import android.text.TextUtils;

import app.novel.misc.NovelHelper;
import g.e.a.d.prompt.UserStatusHelper;
import app.novel.store.BookRepository;
import app.read.tts.ChapterFileCache;
import app.read.tts.PageItem;
import app.settings.AdErrorCodes;
import app.util.StringUtils;
import app.util3.AppUtils;

import com.cylerix.android.novel.box.NE;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.PayChapterInfoBean;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;

// 从本地缓存读取加密的章节内容，解密并分页后交给订阅者
public final class ChapterContentSource implements SingleOnSubscribe<List<PageItem>> {
	public final ChapterPayManager reader;
	/**
	 * Position in the reader's chapter list; a value at or past the list size fails.
	 */
	public final int chapterIndex;

	@Override
	public final void subscribe(SingleEmitter<List<PageItem>> emitter) {
		// 1. 检查章节列表和索引
		if (reader.readView.getChapterList() == null) {
			// Each failure path checks isDisposed first so nothing is signaled to a subscriber
			// that is gone, then returns.
			if (!emitter.isDisposed()) {
				StringUtils.notifyWithException(emitter);
			}
			return;
		}

		if (reader.readView.getChapterList().size() <= chapterIndex) {
			if (!emitter.isDisposed()) {
				StringUtils.notifyWithException(emitter);
			}
			return;
		}

		BookChapterInfoBean chapter = reader.readView.getChapterList().get(chapterIndex);
		// 2. 检查章节是否已缓存
		if (!reader.isChapterCached(chapter)) {
			if (!emitter.isDisposed()) {
				StringUtils.notifyWithException(emitter);
			}
			return;
		}
		UserStatusHelper userStatusHelper = UserStatusHelper.INSTANCE;
		// 3. 检查用户是否解锁
		boolean canLoadChapter = chapter.getRealCharge() == 0;
		canLoadChapter = canLoadChapter || chapter.getPaid() == 1;
		canLoadChapter = canLoadChapter || 
				(chapter.getCharge() > 0 
						&& chapter.getDiscountType() == 4 
						&& System.currentTimeMillis() > chapter.getDiscountExpireTime());
		canLoadChapter = canLoadChapter || userStatusHelper.isFreeReading();
		canLoadChapter = canLoadChapter || userStatusHelper.isInfiniteVip();
		canLoadChapter = canLoadChapter || 
				(userStatusHelper.hasPaidVip() 
						&& reader.readView.getBookInfoBean().memberBookType == 1 
						&& userStatusHelper.isBookUnlocked(reader.readView.getBookInfoBean().bookId));

		if (!canLoadChapter) {
			if (!emitter.isDisposed()) {
				StringUtils.notifyWithException(emitter);
			}
			return;
		}

		BookRepository repo = BookRepository.getInstance();
		UserStatusHelper instance = UserStatusHelper.INSTANCE;
		// 4. 获取付费章节信息（密钥）
		PayChapterInfoBean payChapterInfoBean = repo.getPayChapterInfo(instance.getUserId(), chapter.getBookId(), chapter.getChapterId());
		// Without the stored record there is no key for NE.D, so the load fails.
		if (payChapterInfoBean == null) {
			if (!emitter.isDisposed()) {
				StringUtils.notifyWithException(emitter);
			}
			return;
		}

		// 更新时间校验
		if (chapter.getUpdateTime() != 0 
			&& payChapterInfoBean.getUpdateTime() != 0 
			&& chapter.getUpdateTime() > payChapterInfoBean.getUpdateTime()) {
			// Reached when the chapter was updated after the stored record, e.g. chapter time 200
			// against record time 150; a zero on either side skips this check.
			if (!emitter.isDisposed()) {
				StringUtils.notifyWithException(emitter);
			}
			return;
		}

		java.io.File chapterFile = ChapterFileCache.getInstance().getChapterFile(String.valueOf(instance.getUserId()), String.valueOf(chapter.getBookId()), chapter.getChapterId());
		// 5. 读取并解密文件
		String fileContent = AppUtils.readFileGbk(chapterFile);

		String decryptFileContent;
		// A null or empty read result, an exception from NE.D, or an empty NE.D result below each
		// fail the load.
		if (!TextUtils.isEmpty(fileContent)) {
			try {
				decryptFileContent = NE.D(fileContent, payChapterInfoBean.getEncryptKey());
			} catch (Exception e) {
				if (!emitter.isDisposed()) {
					StringUtils.notifyWithException(emitter);
				}
				return;
			}
		} else {
			if (!emitter.isDisposed()) {
				StringUtils.notifyWithException(emitter);
			}
			return;
		}
		if (TextUtils.isEmpty(decryptFileContent)) {
			if (!emitter.isDisposed()) {
				StringUtils.notifyWithException(emitter);
			}
			return;
		}
		// 6. 分割行
		String[] split = decryptFileContent.split("\n");
		// 7. 准备分页结束项（作者的话、推荐等）
		List<Integer> readChapterEndInfoTypeList = new ArrayList<>();
		// Same entry as chapter, read again by index for its author word.
		BookChapterInfoBean beanInfo = reader.readView.getChapterList().get(chapterIndex);
		if (!TextUtils.isEmpty(beanInfo.getAuthorWord()) 
				&& beanInfo.getAuthorWord().trim().length() > 0) {
			// Author words under 243 characters add type 1 and longer ones add type 2; e.g. 100
			// characters gives 1 and 300 gives 2. Whitespace-only text adds neither.
			if (beanInfo.getAuthorWord().length() < 243) {
				readChapterEndInfoTypeList.add(Integer.valueOf(1));
			} else {
				readChapterEndInfoTypeList.add(Integer.valueOf(2));
			}
		}

		// Types are appended in the fixed order 1 or 2, then 3, 4, 5 and 6, each at most once.
		if (StringUtils.getConfigInfo() != null 
				&& StringUtils.getConfigInfo().year_end_switch == 1 
				&& AdErrorCodes.currentCode != 10003) {
			readChapterEndInfoTypeList.add(Integer.valueOf(3));
		}

		if (reader.readView.getReadChapterEndRecommendTypeInfo() != null 
				&& reader.readView.getReadChapterEndRecommendTypeInfo().recommend_type == 2 
				&& reader.readView.getRecommendBookInfo() != null) {
			boolean canLoadAd = true;
			// Google users need an extra ad-code check before type 4 is added; other users only
			// need the recommend conditions.
			if (UserStatusHelper.isGoogleUser.getValue().booleanValue()) {
				canLoadAd = AdErrorCodes.currentCode != 10002;
			}
			if (canLoadAd) {
				readChapterEndInfoTypeList.add(Integer.valueOf(4));
			}
		}

		if (NovelHelper.Companion.isCommentShown()) {
			readChapterEndInfoTypeList.add(Integer.valueOf(5));
		}

		if (payChapterInfoBean.getScore() == -1 && reader.readView.getBookInfoBean().getSource() == 2) {
			readChapterEndInfoTypeList.add(Integer.valueOf(6));
		}
		// 8. 执行分页
		List<PageItem> list = reader.paginateChapter(chapter, split, chapterIndex, false, false, readChapterEndInfoTypeList);
		// A null or empty pagination result counts as failure; only a non-empty list is emitted.
		if (list == null || list.isEmpty()) {
			if (!emitter.isDisposed()) {
				StringUtils.notifyWithException(emitter);
			}
		} else {
			if (!emitter.isDisposed()) {
				emitter.onSuccess(list);
			}
		}
	}

	public ChapterContentSource(ChapterPayManager reader, int chapterIndex) {
		this.reader = reader;
		this.chapterIndex = chapterIndex;
	}
}
