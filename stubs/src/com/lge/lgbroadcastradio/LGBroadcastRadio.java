// Stand-in for the LG FM radio SDK (a device, not rebuilt). The phone has no LG tuner until a
// caller (a test, the start) puts one in with install(); it then keeps the tuner's state and
// answers each call with the tuner's event.
package com.lge.lgbroadcastradio;

import android.os.RemoteException;

public class LGBroadcastRadio {
    private static LGBroadcastRadio instance;

    private ILGBroadcastRadioCallback callback;
    private int state;
    private int frequency;
    private boolean mute;
    private int audioMode;

    /** Puts an LG tuner in this phone (null: none) and returns it. */
    public static LGBroadcastRadio install(boolean present) {
        instance = present ? new LGBroadcastRadio() : null;
        return instance;
    }

    public static LGBroadcastRadio getInstance() {
        return instance;
    }

    /** 0 off, 1 on. */
    public int getState() {
        return state;
    }

    public void turnOn(String packageName, ILGBroadcastRadioCallback callback) {
        this.callback = callback;
        state = 1;
        try {
            callback.onTurnOnComplete();
        } catch (RemoteException ignored) {
        }
    }

    public void turnOff() {
        state = 0;
        if (callback != null) {
            try {
                callback.onTurnOffComplete();
            } catch (RemoteException ignored) {
            }
        }
    }

    public void tune(int frequency) {
        this.frequency = frequency;
        if (callback != null) {
            try {
                callback.onFrequencyChanged(frequency, false, "");
            } catch (RemoteException ignored) {
            }
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setAudioMode(int mode) {
        this.audioMode = mode;
    }

    public int getFrequency() {
        return frequency;
    }

    public boolean isMute() {
        return mute;
    }

    public int getAudioMode() {
        return audioMode;
    }
}
