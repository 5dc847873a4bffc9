/*
 * Static helpers, each doing one small step for its callers. Many build text, either by `+`
 * concatenation or by appending to a caller's StringBuilder and returning the builder's whole
 * contents. Others write SharedPreferences values, set view colours or text, inflate layouts, pass
 * messages to several loggers, or wrap Kotlin null checks around a result. The class keeps no
 * state, so calls can come in any order. Builders, maps, lists, parcels and views passed in are
 * changed in place and stay with the caller.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.core.http.HttpClient;
import app.util2.AppUtils;

import com.applovin.impl.mediation.g_2;
import com.applovin.impl.sdk.w;
import com.cylerix.android.novel.IApplication;
import com.cylerix.android.novelcore.config.entity.ConfigInfo;
import com.google.android.exoplayer2.util.Log;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzdw;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.measurement.internal.zzgi;
import com.ironsource.mediationsdk.adunit.b.b;
import com.ironsource.mediationsdk.adunit.b.d_2;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.sdk.utils.Logger;
import com.mbridge.msdk.c.a_2;
import com.mbridge.msdk.c.b_2;
import com.mbridge.msdk.foundation.tools.v;
import com.vungle.warren.VungleLogger;
import com.vungle.warren.error.VungleException;

import g.h.a.a.d.d.e_2;
import g.h.a.a.d.d.h_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.SingleEmitter;
import kotlin.jvm.internal.Intrinsics;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {

    /**
     * Integer.toHexString renders negative values as their unsigned two's-complement form, so 255
     * appends "ff" and -1 appends "ffffffff". The return value is everything in the builder, not
     * only the new digits.
     */
    public static String appendHex(int value, StringBuilder stringBuilder) {
        stringBuilder.append(Integer.toHexString(value));

        return stringBuilder.toString();
    }

    public static void appendHexWithSuffix(int value, StringBuilder stringBuilder, String suffix) {
        stringBuilder.append(Integer.toHexString(value));
        stringBuilder.append(suffix);
    }

    /**
     * The result starts with a space and uses each object's toString(). A missing adapter or
     * layout manager prints as "null" rather than failing.
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder stringBuilder) {
        // RecyclerView.exceptionLabel() is package-private; this is the text it builds.
        stringBuilder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());

        return stringBuilder.toString();
    }

    public static String concatFourStrings(String t1, String t2, String t3, String t4) {
        return t1 + t2 + t3 + t4;
    }

    public static String concatFiveStrings(String t1, String t2, String t3, String t4, String t5) {
        return t1 + t2 + t3 + t4 + t5;
    }

    /**
     * Each int is autoboxed to an Integer. The entries are put in argument order, so a repeated
     * key keeps the value given last.
     */
    public static void putFourEntries(int value, HashMap hashMap, String string, int value2, String string2, int value3, String string3, int value4, String string4) {
        hashMap.put(string, value);
        hashMap.put(string2, value2);
        hashMap.put(string3, value3);
        hashMap.put(string4, value4);
    }

    /**
     * The string parameter is only the message for the Kotlin null check. getString throws
     * Resources.NotFoundException for an unknown id before that check runs.
     */
    public static String getResourceString(IApplication application, int resId, String string) {
        String string2;
        string2 = application.getResources().getString(resId);
        Intrinsics.checkNotNullExpressionValue(string2, string);
        return string2;
    }

    /**
     * Only `context` is null-checked and used to start the activity. The Intent's source context
     * is `activity`.
     */
    public static void startActivityFor(Context context, String paramName, Context activity, Class<?> activityClass) {
        Intrinsics.checkNotNullParameter(context, paramName);
        context.startActivity(new Intent(activity, activityClass));
    }

    public static String appendSimpleName(Class<?> type, StringBuilder stringBuilder, String suffix) {
        stringBuilder.append(type.getSimpleName());
        stringBuilder.append(suffix);

        return stringBuilder.toString();
    }

    /**
     * Each save opens its own editor. apply() updates the in-memory preferences at once and writes
     * to disk asynchronously, so two saves made back to back are not one atomic commit.
     */
    public static void savePrefInt(SharedPreferences preferences, String key, int version) {
        preferences.edit().putInt(key, version).apply();
    }

    public static float getViewDimension(View view, int resId) {
        return view.getContext().getResources().getDimension(resId);
    }

    public static void savePrefLong(SharedPreferences preferences, String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * Java concatenates from left to right once a String is involved, so the int is appended as
     * decimal text: "v" with 3 gives "v3".
     */
    public static String concatStringInt(String uri, int method) {
        return uri + method;
    }

    public static void savePrefString(SharedPreferences preferences, String key, String path) {
        preferences.edit().putString(key, path).apply();
    }

    public static String concatStringIntString(String uri, int method, String path) {
        return uri + method + path;
    }

    /**
     * The colour is resolved through `view`'s context but painted on `toolbar`.
     * ContextCompat.getColor takes the context's theme into account where the platform supports
     * it.
     */
    public static void setBackgroundColorRes(View view, int colorResId, View toolbar) {
        toolbar.setBackgroundColor(ContextCompat.getColor(view.getContext(), colorResId));
    }

    public static String concatStringIntStringInt(String uri, int method, String path, int proTyp) {
        return uri + method + path + proTyp;
    }

    /**
     * The tint colour comes from `context`'s resources, while `context1` and `fileName` are passed
     * on to build the drawable.
     */
    public static Drawable getTintedDrawable(Context context, int tint, Context context1, int fileName) {
        return app.util3.AppUtils.getTintedDrawable(context1, fileName, context.getResources().getColor(tint));
    }

    public static String concatMixedFive(String uri, int method, String path, int proTyp, String type) {
        return uri + method + path + proTyp + type;
    }

    /**
     * The builder gets the text from g_2.b(source), then uri, then the Bundle's toString(). Its
     * full text and proTyp are then passed to bundle.c.
     */
    public static void reportBundleEvent(g_2 source, StringBuilder stringBuilder, String uri, Bundle path, w bundle, String proTyp) {
        stringBuilder.append(g_2.b(source));
        stringBuilder.append(uri);
        stringBuilder.append(path);

        bundle.c(proTyp, stringBuilder.toString());
    }

    public static String concatStringLong(String uri, long adType) {
        return uri + adType;
    }

    public static void setTextColorRes(Dialog readSettingDialog2, int colorResId, TextView nameTextView) {
        nameTextView.setTextColor(readSettingDialog2.getContext().getResources().getColor(colorResId));
    }

    public static String concatStringLongString(String uri, long adType, String path) {
        return uri + adType + path;
    }

    /**
     * A new h_2 is built from the builder and callback and handed straight to the static h_2.d;
     * nothing is returned to the caller.
     */
    public static void enqueueRequest(h_2.b builder, e_2 callback) {
        h_2.d(new h_2(builder, callback));

    }

    public static String concatUri(String uri, Uri file) {
        return uri + file;
    }

    /**
     * This and the next two helpers differ only in the accessor (zzd, zzj or zzk) chosen on the
     * object returned by zzaz(). Each then passes the message to zza.
     */
    public static void logAnalyticsError(zzgi measurement, String uri) {
        measurement.zzaz().zzd().zza(uri);
    }

    public static String concatFragment(String filePath, Fragment other, String newLocation) {
        return filePath + other + newLocation;
    }

    public static void logAnalyticsInfo(zzgi measurement, String uri) {
        measurement.zzaz().zzj().zza(uri);
    }

    public static String concatFile(String uri, File url) {
        return uri + url;
    }

    public static void logAnalyticsWarning(zzgi measurement, String uri) {
        measurement.zzaz().zzk().zza(uri);
    }

    /**
     * Unlike plain `+`, new StringBuilder(null) throws NullPointerException, so a null `uri` fails
     * here instead of becoming "null".
     */
    public static String concatStrings(String uri, String path) {
        StringBuilder sb = new StringBuilder(uri);
        sb.append(path);
        return sb.toString();
    }

    /**
     * `a` is an inner class of d_2, so each entry needs the `owner` instance. A second put with
     * the same event key replaces the earlier entry.
     */
    public static void putNewAdEntry(d_2 owner, int placementId, int errorCode, Map errorDataMap, b adErrorEvent) {
        errorDataMap.put(adErrorEvent, owner.new a(placementId, errorCode));
    }

    /**
     * Multiplication binds before subtraction. For example, rawData 100, dataSizeInBytes 4,
     * minFrameSize 2 and frameSize1 8 give 100 - (4 + 2) * 8 = 52. Large products wrap silently in
     * int arithmetic.
     */
    public static int computeOffset(int dataSizeInBytes, int minFrameSize, int frameSize1, int rawData) {
        return rawData - (dataSizeInBytes + minFrameSize) * frameSize1;
    }

    /**
     * Fails the Single with a bare Exception that carries no message.
     */
    public static void notifyWithException(SingleEmitter<?> emitter) {
        emitter.onError(new Exception());
    }

    public static String concatPair(String d, String d1) {
        String s= d + d1;
        return s;
    }

    /**
     * The hash of the suffix from `partNameCharsToRemove` onwards is used as the anchor id, and
     * `minSize` is used as the rule verb. An index past the string's length throws
     * StringIndexOutOfBoundsException.
     */
    public static void addRuleByHashOfSuffix(String fileExt, int partNameCharsToRemove, RelativeLayout.LayoutParams layoutParams, int minSize) {
        layoutParams.addRule(minSize, fileExt.substring(partNameCharsToRemove).hashCode());
    }

    public static String concatStringStringInt(String d, String d1, int d2) {
        return d + d1 + d2;
    }

    /**
     * Logs through the imported Log class rather than android.util.Log.
     */
    public static void logWarningWithIndex(String x, int y, String tag) {
        Log.w(tag, x + y);
    }

    public static String concatThreeStrings(String d, String d1, String d2) {
        return d + d1 + d2;
    }

    /**
     * Builds a new Bundle holding one string entry.
     */
    public static Bundle createStringBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static void logAdsError(String x, int y, String tag) {
        zzdw.zze(tag, x + y);
    }

    public static void reportConcatenatedEvent(String firstPart, String secondPart, w bundle, String proTyp) {
        String eventLabel = firstPart + secondPart;

        bundle.b(proTyp, eventLabel);
    }

    /**
     * append(char) adds the character itself, not its numeric code: 7 and ',' give "7,".
     */
    public static String appendIntChar(StringBuilder sb, int value, char delimiter) {
        sb.append(value);
        sb.append(delimiter);
        return sb.toString();
    }

    public static void logErrorTagged(String x, String y, String tag) {
        android.util.Log.e(tag, x + y);
    }

    public static String appendIntString(StringBuilder sb, int value, String extra) {
        sb.append(value);
        sb.append(extra);
        return sb.toString();
    }

    public static void logWarningAndroid(String x, String y, String tag) {
        android.util.Log.w(tag, x + y);
    }

    public static String appendStringChar(StringBuilder sb, String delimiter, char extra) {
        sb.append(delimiter);
        sb.append(extra);
        return sb.toString();
    }

    public static void logDebugTagged(String x, String y, String tag) {
        v.a(tag, x + y);
    }

    public static String appendTwoStrings(StringBuilder sb, String part1, String part2) {
        sb.append(part1);
        sb.append(part2);
        return sb.toString();
    }

    /**
     * The message is built in the order part1, part2, part3. A null part1 throws in the
     * StringBuilder constructor.
     */
    public static void logInfoTagged(String part1, String part2, String part3, String tag) {
        Logger.i(tag, new StringBuilder(part1).append(part2).append(part3).toString());
    }

    public static String appendLongString(StringBuilder sb, long value, String extra) {
        sb.append(value);
        sb.append(extra);
        return sb.toString();
    }

    /**
     * `angle` is in radians: sin(π/2) * 2 + 1 = 3.
     */
    public static double sinScaleOffset(double angle, double multiplier, double offset) {
        return Math.sin(angle) * multiplier + offset;
    }

    public static void logWarningMessage(String x, String y, String tag) {
        Log.w(tag, x + y);
    }

    /**
     * The product is formed before the integer division, which truncates. For example, 7 * 3 / 2 +
     * 1 = 21 / 2 + 1 = 11. An offset of zero throws ArithmeticException.
     */
    public static int scaleAndOffset(int value, int alpha, int offset, int beta) {
        return value * alpha / offset  + beta;
    }

    /**
     * `x + e` uses the Throwable's toString(), the class name followed by its message.
     */
    public static void logDebugThrowable(String x, Throwable e, String tag) {
        v.d(tag, x + e);
    }

    public static String appendStringsAndInt(StringBuilder sb, String s1, String s2, int value) {
        sb.append(s1);
        sb.append(s2);
        sb.append(value);
        return sb.toString();
    }

    /**
     * Linear remap, shifting by `offset`, scaling by `beta` and adding `sigmaSq`: (5 - 1) * 2 + 3
     * = 11.
     */
    public static double interpolateDouble(double value, double offset, double beta, double sigmaSq) {
        return (value - offset) * beta + sigmaSq;
    }

    /**
     * The caller's builder keeps the appended value after the text is set.
     */
    public static void setTextFromBuilder(StringBuilder sb, int value, TextView textView) {
        sb.append(value);
        textView.setText(sb.toString());
    }

    /**
     * The Context for the LayoutInflater comes from `parent`, while `rootViewLoading` decides
     * layout params and attachment. With attachToRoot true, inflate returns the root rather than
     * the new view.
     */
    public static View inflateLayout(ViewGroup parent, int layoutId, ViewGroup rootViewLoading, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, rootViewLoading, attachToRoot);
    }

    public static String appendThreeStrings(StringBuilder sb, String part1, String part2, String part3) {
        sb.append(part1);
        sb.append(part2);
        sb.append(part3);
        return sb.toString();
    }

    public static void appendMixedFour(StringBuilder sb, int value1, String part1, int value2, String part2) {
        sb.append(value1);
        sb.append(part1);
        sb.append(value2);
        sb.append(part2);
    }

    public static void appendStringCharString(StringBuilder sb, String part1, char delimiter, String part2) {
        sb.append(part1);
        sb.append(delimiter);
        sb.append(part2);
    }

    public static String appendFourStrings(StringBuilder sb, String part1, String part2, String part3, String part4) {
        sb.append(part1);
        sb.append(part2);
        sb.append(part3);
        sb.append(part4);
        return sb.toString();
    }

    public static void appendStringLongString(StringBuilder sb, String part1, long id, String part2) {
        sb.append(part1);
        sb.append(id);
        sb.append(part2);
    }

    /**
     * Prefixes the parser's current position description so a message points at where parsing
     * stopped.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder stringBuilder, String attribute) {
        stringBuilder.append(parser.getPositionDescription());
        stringBuilder.append(attribute);
        return stringBuilder.toString();
    }

    /**
     * The builder's full contents, including any earlier text, become the verbose message.
     */
    public static void logVerboseBuilder(StringBuilder stringBuilder, String instanceId, String adData, IronLog ironLogger) {
        stringBuilder.append(instanceId);
        stringBuilder.append(adData);
        ironLogger.verbose(stringBuilder.toString());
    }

    /**
     * Arrays.copyOf truncates to argsSize or pads with nulls, which format as "null". A negative
     * size throws. String.format uses the default locale; `language` is only the null-check
     * message.
     */
    public static String formatArgsChecked(Object[] objArr, int argsSize, String format, String language) {
        String string;
        string = String.format(format, Arrays.copyOf(objArr, argsSize));
        Intrinsics.checkNotNullExpressionValue(string, language);
        return string;
    }

    public static void appendThreeToBuilder(StringBuilder sb, String part1, String part2, String part3) {
        sb.append(part1);
        sb.append(part2);
        sb.append(part3);
    }

    /**
     * StringBuffer is the synchronized counterpart of StringBuilder.
     */
    public static StringBuffer newStringBuffer(String s) {
        return new StringBuffer().append(s);
    }

    public static void appendFourToBuilder(StringBuilder sb, String part1, String part2, String part3, String part4) {
        sb.append(part1);
        sb.append(part2);
        sb.append(part3);
        sb.append(part4);
    }

    /**
     * Appending avoids new StringBuilder(char), which would widen the char to an int and take it
     * as a capacity, leaving the builder empty.
     */
    public static StringBuilder newBuilderFromChar(char c) {
        return new StringBuilder().append(c);
    }

    /**
     * A Throwable without a message appends "null".
     */
    public static void logErrorThrowable(Throwable e, StringBuilder stringBuilder, String tag) {
        stringBuilder.append(e.getMessage());
        v.a(tag, stringBuilder.toString());
    }

    public static StringBuilder newBuilderFromString(String s) {
        return new StringBuilder().append(s);
    }

    /**
     * `locale` is only the null-check message and does not select a Locale. The padding and
     * truncation rules match formatArgsChecked.
     */
    public static void formatToView(Object[] args, int size, String format, String locale, TextView invitationNumberTextView) {
        String result;
        result = String.format(format, Arrays.copyOf(args, size));
        Intrinsics.checkNotNullExpressionValue(result, locale);
        invitationNumberTextView.setText(result);
    }

    public static StringBuilder newBuilderStringIntString(String s, int i, String s2) {
        return new StringBuilder().append(s).append(i).append(s2);
    }

    /**
     * Same inflation as inflateLayout. The returned view is null-checked, and the check fails with
     * `message`.
     */
    public static View inflateChecked(ViewGroup parent, int layoutId, ViewGroup viewGroup, boolean z, String message) {
        View inflate;
        inflate = LayoutInflater.from(parent.getContext()).inflate(layoutId, viewGroup, z);
        Intrinsics.checkNotNullExpressionValue(inflate, message);
        return inflate;
    }

    public static StringBuilder newBuilderMixedFive(String part1, int number, String part2, int number2, String part3) {
        return new StringBuilder().append(part1).append(number).append(part2).append(number2).append(part3);
    }

    /**
     * Here the null check covers `parent` before it is used, instead of covering the result.
     */
    public static View inflateNamed(ViewGroup parent, String message, int layoutId, ViewGroup viewGroup, boolean z) {
        Intrinsics.checkNotNullParameter(parent, message);
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, viewGroup, z);
    }

    /**
     * String hash plus i, times i2, wrapping on int overflow: for "a" (hash 97), 3 and 2 the
     * result is (97 + 3) * 2 = 200.
     */
    public static int hashCombine(String s, int i, int i2) {
        return (s.hashCode() + i) * i2;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unknown colour string before the
     * lookup. findViewById returns null if the id is not in `subscribeItemView`.
     */
    public static View setTextColorAndGetView(String color, TextView textView, View subscribeItemView, int index) {
        textView.setTextColor(Color.parseColor(color));
        return subscribeItemView.findViewById(index);
    }

    public static StringBuilder newBuilderStringLongString(String s, long j, String s2) {
        return new StringBuilder().append(s).append(j).append(s2);
    }

    /**
     * TimeUnit.toMillis converts to milliseconds, so 2 SECONDS becomes 2000, and it saturates at
     * Long.MAX_VALUE instead of overflowing. The value is boxed as a Long.
     */
    public static com.applovin.impl.sdk.d.b createDurationValue(TimeUnit timeUnit, long duration, String key) {
        return com.applovin.impl.sdk.d.b.a(key, Long.valueOf(timeUnit.toMillis(duration)));
    }

    public static StringBuilder newBuilderTwoStrings(String s, String s2) {
        return new StringBuilder().append(s).append(s2);
    }

    /**
     * Reads through the AppUtils singleton and its config manager each time and caches nothing.
     */
    public static ConfigInfo getConfigInfo() {
        return AppUtils.getInstance().getConfigManager().getConfigInfo();
    }

    public static StringBuilder newBuilderThreeStrings(String s, String s2, String s3) {
        return new StringBuilder().append(s).append(s2).append(s3);
    }

    /**
     * The long is autoboxed and stored before the HttpClient singleton is fetched, so the map is
     * changed even if the caller ignores the result.
     */
    public static HttpClient putLongAndGetInstance(long j, HashMap hashMap, String str) {
        hashMap.put(str, j);
        return HttpClient.getInstance();
    }

    public static StringBuilder newBuilderFiveStrings(String s, String s2, String s3, String s4, String s5) {
        return new StringBuilder().append(s).append(s2).append(s3).append(s4).append(s5);
    }

    /**
     * The parcel is recycled right after the binder is read, so the caller must not touch it
     * afterwards.
     */
    public static IObjectWrapper readWrapper(Parcel parcel) {
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return asInterface;
    }

    public static StringBuilder newBuilderStringBoolString(String s, boolean z, String s2) {
        return new StringBuilder().append(s).append(z).append(s2);
    }

    public static a_2 resolveMbridgeAd(b_2 settings) {
        return settings.b(com.mbridge.msdk.foundation.controller.a.d().g());
    }

    /**
     * The int and string are appended to `sb`, and its whole text is copied into the buffer. A new
     * builder seeded with str2 is returned, while `sb` itself keeps its contents.
     */
    public static StringBuilder appendAndBufferNewBuilder(StringBuilder sb, int value, String str, StringBuffer stringBuffer, String str2) {
        sb.append(value);
        sb.append(str);
        stringBuffer.append(sb.toString());
        return new StringBuilder().append(str2);
    }

    public static com.mbridge.msdk.foundation.same.report.g_2 buildReportEvent(String eventType) {
        return new com.mbridge.msdk.foundation.same.report.g_2.a(eventType).a();
    }

    /**
     * Same flush-then-restart pattern as above, but the target is another StringBuilder.
     */
    public static StringBuilder appendToBuilderNew(StringBuilder sb, int value, StringBuilder sb2, String str) {
        sb.append(value);
        sb2.append(sb.toString());
        return new StringBuilder().append(str);
    }

    /**
     * Float version of interpolateDouble: (5 - 1) * 2 + 3 = 11.
     */
    public static float interpolateFloat(float value, float offset, float slope, float intercept) {
        return (value - offset) * slope + intercept;
    }

    public static StringBuilder appendTwoAndBufferNew(StringBuilder sb, String str, String str2, StringBuffer stringBuffer, String str3) {
        sb.append(str);
        sb.append(str2);
        stringBuffer.append(sb.toString());
        return new StringBuilder().append(str3);
    }

    /**
     * Logs first, then returns the exception without throwing it, so the caller decides whether to
     * throw.
     */
    public static VungleException logVungleAndCreate(VungleLogger.LoggerLevel loggerLevel, String str, String str2, int i2) {
        VungleLogger.e(loggerLevel, str, str2);
        return new VungleException(i2);
    }

    public static StringBuilder appendToBuilderAndNew(StringBuilder sb, String str, StringBuilder sb2, String str2) {
        sb.append(str);
        sb2.append(sb.toString());
        return new StringBuilder().append(str2);
    }

    /**
     * The image view is checked before the list is read, so a null view fails first. An index
     * outside the list throws IndexOutOfBoundsException, and a null element fails the second
     * check.
     */
    public static Object getListItemChecked(ImageView imageView, String str, ArrayList arrayList, int i2, String str2) {
        Intrinsics.checkNotNullExpressionValue(imageView, str);
        Object obj = arrayList.get(i2);
        Intrinsics.checkNotNullExpressionValue(obj, str2);
        return obj;
    }

    public static HashMap newHashMapSingle(String key, String value) {
        HashMap hashMap = new HashMap();
        hashMap.put(key, value);
        return hashMap;
    }

    /**
     * name() gives the enum constant's name, which is passed with i2 and the list to zzh.zzh
     * before the element at i3 is read.
     */
    public static Object logAndGetItem(zzbl operation, int i2, List list, int i3) {
        zzh.zzh(operation.name(), i2, list);
        return list.get(i3);
    }

    /**
     * Same epoch milliseconds as System.currentTimeMillis, with a Date allocated per call.
     */
    public static long getCurrentTimeMillis() {
        return new Date().getTime();
    }

    /**
     * Counts back from the end: i = 1 returns the last element, while i = 0 or i greater than the
     * size throws.
     */
    public static Object getFromEnd(List list, int i) {
        return list.get(list.size() - i);
    }

    /**
     * The returned map keeps insertion order. The context is only null-checked.
     */
    public static LinkedHashMap newLinkedHashMap(Context context, String str) {
        Intrinsics.checkNotNullParameter(context, str);
        return new LinkedHashMap();
    }

    public static String concatIntString(int value, String timeStamp) {
        return value + timeStamp;
    }

    /**
     * The map is copied first, so later changes to `hashMap` do not show through. Writes to the
     * result throw UnsupportedOperationException.
     */
    public static Map copyUnmodifiable(HashMap hashMap) {
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    /**
     * `capacity` only sizes the initial buffer and never limits or changes the output.
     */
    public static String buildWithCapacity(int capacity, String part1, int value) {
        return new StringBuilder(capacity).append(part1).append(value).toString();
    }

    /**
     * Building through append(char) keeps the character as text: 'A' and 5 give "A5", not the sum
     * of 'A''s code and 5.
     */
    public static void setTextCharInt(char c, int i2, TextView textView) {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(c);
        sb.append(i2);
        textView.setText(sb.toString());
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        // Whitespace is not trimmed, so " " counts as not empty.
        return text == null || text.length() == 0;
    }
}
