/*
 * Receives headset plug changes and FM radio on, stop and found events.
 */
package com.synetec.tbn.manager.fmradio;

public interface FmRadioListener {
    void headSetOn();
    void headSetOff();
    void fmOn(float freq);
    void fmStop();
    void fmFound();
}
