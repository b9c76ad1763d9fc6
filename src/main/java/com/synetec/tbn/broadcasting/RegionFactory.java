/*
 * Maps a region type key to the shared Region instance for that key.
 */
package com.synetec.tbn.broadcasting;

import android.content.Context;

/**
 * 설정할 지역을 선택하여 리턴한다.
 */

public class RegionFactory {

    public static Region getRegion(Context context, String regionType) {
        if (regionType.equals("default_region")) {
            return DefaultRegion.shared(context);
        } else if (regionType.equals("temp_region")) {
            return TemporaryRegion.shared(context);
        } else {
            // Any key other than default_region or temp_region yields null, so callers must check
            // the result.
            return null;
        }
    }

}
