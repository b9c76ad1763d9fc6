// Stand-in for the Samsung FM radio SDK (a device, not rebuilt). The phone has no Samsung tuner
// until a caller (a test, the start) puts one in with install(true): until then the constructor
// throws error 10 (not supported), or the code that refuse(code) gives. The tuner keeps its state
// and tells its listener of each change on the main thread, and of the headset being plugged in
// or out.
package com.samsung.android.sdk.fmradio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

public class SFMRadio {
    private static boolean present;
    private static int error = 10;
    private static SFMRadio tuner;

    private final Context context;
    private SFMEventListener listener;
    private boolean enabled;
    private long frequency;
    private boolean mute;

    private final BroadcastReceiver headset = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isInitialStickyBroadcast()) return;
            if (intent.getIntExtra("state", 0) == 1) {
                post(() -> listener.onHeadsetConnected());
            } else {
                post(() -> listener.onHeadsetDisconnected());
            }
        }
    };

    /** Puts a Samsung tuner in this phone, or takes it out. */
    public static void install(boolean present) {
        SFMRadio.present = present;
        error = 10;
        tuner = null;
    }

    /** A tuner that cannot be opened: the constructor throws this error code. */
    public static void refuse(int code) {
        install(false);
        error = code;
    }

    /** The tuner that the last constructor call opened. */
    public static SFMRadio current() {
        return tuner;
    }

    public SFMRadio(Context context) {
        if (!present) {
            throw new SFMException(error, "FM radio could not be opened");
        }
        this.context = context.getApplicationContext();
        tuner = this;
    }

    public static int getStreamType() {
        return AudioManager.STREAM_MUSIC;
    }

    public void setListener(SFMEventListener listener) {
        if (this.listener != null) context.unregisterReceiver(headset);
        this.listener = listener;
        if (listener != null) context.registerReceiver(headset, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    public boolean enableRadio() {
        enabled = true;
        post(() -> listener.onRadioEnabled());
        return true;
    }

    public void disableRadio() {
        enabled = false;
        post(() -> listener.onRadioDisabled(0));
    }

    public boolean isRadioEnabled() {
        return enabled;
    }

    public void tune(long frequency) {
        this.frequency = frequency;
        post(() -> listener.onTuned(frequency));
    }

    public void setMuteEnabled(boolean mute) {
        this.mute = mute;
    }

    /**
     * Empty body: the setting is ignored and kept nowhere, where the Samsung SDK moves the radio's
     * sound to the speaker.
     */
    public void setSpeakerEnabled(boolean speaker) {
    }

    /**
     * Always false, as this stub offers no scan; the Samsung SDK reports whether a scan is under
     * way.
     */
    public boolean isScanning() {
        return false;
    }

    /**
     * Empty, as no scan or seek ever runs here.
     */
    public void cancelScan() {
    }

    public void cancelSeek() {
    }

    public long getFrequency() {
        return frequency;
    }

    public boolean isMuteEnabled() {
        return mute;
    }

    private void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) event.run();
        });
    }
}
