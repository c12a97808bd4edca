/*
 * Writes to and reads the Android calendar provider through the content resolver.
 * addEventWithReminder gets a calendar id from getCalendarId, which queries the calendars table
 * and, when that table is empty, inserts a local calendar with createCalendar and queries again.
 * It then inserts the event, followed by a reminder row that points at the new event's id.
 * lacksEvent, lacksEventMatching and deleteEventsByTitle each scan every event whose DELETED
 * column is not 1 and compare titles in Java; isQueryBlocked only checks that such a query can
 * run. Only the two lacks methods and isQueryBlocked turn a SecurityException into a result.
 */
package com.garrilix.walk.utils.calendarutil;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.annotation.UiThread;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 描述:日历工具类
 */
public class CalendarUtils {


    /**
     * Content addresses of the reminders, events and calendars tables; each method parses them
     * again on every call.
     */
    private static String remindersUri = "content://com.android.calendar/reminders";
    private static String eventsUri = "content://com.android.calendar/events";
    private static String calendarsUri = "content://com.android.calendar/calendars";


    /**
     * 账户类型
     */
    private static String ACCOUNT_TYPE = "com.android.reminder";
    /**
     * 在 账号列表 中展示的名称
     */
    private static String CALENDAR_DISPLAY_NAME = "充电达人";
    /**
     * 日历名称
     */
    private static String CALENDAR_NAME = "REMINDER";
    /**
     * 账号名称（伪）
     */
    private static String ACCOUNT_NAME = "reminder@reminder.example";

    /**
     * 返回插入的日历的id， 如果 -1 表示没有
     */
    private static int getCalendarId(Context context) {
        //查询日历，没有就创建
        int calendarId = queryCalendarId(context);
        // An id of 0 or more counts as found; -1 from the query means no calendar exists yet.
        if (calendarId >= 0) {
            return calendarId;
        }

        // The new row id is not returned directly; after a successful insert, the calendar is
        // looked up again by querying.
        if (createCalendar(context) < 0) {
            return -1;
        }
        return queryCalendarId(context);
    }


    /**
     * 添加日历事件，并在开始时间前几天提醒
     *
     * @param eventStartDateTime : 开始时间，单位：ms
     * @param daysBefore         ： 提前几天提醒
     */
    @UiThread
    public static void addEventWithReminder(Context context, String title,
                                            String description, long eventStartDateTime,
                                            int daysBefore) {

        // A null context, a missing calendar and a failed event insert all return silently, so the
        // caller gets no signal of failure.
        if (context == null) {
            return;
        }

        int calendarId = getCalendarId(context);

        if (calendarId < 0) {
            return;
        }
        Calendar startCalendar = Calendar.getInstance();

        startCalendar.setTimeInMillis(eventStartDateTime);
        // Setting the millis and reading them back gives the same value, so startMills equals the
        // start time passed in.
        eventStartDateTime = startCalendar.getTime().getTime();

        startCalendar.setTimeInMillis(eventStartDateTime);

        long startMills = startCalendar.getTime().getTime();

        //结束时间 与 开始时间相同
        long endMills = startMills;


        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId); //插入指定Id的日历
        event.put(CalendarContract.Events.DTSTART, startMills); //开始时间
        event.put(CalendarContract.Events.DTEND, endMills); //结束时间
        // HAS_ALARM of 1 marks the event as having reminders, which the reminder row inserted
        // below supplies.
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider needs a time zone for events that are not all-day; the device default is
        // used.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        Uri addEventUri;
        try {

            // Any exception from this insert, such as a SecurityException without calendar write
            // permission, ends the method without adding a reminder.
            addEventUri = context.getContentResolver().insert(Uri.parse(eventsUri), event);
            if (addEventUri == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        ContentValues reminders = new ContentValues();
        // parseId reads the numeric last segment of the returned event URI, which links the
        // reminder to that event.
        reminders.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(addEventUri));
        //minutes 进行计算 例如，要在开始日期前 7 天收到提醒，请将提醒时间设为 7*24*60。
        reminders.put(CalendarContract.Reminders.MINUTES, daysBefore * 24 * 60);
        // METHOD_ALERT asks for an alert on the device; this insert is outside the try, so its
        // exceptions reach the caller.
        reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri insertReminderUri = context.getContentResolver().insert(Uri.parse(remindersUri), reminders);

        if (insertReminderUri == null) {
            return;
        }

    }


    /**
     * 创建一个新的日历账号
     *
     * @return the row ID of the newly created row, or -1 if an error occurred
     */
    private static long createCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault();

        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(calendarsUri);
        // The provider lets only sync adapters create calendars, so this flag, together with the
        // account name and type, lets the insert create one under that account; the same name is
        // also set as the owner account.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE)
                .build();
        Uri result = context.getContentResolver().insert(calendarUri, value);
        // A null URI becomes -1, which getCalendarId treats as failure.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * 查询指定标题的日历事件
     *
     * @return 已存在同标题的事件时返回 false，否则（包括无法查询时）返回 true
     */
    @UiThread
    public static boolean lacksEvent(Context context, String title) {
        Cursor cursor = null;
        try {
            //deleted ：是否已删除，0：false，1：true  查询当前的，没有被删除的日历
            cursor = context.getContentResolver().query(Uri.parse(eventsUri), null, " (" +
                    CalendarContract.Events.DELETED + " != 1)", null, null);

            // A null cursor means the query could not run, and this counts as the event being
            // absent.
            if (cursor == null) {
                return true;
            }

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String eventTitle = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
                    // An empty or null title never matches, so the method then returns true
                    // whatever the calendar holds.
                    if (!TextUtils.isEmpty(title) && title.equals(eventTitle)) {
                        return false;
                    }
                    cursor.moveToNext();
                }
            }
            return true;
        } catch (SecurityException e) {
            // 没有日历读写权限
            return true;
        } finally {
            // The finally block closes the cursor on every path, including the early return of
            // false inside the loop.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 查询指定标题和描述的日历事件
     *
     * @return 已存在标题和描述都相同的事件时返回 false，否则（包括无法查询时）返回 true
     */
    public static boolean lacksEventMatching(Context context, String title, String description) {
        Cursor cursor = null;
        try {
            //deleted ：是否已删除，0：false，1：true  查询当前的，没有被删除的日历
            cursor = context.getContentResolver().query(Uri.parse(eventsUri), null, " (" +
                    CalendarContract.Events.DELETED + " != 1)", null, null);

            if (cursor == null) {
                return true;
            }

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String eventTitle = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
                    String eventDescription = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
                    // Title and description must both be non-empty and equal to the row's values;
                    // a row with a matching title but another description does not stop the scan.
                    if (!TextUtils.isEmpty(title) && title.equals(eventTitle) && !TextUtils.isEmpty(description) && description.equals(eventDescription)) {
                        return false;
                    }
                    cursor.moveToNext();
                }
            }
            return true;
        } catch (SecurityException e) {
            // 没有日历读写权限
            return true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 查询当前存在的日历，不创建
     */
    private static int queryCalendarId(Context context) {
        // No selection or sort order is given, so the id is that of the first calendar the
        // provider returns, whatever account it belongs to.
        Cursor cursor = context.getContentResolver().query(Uri.parse(calendarsUri),
                null, null, null, null);

        if (null == cursor) { //查询返回空值
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }
        try {
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                // Only the first row is read; any other calendars are ignored.
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }


    /**
     * 删除指定标题的日历事件
     */
    @UiThread
    public static void deleteEventsByTitle(Context context, String title) {
        if (context == null) {
            return;
        }
        //deleted ：是否已删除，0：false，1：true  查询当前的，没有被删除的日历
        Cursor cursor = context.getContentResolver().query(Uri.parse(eventsUri), null, " (" +
                CalendarContract.Events.DELETED + " != 1)", null, null);

        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }

        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    String eventTitle = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
                    // Rows with a different title, and every row when title is empty, are skipped
                    // by advancing the cursor before continue, so the loop still ends.
                    if (TextUtils.isEmpty(title) || !title.equals(eventTitle)) {
                        cursor.moveToNext();
                        continue;
                    }
                    int id = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID));
                    // Each match is deleted by its own _ID appended to the events URI, while the
                    // cursor over the earlier query stays open.
                    Uri deleteUri = ContentUris.withAppendedId(Uri.parse(eventsUri), id);
                    int rows = context.getContentResolver().delete(deleteUri, null, null);
                    if (rows == -1) {
                        return;
                    }
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * 是否无法查询 日历
     *
     * @return boolean
     */
    public static boolean isQueryBlocked(Context context) {
        Cursor cursor = null;
        try {
            //deleted ：是否已删除，0：false，1：true  查询当前的，没有被删除的日历
            cursor = context.getContentResolver().query(Uri.parse(eventsUri), null, " (" +
                    CalendarContract.Events.DELETED + " != 1)", null, null);

            // Only whether the query runs is checked; an empty result still returns false.
            if (cursor == null) {
                return true;
            }
            return false;
        } catch (SecurityException e) {
            // 没有日历读写权限
            return true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


}
