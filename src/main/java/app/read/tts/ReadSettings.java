/*
 * Holds the reader's display and speech preferences. Most getters read shared preferences on first
 * use and cache the value in a public field. Object values stay cached once non-null, but boolean,
 * numeric and string values are read again while the cached value still equals its unset value, so
 * a stored false or zero is fetched on every call. isLongBrightness, isClickLeftToNext and
 * getBrightness read the preference on every call. One shared instance is created lazily.
 */
package app.read.tts;

import android.text.TextUtils;

import app.util3.tools.SharedPrefs;
import app.settings.AdErrorCodes;
import app.util2.AppUtils;

/**
 * 阅读设置
 */
public class ReadSettings {

    public BgColor bgColor;
    public PageMode pageMode;

    public int autoReadTime;
    public boolean volumeTurn;
    public boolean eyeMode;
    public boolean portrait;
    public String timbre;
    public TextSize textSize;
    public RowSpacing rowSpacing;
    public float speechRate;

    public SharedPrefs prefs;

    public volatile static ReadSettings instance;

    public static ReadSettings getInstance() {
        if (instance == null) {
            synchronized (ReadSettings.class) {
                if (instance == null) {
                    instance = new ReadSettings();
                }
            }
        }
        return instance;
    }

    public ReadSettings() {
        prefs = SharedPrefs.getInstance(AppUtils.getInstance().appContext);
    }

    /**
     * 是否竖屏
     */
    public boolean isPortrait() {
        if (!portrait) {
            portrait = prefs.preferences.getBoolean("save_is_portrait", true);
        }
        return portrait;
    }


    /**
     * 获取字体大小
     */
    public TextSize getTextSize() {
        if (textSize == null) {
            //默认大号
            int textSizePref = prefs.preferences.getInt("shared_read_text_size", TextSize.LARGE.ordinal());
            // The stored int is used directly as an index into values(), so it must lie between 0
            // and 3, and reordering TextSize changes what saved values mean.
            textSize = TextSize.values()[textSizePref];
        }
        return textSize;
    }

    /**
     * 获取语速
     */
    public float getSpeechRate() {
        // Zero counts as not yet loaded; with nothing stored, the default rate of 1 is returned
        // and cached.
        if (speechRate == 0) {
            float speechRatePref = prefs.preferences.getFloat("save_read_speech_rate", 1);
            speechRate = speechRatePref;
        }
        return speechRate;
    }

    /**
     * 获取行距
     */
    public RowSpacing getRowSpacing() {
        if (rowSpacing == null) {
            // This setting is saved by constant name, not ordinal, so valueOf needs an exact name;
            // MEDIUM is the default.
            String rowSpacingName = prefs.preferences.getString("SHARED_READ_ROW_DISTANCE", RowSpacing.MEDIUM.name());
            rowSpacing = RowSpacing.valueOf(rowSpacingName);
        }
        return rowSpacing;
    }

    /**
     * 获取音色
     */
    public String getTimbre() {
        if (TextUtils.isEmpty(timbre)) {
            // The default voice depends on the app code: 10001 gets one default and any other code
            // gets another. A stored choice overrides both.
            if (10001 == AdErrorCodes.appCode) {
                timbre = prefs.preferences.getString("save_read_timbre", "en-us-x-iom-local");
            } else {
                timbre = prefs.preferences.getString("save_read_timbre", "id-id-x-ide-local");
            }
        }
        return timbre;
    }


    /**
     * 是否长亮
     */
    public boolean isLongBrightness() {
        return prefs.preferences.getBoolean("shared_read_is_long_brightness", true);
    }

    /**
     * 获取背景颜色
     */
    public BgColor getBgColor() {
        if (bgColor == null) {
            int bgPreference = prefs.preferences.getInt("shared_read_bg", 0);
            // This is an ordinal index into BgColor, valid from 0 to 10, and it defaults to the
            // first theme.
            bgColor = BgColor.values()[bgPreference];
        }
        return bgColor;
    }

    /**
     * 获取翻页模式
     */
    public PageMode getPageMode() {
        if (pageMode == null) {
            //默认滚动模式
            int pageModePreference = prefs.preferences.getInt("shared_read_mode", 4);
            pageMode = PageMode.values()[pageModePreference];
        }
        return pageMode;
    }

    /**
     * 是否护眼模式
     */
    public boolean isEyeMode() {
        if (!eyeMode) {
            eyeMode = prefs.preferences.getBoolean("save_is_eye_mode", false);
        }
        return eyeMode;
    }

    /**
     * 是否支持音量键翻页
     */
    public boolean isVolumeTurn() {
        if (!volumeTurn) {
            volumeTurn = prefs.preferences.getBoolean("save_is_volume_turn", false);
        }
        return volumeTurn;
    }

    /**
     * 是否是点击左侧区域翻页
     */
    public boolean isClickLeftToNext() {
        return prefs.preferences.getBoolean("save_is_click_left_to_next", false);
    }


    public int getAutoReadTime() {
        // 10 is also the default, so while the cached value is 10 or 0 the preference is read
        // again on each call. Any other stored time stays cached.
        if (autoReadTime == 10 || autoReadTime == 0) {
            autoReadTime = prefs.preferences.getInt("save_auto_read_time", 10);
        }
        return autoReadTime;
    }

    public int getBrightness() {
        return prefs.preferences.getInt("shared_read_brightness", -1);
    }

}
