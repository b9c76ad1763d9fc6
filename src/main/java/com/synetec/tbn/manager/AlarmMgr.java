/*
 * Schedules and cancels one-shot exact alarms that deliver a broadcast to AlarmReceiver at a given
 * hour and minute. The shared instance comes from init, and registration calls cancel with the
 * same id and action before it sets the new alarm. Both methods build the PendingIntent the same
 * way. Android matches a pending broadcast by request code, action and target component, not by
 * extras, so the one built in cancel finds the one that was registered.
 */
package com.synetec.tbn.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.synetec.tbn.AlarmReceiver;
import com.synetec.tbn.utils.TimeUtil;

public class AlarmMgr {
    private static AlarmMgr alarmMgr;
    /**
     * Request codes for registration and cancel; the same code paired with a different action
     * still gives a separate PendingIntent.
     */
    public final static int AUTO_PLAY_START = 784;
    public final static int AUTO_PLAY_END = 785;
    public final static String ACTION_AUTO_PLAY_START = "ACTION_AUTO_PLAY_START";
    public final static String ACTION_AUTO_PLAY_END = "ACTION_AUTO_PLAY_END";
    public final static String BROADCASTING_UPDATE = "BROADCASTING_UPDATE";

    /**
     * Lazily creates the shared instance; it is synchronized so that concurrent first calls get
     * the same object.
     */
    public static synchronized AlarmMgr init() {
        if(alarmMgr == null) {
            alarmMgr = new AlarmMgr();
        }

        return alarmMgr;
    }

    /**
     * Any alarm with the same id and action is cancelled first, so calling this again replaces the
     * alarm instead of adding a second one. hour and minute go unchanged to
     * TimeUtil.getTriggerTime and into the "setting" extra.
     */
    public void registration(Context context, int hour, int minute, String action, int id) {
        cancel(context, id, action);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        long trigger = TimeUtil.getTriggerTime(hour, minute, 0);

        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(action);
        // Extras play no part in PendingIntent matching; for hour 7 and minute 5 this stores "7,
        // 5".
        intent.putExtra("setting", hour + ", " + minute);
        PendingIntent pendingIntent;
        // From Android 12 a mutability flag is mandatory; older versions get only
        // FLAG_UPDATE_CURRENT, which refreshes the extras of an existing matching intent.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // exact wall-clock alarm, fired even while the device is idle
        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, trigger, pendingIntent);
    }

    /**
     * Removes the alarm for this id and action from AlarmManager, then invalidates the
     * PendingIntent token itself; if no matching alarm is scheduled, the AlarmManager call changes
     * nothing.
     */
    public void cancel(Context context, int id, String action) {
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(action);
        PendingIntent pendingIntent;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        if (pendingIntent != null) {
            am.cancel(pendingIntent);
            pendingIntent.cancel();
            Log.e("YJ", "등록된 알람 아이디 " + id + "의 알람을 취소.");
        } else {
            Log.e("YJ", "등록된 알람이 없다.");
        }
    }


}
