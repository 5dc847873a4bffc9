/*
 * After READ_CALENDAR is granted, this requests WRITE_CALENDAR and then puts a daily clock-in
 * reminder into the device calendar. It first checks for an existing event with the same title
 * between tomorrow and the day after the clock-in end. If none is found, it makes sure a local
 * "novel" calendar account exists. It then inserts a daily repeating event that starts tomorrow at
 * the fixed time suffix and attaches an alert reminder to it. The toast appears when the event
 * already existed or was just added, and every denial callback does nothing.
 */
package app.novel.read.page;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;

import com.cylerix.android.novel.R;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.novel.analytics.AgentHelper;
import app.util3.tools.CalendarUtils;
import app.util3.tools.DateUtils;
import app.util3.tools.PermissionUtils;
import app.util3.toast.ToastUtils;

public class CalendarReminderCallback implements PermissionUtils.PermissionCallback {

    /**
     * Dialog that supplies the host activity and clockInInfo (award and clock_end_time) for the
     * event text and date range.
     */
    public final ClockInDialog presenter;
    /**
     * The tapped view; its Context is used for strings, the ContentResolver and the toast.
     */
    public final View anchorView;

    public CalendarReminderCallback(ClockInDialog newsDetailPresenter, View addCalendarBtn) {
        presenter = newsDetailPresenter;
        anchorView = addCalendarBtn;
    }


    /**
     * Reached once READ_CALENDAR is granted; writing events needs a second grant, so the work runs
     * only inside the WRITE_CALENDAR callback.
     */
    @Override
    public void onGranted() {
        PermissionUtils.request(presenter.activity, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                AgentHelper.getInstance().logBehaviorEvent("native_calendar_get");
                View addCalendarBtn = anchorView;
                String appName = addCalendarBtn.getContext().getResources().getString(R.string.txt_name_d_common);
                String title = addCalendarBtn.getContext().getResources().getString(R.string.consume_txt_calendar_title, appName);
                String text = addCalendarBtn.getContext().getResources().getString(R.string.consume_txt_calendar_content, appName, String.valueOf(presenter.clockInInfo.award));
                // Today's date plus one day, so the first reminder is tomorrow, not today.
                String startTime = DateUtils.addDays(DateUtils.formatTime(System.currentTimeMillis(), DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE, 1);
                // The clock-in end date is shifted one day later, so the search window and the
                // repeat rule still cover the last clock-in day.
                String endTime = DateUtils.addDays(DateUtils.formatTime(presenter.clockInInfo.clock_end_time, DateUtils.FORMAT_DATE_COMPACT), DateUtils.FORMAT_DATE_COMPACT, 1);

                // Acts as a flag: 0 means no matching event is known yet, 1 means one exists or
                // was just added, which decides whether the toast shows.
                int contain = 0;// 是否包含该条事件


                Context context = addCalendarBtn.getContext();
                long longStartTime = DateUtils.parseTime(startTime + " 17-00-00", DateUtils.FORMAT_DATE_TIME);
                long longEndTime = DateUtils.parseTime(endTime , DateUtils.FORMAT_DATE_COMPACT);

                String[] projection = new String[]{
                        CalendarContract.Instances.EVENT_ID, CalendarContract.Instances.BEGIN,
                        CalendarContract.Instances.TITLE};
                ContentResolver cr = context.getContentResolver();
                // 时间段
                Uri.Builder builder = CalendarContract.Instances.CONTENT_URI
                        .buildUpon();
                // Instances.CONTENT_URI takes the window as two appended millisecond ids, begin
                // then end, and returns every event occurrence that overlaps it.
                ContentUris.appendId(builder, longStartTime);
                ContentUris.appendId(builder, longEndTime);
                // 获得匹配时间段的所有日程
                Cursor cursor = cr.query(builder.build(), projection,
                        null, null, null);
                // A null cursor ends the flow silently: no insert and no toast.
                if (cursor == null) {
                    return;
                }
                while (cursor.moveToNext()) {
                    // Column 2 is TITLE from the projection; a match is by title text only, so any
                    // event with the same localized title counts as already added.
                    if (title.equals(cursor.getString(2))) {
                        contain = 1;
                        break;
                    }
                }
                cursor.close();

                if (contain == 0) {
                    boolean isSuccess = false;
                    Context cot = addCalendarBtn.getContext();
                    // Same value as longStartTime: tomorrow's date with the fixed time suffix.
                    long calendarRemindTime = DateUtils.parseTime(startTime + " 17-00-00", DateUtils.FORMAT_DATE_TIME);
                    if (null != cot) {
                        // 检查是否有现有的账户存在 没有账号需要添加
                        // 查询日程账户
                        int cId = CalendarUtils.getCalendarAccountId(cot);
                        // A negative id means no app calendar was found, so one is created as a
                        // local, owner-level, visible calendar in the default time zone.
                        if (cId < 0) { // 不存在novel账户时
                            TimeZone timeZone = TimeZone.getDefault();
                            ContentValues value = new ContentValues();
                            value.put(CalendarContract.Calendars.NAME, "novel");
                            value.put(CalendarContract.Calendars.ACCOUNT_NAME, "reader@books.example");
                            value.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.novel");
                            value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "novel");
                            value.put(CalendarContract.Calendars.VISIBLE, 1);
                            value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
                            value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                                    CalendarContract.Calendars.CAL_ACCESS_OWNER);
                            value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
                            value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
                            value.put(CalendarContract.Calendars.OWNER_ACCOUNT, "reader@books.example");
                            value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
                            Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
                            // Creating a calendar row needs the sync-adapter caller flag plus the
                            // matching account name and type as query parameters.
                            calendarUri = calendarUri
                                    .buildUpon()
                                    .appendQueryParameter(
                                            CalendarContract.CALLER_IS_SYNCADAPTER,
                                            "true")
                                    .appendQueryParameter(
                                            CalendarContract.Calendars.ACCOUNT_NAME,
                                            "reader@books.example")
                                    .appendQueryParameter(
                                            CalendarContract.Calendars.ACCOUNT_TYPE,
                                            "com.android.novel").build();
                            Uri result = cot.getContentResolver().insert(calendarUri, value);
                            // A null insert result maps to -1, so the branch below leaves cId
                            // negative and no event is written.
                            long id = result == null ? -1 : ContentUris.parseId(result);
                            if (id >= 0) {
                                // The id is read again through CalendarUtils instead of using the
                                // inserted row id, so the same lookup that failed above must now
                                // find the new calendar.
                                cId = CalendarUtils.getCalendarAccountId(cot);
                            } else {
                                cId = -1;
                            }
                        }

                        if (cId >= 0) {
                            Calendar mCalendar = Calendar.getInstance();
                            mCalendar.setTimeInMillis(calendarRemindTime);
                            Date date = mCalendar.getTime();
                            long start = date.getTime();

                            ContentValues event = new ContentValues();
                            // The title also serves as the event UID.
                            event.put(CalendarContract.Events.UID_2445, title);
                            event.put(CalendarContract.Events.TITLE, title);
                            event.put(CalendarContract.Events.DESCRIPTION, text);
                            event.put(CalendarContract.Events.CALENDAR_ID, cId); // 插入账户ID

                            event.put(CalendarContract.Events.DTSTART, start);
                            // Repeats daily until midnight UTC at the start of endTime, written in
                            // the compact date format followed by T000000Z.
                            String rule = "FREQ=DAILY;UNTIL=" + endTime + "T000000Z";
                            event.put(CalendarContract.Events.RRULE, rule);
                            // A repeating event is given a DURATION here rather than an end time.
                            event.put(CalendarContract.Events.DURATION, "P15M");
                            event.put(CalendarContract.Events.HAS_ALARM, 1);
                            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                            // The event goes into the calendar provider's events table; a null Uri
                            // means the insert failed and no reminder is added.
                            Uri newEvent = cot.getContentResolver().insert(Uri.parse("content://com.android.calendar/events"), event);

                            if (newEvent != null) {
                                ContentValues values = new ContentValues();
                                // The reminder is linked to the new event through the id parsed
                                // from the returned event Uri.
                                values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
                                // Zero minutes with METHOD_ALERT gives an alert at the event's
                                // start time.
                                values.put(CalendarContract.Reminders.MINUTES, 0);
                                values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                                Uri uris = cot.getContentResolver().insert(Uri.parse("content://com.android.calendar/reminders"), values);
                                // Success is reported only when the reminder row is also inserted,
                                // not just the event.
                                isSuccess = uris != null;
                            }
                        }
                    }
                    // Setting contain to 1 here shares the toast below with the case where the
                    // event already existed.
                    if (isSuccess) {
                        AgentHelper.getInstance().logBehaviorEvent("native_calendar_add");
                        contain = 1;
                    }
                }
                // The same toast covers both an event found by the query and one just added; any
                // failure shows nothing.
                if (contain != 0) {
                    ToastUtils.show(addCalendarBtn.getContext().getResources().getString(R.string.consume_toast_remind), 1);
                }
            }

            // A WRITE_CALENDAR denial is ignored without feedback.
            @Override
            public void onDenied() {

            }

            @Override
            public void onDeniedForever() {

            }
        }, "android.permission.WRITE_CALENDAR");
    }

    /**
     * A READ_CALENDAR denial is ignored without feedback.
     */
    @Override
    public void onDenied() {

    }

    @Override
    public void onDeniedForever() {

    }
}
