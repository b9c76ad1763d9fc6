/*
 * Keeps a temporary region, chosen in settings, as a "Korean/English" pair under the temp_region
 * preference key. It is separate from the default region and falls back to 경인/ki when unset. The
 * Korean and English halves come from splitting on the slash, and a channel is held in memory on
 * the single shared instance.
 */
package com.synetec.tbn.broadcasting;

import android.content.Context;

import com.synetec.tbn.utils.ConvertUtil;
import com.synetec.tbn.utils.SharedUtil;
import com.synetec.tbn.vo.ChannelVO;

/**
 * 설정에서 임시로 설정된 지역 (경인/ki)
 */

public class TemporaryRegion implements Region {

    private static TemporaryRegion temporaryRegion = null;

    private Context mContext;
    private ChannelVO mChannel;

    /**
     * The first call's context is kept for good; later contexts are ignored.
     */
    public synchronized static TemporaryRegion shared(Context context) {
        if(temporaryRegion == null)
            temporaryRegion = new TemporaryRegion(context);

        return temporaryRegion;
    }

    public TemporaryRegion(Context context) {
        this.mContext = context;
    }

    @Override
    public void saveRegion(String region) {
        //region = 경인/ki
        region = ConvertUtil.getSaveRegion(region);
        SharedUtil.savePreferences(mContext, "temp_region", region);
    }

    @Override
    public String getRegionK() {
        String region = getRegion();
        // For "/ki" the first part is empty, so the Korean name falls back to 경인.
        String regionK = region.split("/")[0];
        return regionK.equals("")?"경인":regionK;
    }

    @Override
    public String getRegionE() {
        String region = getRegion();
        // The stored value must contain a slash for index 1 to exist.
        String regionE = region.split("/")[1];
        return regionE.equals("")?"ki":regionE;
    }

    @Override
    public String getRegion() {
        String region = SharedUtil.getPreferences(mContext, "temp_region");
        // An empty preference means nothing was saved yet.
        region = region.equals("")?"경인/ki":region;
        return region;
    }

    @Override
    public void setChannel(ChannelVO channelVO) {
        // Stored only in memory on the shared instance, not in preferences.
        this.mChannel = channelVO;
    }

    @Override
    public ChannelVO getChannel() {
        return mChannel;
    }

}
