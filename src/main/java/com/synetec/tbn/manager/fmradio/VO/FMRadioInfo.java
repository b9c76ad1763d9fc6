/*
 * Holds transmitting and relay station names with their Frequency lists; it has fields only and no
 * methods.
 */
package com.synetec.tbn.manager.fmradio.VO;

import java.util.ArrayList;

class FMRadioInfo {
    private ArrayList<Frequency> transmittingFreqList;
    private String transmittingStation;
    private String relayStation;
    private ArrayList<Frequency> relayFreqList;
}
