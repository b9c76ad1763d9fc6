/*
 * Drives the LG broadcast radio to play FM at a starting frequency and reports events to a
 * FmRadioListener. init gets the radio and turns it off first when getState returns 1. It then
 * turns the radio on with mRadioCB, sets the audio mode from the saved output preference and
 * registers a headset-plug receiver. mRadioCB tunes the radio and reports fmOn after turn-on,
 * tracks frequency changes and reports fmStop after turn-off. The receiver mutes on unplug and
 * unmutes on plug.
 */
package com.synetec.tbn.manager.fmradio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.lge.lgbroadcastradio.ILGBroadcastRadioCallback;
import com.lge.lgbroadcastradio.LGBroadcastRadio;
import com.synetec.tbn.TBN;
import com.synetec.tbn.utils.SharedUtil;

public class LGFMRadioManager {
    private Context mContext;
    private FmRadioListener fmRadioListener;
    private String TAG = "YJ";
    LGBroadcastRadio mRadio = null;
    /**
     * Tracks only mutes set through setMute; the radio callback and the headset receiver change
     * the radio's mute without updating it, and off resets it to false.
     */
    private boolean isMute = false;
    private int mFrequency;


    /**
     * Only stores the values; no radio call happens until init.
     */
    public LGFMRadioManager(Context context, int frequency) {
        this.mContext = context;
        this.mFrequency = frequency;
    }

    public void init() {
        mRadio = LGBroadcastRadio.getInstance();
        int state = mRadio.getState();
        // state 1: radio already on
        if(state == 1) {
            mRadio.turnOff();
        }

        // Turning on completes asynchronously, so tuning to mFrequency waits for onTurnOnComplete.
        mRadio.turnOn("com.lge.lgbroadcastradioapp", mRadioCB);
        int outputType = SharedUtil.getPreferencesInt(mContext, "radioOutputType", TBN.RADIO_OUTPUT_SPEAKER);
        // Speaker output maps to mode 1 and any other saved value to 0, the same mapping
        // setAudioMode applies to the current TBN setting.
        int mode = outputType == TBN.RADIO_OUTPUT_SPEAKER ? 1 : 0;
        mRadio.setAudioMode(mode);

        IntentFilter intentFilter =new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        // Headset plug is a sticky broadcast, so registering delivers the current state at once;
        // the listener should be set before init.
        mContext.registerReceiver(mReceiver, intentFilter);
    }

    public void setFmRadioListener(FmRadioListener listener) {
        this.fmRadioListener = listener;
    }

    /**
     * Does nothing before init.
     */
    public void off() {
        if(mRadio != null) {
            mRadio.turnOff();
            isMute = false;
            mContext.unregisterReceiver(mReceiver);
        }
    }

    /**
     * Needs init first, because mRadio stays null until then; the same holds for state and
     * changeChannel.
     */
    public void setMute(boolean isMute) {
        this.isMute = isMute;
        mRadio.setMute(isMute);
    }

    public int state() {
        return mRadio.getState();
    }

    public boolean isMute() {
        return this.isMute;
    }

    public void changeChannel(int frequency) {
        mRadio.tune(frequency);
    }

    public void setAudioMode() {
        TBN app = TBN.shared(mContext);
        int type = app.getSoundOutputType();
        int mode = type == TBN.RADIO_OUTPUT_SPEAKER ? 1 : 0;
        mRadio.setAudioMode(mode);
    }

    private ILGBroadcastRadioCallback mRadioCB = new ILGBroadcastRadioCallback.Stub() {
        @Override
        public void onTurnOnComplete() throws RemoteException	 {
            mRadio.tune(mFrequency);

            // Listener calls are posted to the main looper so they run on the UI thread.
            new  Handler( Looper.getMainLooper()). post(new  Runnable() {
                @Override
                public  void run() {
                    // For mFrequency 95100 the listener receives 95.1.
                    float freq = mFrequency / 1000.f;
                    fmRadioListener.fmOn(freq);
                }
            });
        }

        @Override
        public void onTurnOffComplete( ) throws RemoteException {
            new Handler( Looper.getMainLooper()).post( new  Runnable() {
                @Override
                public void run( ) {
                    fmRadioListener.fmStop();
                }
            });

        }

        @Override
        public void onFrequencyChanged(int frequency, boolean rds, String info) throws RemoteException {
            // Keeps the latest tuned frequency, so turning on again through this object tunes back
            // to it, and unmutes the radio after each change.
            mFrequency = frequency;
            mRadio.setMute(false);
        }

        @Override
        public void onPSChanged(String PS) throws RemoteException {
            Log.e(TAG, "onPSChanged "+PS);
        }

        @Override
        public void onPTYChanged(String PTY) throws RemoteException {

        }
        @Override
        public void onPIChanged(String PI) throws RemoteException {
            Log.e(TAG, "onPIChanged "+PI);
        }
        @Override
        public void onRTChanged(String rt) throws RemoteException {
            Log.e(TAG, "onPIChanged "+rt);
        }

        @Override
        public void onServiceDied() throws RemoteException {
            Log.e("YJ", "service died!");
        }

        @Override
        public void onStationUpdated(int stationId, String stationName, String genre, boolean isPreset)
                throws RemoteException {
        }
    };

    private BroadcastReceiver mReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())){
                // A missing state extra reads as 0 and counts as unplugged; any value other than 0
                // or 1 is ignored.
                int state = intent.getIntExtra("state", 0);
                switch(state){
                    case 0:
                        fmRadioListener.headSetOff();
                        mRadio.setMute(true);
                        Log.e("YJ", "headset off");
                        break;
                    case 1:
                        mRadio.setMute(false);
                        fmRadioListener.headSetOn();
                        Log.e("YJ", "headset on");
                        break;
                }
            }
        }
    };
}
