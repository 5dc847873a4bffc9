/*
 * Runs once the user confirms clearing the cache: it deletes the current user's chapter cache
 * folder and the splash video cache, then sets the shown cache size to "0" and shows a success
 * toast.
 */
package app.novel.person.ui;

import android.widget.TextView;
import android.widget.Toast;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.setting.view.SettingActivity;

import app.read.tts.ChapterFileCache;
import g.e.a.d.prompt.UserStatusHelper;
import app.splash.cache.SplashVideoCache;
import app.base.FileUtils;
import app.util2.AppUtils;
import app.util3.dialog.CenterDialogView;

import java.io.File;

public final class ClearCacheConfirmListener implements CenterDialogView.OnConfirmListener { 	

public final SettingActivity activity;

public ClearCacheConfirmListener(SettingActivity settingActivity) {
	this.activity = settingActivity;
}

@Override
public final void onClearConfirmed() {
	SettingActivity this$0 = this.activity;
	// 删除当前用户的章节缓存
	ChapterFileCache mInstance = ChapterFileCache.getInstance();
	String userId = String.valueOf(UserStatusHelper.INSTANCE.getUserId());
	// The path is the cache dir with the user id and a separator appended, so only that user's
	// folder goes; for example, id 42 gives cacheDir + "42/" on Android.
	app.util3.AppUtils.deleteRecursively(mInstance.getCacheDir() + userId + File.separator);
	// 删除开屏视频缓存
	String videoCachePath = SplashVideoCache.getCacheDirectory();
	File file;
	// An empty or null path yields no file, and both video delete steps are skipped.
	if (android.text.TextUtils.isEmpty(videoCachePath)) {
		file = null;
	} else {
		file = new File(videoCachePath);
	}
	if (file != null) {
		// A directory is removed with its contents, while a plain existing file is deleted on its
		// own.
		if (file.isDirectory()) {
			FileUtils.deleteDirectory(file);
		} else if (file.exists() && file.isFile()) {
			file.delete();
		}
	}
	((TextView) this$0._$_findCachedViewById(R.id.tv_cache_size)).setText("0");
	Toast.makeText(this$0, this$0.getResources().getString(R.string.setting_toast_cache_successful), 0).show();
}
}
