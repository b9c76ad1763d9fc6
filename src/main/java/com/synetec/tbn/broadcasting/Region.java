/*
 * Contract for a stored region setting, with Korean and English name accessors and a current
 * channel.
 */
package com.synetec.tbn.broadcasting;

import com.synetec.tbn.vo.ChannelVO;

public interface Region {

    void saveRegion(String region);

    String getRegionK();

    String getRegionE();

    String getRegion();

    void setChannel(ChannelVO channelVO);

    ChannelVO getChannel();
}
