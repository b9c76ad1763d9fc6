/*
 * Keeps the default region as a "Korean/English" pair in shared preferences under default_region,
 * falling back to 경인/ki when nothing is stored. getRegionK and getRegionE split that pair on the
 * slash. The chosen channel is held only in memory on the single shared instance.
 */
package com.synetec.tbn.broadcasting;

import android.content.Context;

import com.synetec.tbn.utils.ConvertUtil;
import com.synetec.tbn.utils.SharedUtil;
import com.synetec.tbn.vo.ChannelVO;

/**
 * 초기 설정된 지역 (경인/ki)
 */

public class DefaultRegion implements Region {

    private static DefaultRegion defaultRegion = null;

    private Context mContext;
    private ChannelVO mChannel;

    /**
     * Lazily creates one instance on the first call. Later calls ignore their context argument and
     * return the instance built with the first one.
     */
    public synchronized static DefaultRegion shared(Context context) {
        if(defaultRegion == null)
            defaultRegion = new DefaultRegion(context);

        return defaultRegion;
    }

    public DefaultRegion(Context context) {
        this.mContext = context;
    }

    @Override
    public void saveRegion(String region) {
        //region = 경인/ki
        region = ConvertUtil.getSaveRegion(region);
        SharedUtil.savePreferences(mContext, "default_region", region);
    }

    @Override
    public String getRegionK() {
        String region = getRegion();
        // "경인/ki" splits into 경인 at index 0; an empty Korean half falls back to 경인.
        String regionK = region.split("/")[0];
        return regionK.equals("")?"경인":regionK;
    }

    @Override
    public String getRegionE() {
        String region = getRegion();
        // Index 1 requires the stored value to contain a slash; without one this access is out of
        // bounds.
        String regionE = region.split("/")[1];
        return regionE.equals("")?"ki":regionE;
    }

    @Override
    public String getRegion() {
        String region = SharedUtil.getPreferences(mContext, "default_region");
        // An empty preference string is treated as unset, and the default pair is returned.
        region = region.equals("")?"경인/ki":region;
        return region;
    }

    @Override
    public void setChannel(ChannelVO channelVO) {
        // The channel is not persisted, so it is lost when the process restarts.
        this.mChannel = channelVO;
    }

    @Override
    public ChannelVO getChannel() {
        return mChannel;
    }
}
