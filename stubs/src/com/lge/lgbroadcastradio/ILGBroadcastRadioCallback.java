// Stand-in for the LG FM radio SDK (a device, not rebuilt): the tuner's events.
package com.lge.lgbroadcastradio;

import android.os.RemoteException;

public interface ILGBroadcastRadioCallback {
    void onTurnOnComplete() throws RemoteException;
    void onTurnOffComplete() throws RemoteException;
    void onFrequencyChanged(int frequency, boolean rds, String info) throws RemoteException;
    void onPSChanged(String ps) throws RemoteException;
    void onPTYChanged(String pty) throws RemoteException;
    void onPIChanged(String pi) throws RemoteException;
    void onRTChanged(String rt) throws RemoteException;
    void onServiceDied() throws RemoteException;
    void onStationUpdated(int stationId, String stationName, String genre, boolean isPreset) throws RemoteException;

    abstract class Stub implements ILGBroadcastRadioCallback {
    }
}
