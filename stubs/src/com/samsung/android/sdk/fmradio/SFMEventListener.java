// Stand-in for the Samsung FM radio SDK (a device, not rebuilt): the tuner's events.
package com.samsung.android.sdk.fmradio;

public interface SFMEventListener {
    void onRadioEnabled();
    void onTuned(long frequency);
    void onRadioDisabled(int reason);
    void onChannelFound(long frequency);
    void onScanStarted();
    void onScanStopped(long[] frequencies);
    void onScanFinished(long[] frequencies);
    void onHeadsetConnected();
    void onHeadsetDisconnected();
    void onRadioDataSystemEnabled();
    void onRadioDataSystemDisabled();
    void onAlternateFrequencyStarted();
    void onRadioDataSystemReceived(long frequency, String channelName, String radioText);
    void onRadioTextPlusReceived(int contentType1, int startPos1, int additionalLen1, int contentType2, int startPos2, int additionalLen2);
    void onProgrammeIdentificationExtendedCountryCodesReceived(int pi, int ecc);
}
