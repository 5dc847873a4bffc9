/*
 * Adapts upload events to a ResultCallback. Start and progress events are ignored. On success, a
 * file URL that begins with the statics base URL is cut to the path relative to that base; on
 * error, the message is reported with code -100.
 */
package app.user.account;

import app.main.AppSession;
import app.core.CoreModule;
import app.novel.misc.NovelHelper;
import app.upload.FileUploader;
import app.util3.common.callback.ResultCallback;

public class TextFilterListener implements FileUploader.UploadListener {
	public final UserAccountManager manager;
	public final ResultCallback callback;

	public TextFilterListener(UserAccountManager userAccountManager, ResultCallback callback) {
		this.manager = userAccountManager;
		this.callback = callback;
	}

	@Override
	public void onStart(String uuid) {

	}

	@Override
	public void onProgress(String uuid, long now, long current) {

	}


	@Override
	public void onSuccess(String uuid, String filePath) {
		// Without a callback nothing is computed. The path is rewritten only when the manager has
		// an AccountListener set; otherwise filePath is returned unchanged.
		if (this.callback != null) {
			UserAccountManager.AccountListener accountListener = manager.listener;
			if (accountListener != null) {
				// The listener is cast to CoreModule, so an AccountListener of any other type
				// throws ClassCastException here.
				CoreModule requirement = (CoreModule) accountListener;
				int appCount = AppSession.foregroundCount;

				NovelHelper.Companion helper = NovelHelper.Companion;
				String baseUrl = NovelHelper.staticsBaseUrl;
				// an empty cached base url is looked up again
				if (baseUrl != null && baseUrl.length() == 0) {
					NovelHelper.staticsBaseUrl = helper.getStaticsBaseUrl();
				}
				String fallback = " ";
				boolean startsWithBase = false;
				if (filePath != null) {
					String currentBase = NovelHelper.staticsBaseUrl;
					// A null cached base becomes "" here, and every string starts with "", so
					// startsWithBase is true for any non-null path in that case.
					startsWithBase = filePath.startsWith(currentBase == null ? "" : currentBase);
				}
				// strip the base url so that only the relative path is returned
				if (startsWithBase) {
					String currentBase = NovelHelper.staticsBaseUrl;
					// replace removes every occurrence of the base, not only the prefix: base
					// "/s/" and path "/s/img.png" give "img.png". If the base is null, the
					// fallback removes every space instead.
					filePath = filePath.replace(currentBase != null ? currentBase : fallback, "");
				}
			}
			this.callback.onSuccess(filePath);
		}
	}

	@Override
	public void onError(String uuid, String msg) {
		if (callback != null) {
			// Upload failures reach the callback with code -100 and the uploader's message.
			callback.onError(-100, msg);
		}
	}

}
