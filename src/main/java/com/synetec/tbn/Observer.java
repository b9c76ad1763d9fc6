/*
 * Receives the programme list and channel of a loaded region schedule, through one method for FM
 * reception and the other for streaming.
 */
package com.synetec.tbn;

import com.synetec.tbn.api.model.Channel;
import com.synetec.tbn.api.model.Program;

import java.util.List;

/**
 * Told by DataLoadManager of a region's loaded schedule: updateFM for RADIO_RECEIVING_FM, and
 * updateStreaming for the others.
 */
public interface Observer {
    void updateFM(List<Program> programs, Channel channel);

    void updateStreaming(List<Program> programs, Channel channel);
}
