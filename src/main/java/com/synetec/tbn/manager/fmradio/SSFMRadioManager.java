/*
 * Drives a device FM tuner through the SFMRadio SDK. The constructor creates the radio, registers
 * a USB broadcast receiver, enables the radio, starts a background handler thread, sets speaker or
 * headset output and queues a first tune. Tuning always runs on the "handle_radio" thread:
 * changeChannel stores mFrequency and posts TUNE, and the handler reads mFrequency only when the
 * message is handled. SDK callbacks in fmEventListener re-tune after the radio is enabled and
 * report tuning and headset changes to the FmRadioListener. When enabling fails with code 8, a USB
 * permission request goes out, and a grant received by mReceiver retries enabling; callers end
 * with off(), then release().
 */
package com.synetec.tbn.manager.fmradio;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.synetec.tbn.TBN;
import com.synetec.tbn.utils.SharedUtil;
import com.samsung.android.sdk.fmradio.SFMEventListener;
import com.samsung.android.sdk.fmradio.SFMException;
import com.samsung.android.sdk.fmradio.SFMRadio;

import java.util.HashMap;
import java.util.Iterator;

public class SSFMRadioManager {

    private String TAG = "YJ";
    /**
     * Message code that the handler answers by tuning to the current mFrequency.
     */
    private final int TUNE = 1;
    private final int SEEK_UP = 2;
    private final int SEEK_DOWN =3;

    /**
     * Receives tuning and headset events; the SDK callbacks dereference it with no null check, so
     * it needs to be set for them to complete normally.
     */
    private FmRadioListener fmRadioListener;
    public void setFmRadioListener(FmRadioListener fmRadioListener) {
        this.fmRadioListener = fmRadioListener;
    }

    /**
     * Last requested frequency as a float. tune() receives it cast to int, which drops any
     * fraction, and the no-signal toast shows it divided by 1000, e.g. 95500 shows as 95.5; off()
     * resets it to 0.
     */
    private float mFrequency;

    private Context mContext;

    private AudioManager mAudioManager;
    private SFMRadio fmRadio;
    /**
     * Mute state as last requested through setMute; isMute() returns this flag, not a value read
     * from the SDK.
     */
    private boolean isMute = false;

    /**
     * Set by the ATTACHED broadcast or by the device scan in handleUsbException, and cleared on
     * DETACHED.
     */
    private UsbManager mUsbManager;
    private UsbDevice mUsbDevice;
    /**
     * The permission PendingIntent and the receiver's filter share this action, so the permission
     * answer comes back to mReceiver.
     */
    private static final String REQUEST_USB_PERMISSION = "com.usb.device.action.request.permission";

    /**
     * Null until initializeHandlerThread runs; changeChannel drops requests while it is null.
     */
    private Handler mHandler;
    HandlerThread thread;

    /**
     * All setup, including enabling the radio and queuing a tune, happens inside the constructor.
     */
    public SSFMRadioManager(Context context, float frequency) {
        this.mContext = context;
        this.mFrequency = frequency;
        init();
    }

    private void init() {
        try {
            // Creating the SDK object throws SFMException when the radio cannot be used; only code
            // 10 gets a toast, and the trace is printed in every case.
            fmRadio = new SFMRadio(mContext);
        } catch (SFMException e) {
            e.printStackTrace();
            int errno = e.getErrorCode();
            switch (errno) {
                case 10:
                    Toast.makeText(mContext, "Device not supported FM Radio",Toast.LENGTH_SHORT).show();
            }
            // Without a radio, setup stops here. The receiver, handler thread and output path are
            // then left unset.
            return;
        }
        // The listener is attached before enabling, so the callbacks that follow on() reach this
        // object.
        fmRadio.setListener(fmEventListener);
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        intentFilter.addAction(REQUEST_USB_PERMISSION);

        // Registered before on() because on() may request USB permission, and the answer only
        // arrives through this receiver. From Android 13 it is registered as not exported, as
        // MainAct's receiver is; the permission answer comes from this app's own PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, intentFilter);
        }

        // The radio is enabled before the handler thread exists; onRadioEnabled therefore creates
        // the thread itself before posting TUNE.
        on();
        initializeHandlerThread();

        // output type 0 routes the radio to the speaker
        changeOutputPath(SharedUtil.getPreferencesInt(mContext, "radioOutputType", TBN.RADIO_OUTPUT_SPEAKER) == TBN.RADIO_OUTPUT_SPEAKER);

        // Tunes to the frequency passed to the constructor.
        Message msg = new Message();
        msg.what = TUNE;
        // mHandler is set at this point because initializeHandlerThread ran just above.
        this.mHandler.sendMessage(msg);
    }

    /**
     * Stores the frequency and posts TUNE. The handler reads mFrequency when it runs, so a call
     * made before an earlier TUNE is handled makes that TUNE use the newer value. While mHandler
     * is null the call does nothing and the frequency is not stored.
     */
    public void changeChannel(float frequency) {
        if (mHandler != null){
            this.mFrequency = frequency;
            Message msg = new Message();
            msg.what = TUNE;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Re-applies the output path from the app's current sound output setting: speaker when it
     * equals RADIO_OUTPUT_SPEAKER, otherwise not.
     */
    public void setAudioMode(){
        changeOutputPath(TBN.shared(mContext).getSoundOutputType() == TBN.RADIO_OUTPUT_SPEAKER);
    }

    /**
     * Asks the SDK each time rather than keeping a flag, so the answer is false after release() or
     * on any SDK error.
     */
    public boolean isPlay(){
        return isOn();
    }

    public void setMute(boolean mute) {
        try {
            // The flag is stored before the SDK call, so it keeps the requested value even when
            // setMuteEnabled throws.
            this.isMute = mute;
            fmRadio.setMuteEnabled(mute);
        } catch (SFMException e) {
            e.printStackTrace();
        }
    }

    public boolean isMute() {
        return isMute;
    }

    /**
     * Blocking SDK tune, called only from the handler thread; errors are logged and not passed to
     * the listener.
     */
    private void tune(int freq) {
        Log.d(TAG, "busy");
        try {
            fmRadio.tune(freq);
            Log.e(TAG, "not busy");
        } catch (SFMException e) {
            Log.e(TAG, "FMException: " + e.getErrorCode());
        }
    }

    private boolean isOn() {
        Log.e(TAG, "isOn()");
        try {
            return fmRadio.isRadioEnabled();
        } catch (SFMException e) {
            Log.e(TAG, "FMException: " + e.getErrorCode());
        } catch (NullPointerException e) {
            Log.e(TAG, "Exception: " + e.getLocalizedMessage());
        }
        return false;
    }

    private void on() {
        try {
            boolean bRet = fmRadio.enableRadio();
            Log.d(TAG, bRet+"");
        } catch (SFMException e) {
            int errno = e.getErrorCode();
            Log.e(TAG, "FMException: " + errno);
            // Codes 3, 7 and 6 show toasts and code 8 starts the USB permission request; any other
            // code is only logged.
            switch (errno) {
                case 3:
                    Toast.makeText(mContext, "헤드셋이 연결되지 않음",Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                    Toast.makeText(mContext, "헤드셋이 지원되지 않음",Toast.LENGTH_SHORT).show();
                    break;
                case 8:
                    handleUsbException();
                    break;
                case 6:
                    // Float division: an mFrequency of 95500 is shown as "FM 95.5".
                    Toast.makeText(mContext, "FM " + this.mFrequency/1000 + " 주파수 신호가 잡히지 않습니다.",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Creates the thread and its handler once, and later calls reuse them, so init and the SDK
     * callbacks can both call it. The handler is bound to the thread's looper, which keeps TUNE
     * work off the caller's thread.
     */
    private void initializeHandlerThread(){
        if (thread == null) {
            thread = new HandlerThread("handle_radio");
            thread.start();
        }

        if (mHandler == null) {
            mHandler = new Handler(thread.getLooper()){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case TUNE: {
                            tune((int) mFrequency);
                            break;
                        }
                    }
                }
            };
        }
    }

    public void off(){
        // Setup stopped early: nothing was enabled or registered.
        if (fmRadio == null) return;
        try {
            // cancelScan runs only while a scan is active; cancelSeek is called either way, before
            // the radio is disabled.
            if (fmRadio.isScanning())
                fmRadio.cancelScan();
            fmRadio.cancelSeek();

            fmRadio.disableRadio();

            // Cleared, so a TUNE handled after this uses 0 unless changeChannel sets a new
            // frequency.
            this.mFrequency = 0;

        } catch (SFMException e) {
            Log.e(TAG, "FMException: " + e.getErrorCode());
        } finally {
            // Runs even when an SDK call above failed. unregisterReceiver throws
            // IllegalArgumentException for a receiver that is not registered, and it is not caught
            // here. off() must therefore run only once per init.
            mContext.unregisterReceiver(mReceiver);
        }
    }
    /**
     * Stops the handler thread and drops the SDK object and receiver. Call off() first: once
     * fmRadio is null, off() returns at once and skips both disabling and unregistering.
     */
    public void release(){
        if (this.thread != null && thread.isAlive()){
            // Ends the looper once the pending messages have run, and with it the thread.
            thread.quitSafely();
        }

        if (fmRadio != null){
            fmRadio.setListener(null);
            fmRadio = null;
            this.mReceiver = null;
        }
    }

    /**
     * SDK callbacks; several forward to fmRadioListener, so it must be set before they arrive.
     */
    SFMEventListener fmEventListener = new SFMEventListener() {

        @Override
        public void onRadioEnabled() {
            Log.e(TAG, "onRadioEnabled");
            // The thread may not exist yet when the radio is enabled during init, so it is created
            // here before TUNE is posted.
            initializeHandlerThread();
            mHandler.sendEmptyMessage(TUNE);
        }

        @Override
        public void onTuned(long frequency) {
            Log.e(TAG, "onTuned");
            // Divides by 1000 for the listener, e.g. 95500 becomes 95.5f.
            fmRadioListener.fmOn(frequency / 1000.0F);
        }

        @Override
        public void onRadioDisabled(int reason) {
            Log.e(TAG, "onRadioDisabled");
        }

        @Override
        public void onChannelFound(long frequency) {
            fmRadioListener.fmFound();
            Log.e(TAG, "onChannelFound");
        }

        @Override
        public void onScanStarted() {
            Log.e(TAG, "onScanStarted");
        }

        @Override
        public void onScanStopped(long[] arg0) {
            Log.e(TAG, "onScanStopped");
        }

        @Override
        public void onScanFinished(long[] arg0) {
            Log.e(TAG, "onScanFinished");
        }

        @Override
        public void onHeadsetConnected() {
            // If the radio is off, it is enabled and tuned to mFrequency; if it is already on, it
            // is unmuted instead. The listener is told in both cases.
            if (!isOn()) {
                on();
                initializeHandlerThread();
                mHandler.sendEmptyMessage(TUNE);
            }
            else {
                setMute(false);
            }
            fmRadioListener.headSetOn();
            Log.e(TAG, "onHeadsetConnected");
        }

        @Override
        public void onHeadsetDisconnected() {
            fmRadioListener.headSetOff();
            Log.e(TAG, "onHeadsetDisconnected");
        }

        @Override
        public void onRadioDataSystemEnabled() {
            Log.e(TAG, "onHeadsetDisconnected");
        }

        @Override
        public void onRadioDataSystemDisabled() {
            Log.e(TAG, "onHeadsetDisconnected");
        }

        @Override
        public void onAlternateFrequencyStarted() {
            Log.e(TAG, "onHeadsetDisconnected");
        }

        @Override
        public void onRadioDataSystemReceived(long arg0, String arg1, String arg2) {
            Log.e(TAG, "onRadioDataSystemReceived : " + arg2 + ", " + arg1);
        }

        @Override
        public void onRadioTextPlusReceived(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
            Log.e(TAG, "onRadioTextPlusReceived");
        }

        @Override
        public void onProgrammeIdentificationExtendedCountryCodesReceived(int arg0, int arg1) {
            Log.e(TAG, "onProgrammeIdentificationExtendedCountryCodesReceived");
        }
    };

    // Picks the last attached USB device and asks the user for permission to use it
    private void handleUsbException() {
        // The device list is scanned only when no manager is stored; after an ATTACHED broadcast,
        // the manager and device from that broadcast are used.
        if (mUsbManager == null) {
            mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
            if (mUsbManager == null) return;

            HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
            if (deviceList.isEmpty()) return;
            Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
            // Keeps whichever device the HashMap yields last, and HashMap iteration order is not
            // defined.
            while (deviceIterator.hasNext()) {
                mUsbDevice = deviceIterator.next();
            }
        }

        // The request is made only when permission is missing; if permission is already held,
        // nothing happens here and on() is not retried.
        if (mUsbManager != null && !mUsbManager.hasPermission(mUsbDevice)) {
            final PendingIntent pi;
            // Aimed at this app, since from Android 14 a mutable PendingIntent must be explicit.
            Intent intent = new Intent(REQUEST_USB_PERMISSION).setPackage(mContext.getPackageName());
            // From Android 12 (API 31) on, a PendingIntent must declare its mutability. It is
            // mutable, so the system can add EXTRA_PERMISSION_GRANTED to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across requests
                // and replaces its extras.
                pi = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pi = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // The answer arrives as a REQUEST_USB_PERMISSION broadcast handled by mReceiver.
            mUsbManager.requestPermission(mUsbDevice, pi);
        }
    }

    /**
     * Tracks the USB device and retries enabling after a permission grant; it is registered in
     * init and unregistered in off.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case UsbManager.ACTION_USB_DEVICE_ATTACHED :
                    mUsbManager = (UsbManager)mContext.getSystemService(Context.USB_SERVICE);
                    // Stored so the next handleUsbException asks for this device without scanning.
                    mUsbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    break;

                case UsbManager.ACTION_USB_DEVICE_DETACHED :
                    // Cleared so the next handleUsbException looks up the manager and scans again.
                    mUsbManager = null;
                    mUsbDevice = null;
                    break;

                case REQUEST_USB_PERMISSION :
                    boolean granted = intent.getExtras().getBoolean(UsbManager.EXTRA_PERMISSION_GRANTED);
                    // A grant retries on(); a refusal leaves the radio off with no message.
                    if (granted)
                        on();
                    break;
            }
        }
    };


    /**
     * true selects the speaker. The stream volume is then read and written back unchanged with no
     * flags, so no volume UI appears. An SDK error on the speaker switch is logged, and the volume
     * step still runs.
     */
    private void changeOutputPath(boolean flag) {
        try {
            fmRadio.setSpeakerEnabled(flag);
        } catch (SFMException e1) {
            Log.e(TAG, "FMException: " + e1.getErrorCode());
        }
        int volume = mAudioManager.getStreamVolume(SFMRadio.getStreamType());
        mAudioManager.setStreamVolume(SFMRadio.getStreamType(), volume, 0);
    }
}
