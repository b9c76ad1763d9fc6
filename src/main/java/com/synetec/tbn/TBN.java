/*
 * Holds app-wide radio settings behind one shared instance. It reads flags and indexes saved
 * through SharedUtil, picks which region store to use, keeps a reference to the bound
 * StreamingService for pausing, and probes which device radio library is available. The preference
 * keys here must match those written elsewhere through SharedUtil.
 */
package com.synetec.tbn;

import android.content.Context;
import android.media.AudioManager;

import com.lge.lgbroadcastradio.LGBroadcastRadio;
import com.synetec.tbn.broadcasting.DefaultRegion;
import com.synetec.tbn.broadcasting.Region;
import com.synetec.tbn.broadcasting.RegionFactory;
import com.synetec.tbn.utils.SharedUtil;
import com.samsung.android.sdk.fmradio.SFMException;
import com.samsung.android.sdk.fmradio.SFMRadio;

public class TBN {
    //DEVICE
    public static final int DEVICE_SAMSUNG = 0;
    public static final int DEVICE_LG = 1;

    //RADIO TYPE Streaming, FM, FM_Search
    public static final int RADIO_RECEIVING_STREAMING = 0;
    public static final int RADIO_RECEIVING_FM = 1;
    public static final int RADIO_RECEIVING_FM_SEARCH = 2;

    public static final int RADIO_OUTPUT_SPEAKER = 0;
    public static final int RADIO_OUTPUT_EARPHONE = 1;

    private static TBN tbn;
    private Context mContext;
    private StreamingService bindService;

    /**
     * The first caller's context is kept; later calls return the same instance and ignore their
     * context.
     */
    public static synchronized TBN shared(Context context) {
        if (tbn == null) {
            tbn = new TBN(context);
        }
        return tbn;
    }

    public TBN(Context context) {
        mContext = context;
    }

    public void setBindService(StreamingService bindService) {
        this.bindService = bindService;
    }

    /**
     * Does nothing until setBindService has supplied the service.
     */
    public void pause() {
        if (bindService != null) {
            bindService.pause();
        }
    }

    public boolean isLocationPermission() {
        return SharedUtil.getPreferencesBool(mContext, "isGpsLocation", false);
    }

    /**
     * Clearing the flag sends saveRegion and getRegion back to the default store.
     */
    public void release() {
        SharedUtil.savePreferencesBool(mContext, "isHeaderRegionChange", false);
    }

    /**
     * isHeaderRegionChange selects the store: false writes to "default_region" and true writes to
     * "temp_region".
     */
    public void saveRegion(String regionName) {
        if (!SharedUtil.getPreferencesBool(mContext, "isHeaderRegionChange", false)) {
            Region region = RegionFactory.getRegion(mContext, "default_region");
            region.saveRegion(regionName);
        } else {
            Region region = RegionFactory.getRegion(mContext, "temp_region");
            region.saveRegion(regionName);
        }
    }

    public Region getRegion() {
        if (!SharedUtil.getPreferencesBool(mContext, "isHeaderRegionChange", false)) {
            return DefaultRegion.shared(mContext);
        } else {
            return RegionFactory.getRegion(mContext, "temp_region");
        }
    }

    public int getRadioType() {
        return SharedUtil.getPreferencesInt(mContext, "radioReceivingType", RADIO_RECEIVING_STREAMING);
    }

    public int getSoundOutputType() {
        return SharedUtil.getPreferencesInt(mContext, "radioOutputType", RADIO_OUTPUT_SPEAKER);
    }

    public boolean isGpsChannel() {
        return SharedUtil.getPreferencesBool(mContext, "isCurrentRegion", false);
    }

    public int getFreqIdx() {
        return SharedUtil.getPreferencesInt(mContext, "freqSetIdx", 0);
    }

    /**
     * Reports only wired headsets, through AudioManager.
     */
    public boolean isHeadSetOn() {
        AudioManager audioManager = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isWiredHeadsetOn();
    }

    /**
     * LGBroadcastRadio is checked first and wins if present, giving 1. Otherwise constructing
     * SFMRadio decides: success gives 0, while an SFMException or a missing library class
     * (NoClassDefFoundError) gives -1.
     */
    public int deviceType() {
        int deviceType;
        if (LGBroadcastRadio.getInstance() == null) {
            try {
                new SFMRadio(mContext);
                deviceType = DEVICE_SAMSUNG;
            } catch (SFMException e) {
                e.getErrorCode();
                deviceType = -1;
            } catch (NoClassDefFoundError ignore) {
                deviceType = -1;
            }
        } else {
            deviceType = DEVICE_LG;
        }
        return deviceType;
    }
}
