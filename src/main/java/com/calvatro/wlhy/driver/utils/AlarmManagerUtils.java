/*
 * Keeps a single pending service start in static state: setExactServiceAlarm replaces the stored
 * PendingIntent and schedules it, and cancelServiceAlarm cancels using that same stored
 * PendingIntent. Callers read and set repeatAlarm; this class only ever clears it.
 */
package com.calvatro.wlhy.driver.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 定时启动Service的闹钟（一次性精确闹钟；repeatAlarm为true时由Service自己再次设置）
 */
public class AlarmManagerUtils {

    /**
     * While true, the started service sets the next alarm itself.
     */
    public static boolean repeatAlarm;

    /**
     * The application context is kept so that cancelling still works after the caller's own
     * context has gone.
     */
    private static Context appContext;

    private static PendingIntent pendingIntent;

    /**
     * Starts the intent's service once, intervalMs from now. Replaces the alarm set before.
     */
    public static void setExactServiceAlarm(Context context, Intent intent, long intervalMs) {
        appContext = context.getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        // With request code 0 and FLAG_UPDATE_CURRENT, an equal intent reuses the existing
        // PendingIntent and updates its extras, so scheduling it again replaces the earlier alarm.
        // FLAG_IMMUTABLE is added from API 23, where the flag exists.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        pendingIntent = PendingIntent.getService(appContext, 0, intent, flags);
        // RTC_WAKEUP uses wall-clock time and wakes the device; an interval of 150000 fires 2.5
        // minutes from now.
        long triggerAt = System.currentTimeMillis() + intervalMs;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            // Without the exact-alarm permission the system may deliver it a little later.
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        }
    }

    /**
     * Cancels the alarm set last and stops the repeating.
     */
    public static void cancelServiceAlarm() {
        repeatAlarm = false;
        // Nothing has been scheduled through this class yet, or it was already cancelled;
        // repeatAlarm has still been cleared above.
        if (appContext == null || pendingIntent == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // Cancelling the PendingIntent itself also invalidates any copy of it. The field is
        // cleared so a second cancel returns early.
        pendingIntent.cancel();
        pendingIntent = null;
    }
}
