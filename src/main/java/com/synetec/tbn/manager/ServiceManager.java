package com.synetec.tbn.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;

import com.synetec.tbn.StreamingService;

public class ServiceManager {

    private static ServiceManager serviceManager;

    public static synchronized ServiceManager getInstance() {
        if(serviceManager == null) {
            serviceManager = new ServiceManager();
        }

        return serviceManager;
    }

    /**
     * StreamingService is started and bound only when no running service has the class name
     * serviceName. If it is already running, serviceConnection is not bound. serviceName has to be
     * StreamingService's class name, because the intent always targets that class.
     */
    public void startService(Context context, String serviceName, ServiceConnection serviceConnection) {
        boolean isRunning = isServiceRunningCheck(context, serviceName);
        if(!isRunning) {
            Intent intent = new Intent(context, StreamingService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    // From Android O a background start needs startForegroundService, and the
                    // service must then call startForeground promptly. A rejected start (from
                    // Android 12 an IllegalStateException while in the background) is swallowed,
                    // and binding is still attempted.
                    context.startForegroundService(intent);
                } catch (IllegalArgumentException | IllegalStateException e) {
                    e.getLocalizedMessage();
                }
            } else {
                context.startService(intent);
            }
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void stopService(Context context, ServiceConnection serviceConnection) {
        try {
            // The service is stopped first, so a connection that was never bound (the service
            // was already running when startService was called) throws only here.
            context.stopService(new Intent(context, StreamingService.class));
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
            e.getLocalizedMessage();
        }
    }

    public boolean isServiceRunningCheck(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // From Android O this lists only this app's own services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
