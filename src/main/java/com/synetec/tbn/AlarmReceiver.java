/*
 * Turns the two daily alarms into launches of MainAct and books each alarm again from its own
 * extras. A start alarm always opens MainAct, while a stop alarm does so only while
 * StreamingService is listed as running.
 */
package com.synetec.tbn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.synetec.tbn.manager.AlarmMgr;
import com.synetec.tbn.manager.ServiceManager;

/**
 * Receives the daily auto start and stop alarms that AlarmMgr registers, hands them to MainAct and
 * registers the same alarm again for the next day.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (AlarmMgr.ACTION_AUTO_PLAY_START.equals(action)) {
            // MainAct is started before the alarm is booked again, so a malformed extra cannot
            // prevent the launch.
            startMain(context, action);
            registerNextDay(context, intent, AlarmMgr.AUTO_PLAY_START);
        } else if (AlarmMgr.ACTION_AUTO_PLAY_END.equals(action)) {
            // Stopping concerns only a running app; nothing is started to be stopped.
            if (ServiceManager.getInstance().isServiceRunningCheck(context, "com.synetec.tbn.StreamingService")) {
                startMain(context, action);
            }
            // The stop alarm is booked again whether or not the app was running.
            registerNextDay(context, intent, AlarmMgr.AUTO_PLAY_END);
        }
    }

    private void startMain(Context context, String action) {
        // A receiver's context has no task of its own, which is why NEW_TASK is added below.
        Intent main = new Intent(context, MainAct.class);
        // The action tells MainAct which alarm fired.
        main.setAction(action);
        // A running MainAct (singleTop) gets the action in onNewIntent.
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(main);
    }

    /**
     * The "setting" extra holds "hour, minute" as AlarmMgr.registration wrote it.
     */
    private void registerNextDay(Context context, Intent intent, int id) {
        String setting = intent.getStringExtra("setting");
        // An alarm without the extra is not booked again.
        if (setting == null) return;

        // For "7, 30" the split gives "7" and " 30", which trim and parse to 7 and 30; anything
        // other than two comma-separated integers throws.
        String[] time = setting.split(",");
        AlarmMgr.init().registration(context, Integer.parseInt(time[0].trim()), Integer.parseInt(time[1].trim()), intent.getAction(), id);
    }
}
