/*
 * Notifications a player sends when playback starts, pauses or stops.
 */
package com.synetec.tbn.player;

public interface PlayerCallBack {
    void start();
    void pause();
    void stop();
}
