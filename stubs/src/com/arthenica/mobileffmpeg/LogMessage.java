// Stand-in for mobile-ffmpeg (com.arthenica), which no registry here serves: one line of log.
package com.arthenica.mobileffmpeg;

public class LogMessage {
    private final String text;

    /**
     * Only text is kept; mobile-ffmpeg's LogMessage also carries an execution id and a level.
     */
    public LogMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
