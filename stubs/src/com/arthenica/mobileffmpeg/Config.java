// Stand-in for mobile-ffmpeg (com.arthenica), which no registry here serves: return codes and the
// one log callback that every session writes to.
package com.arthenica.mobileffmpeg;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private static volatile LogCallback logCallback;

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    /**
     * The execution id is dropped, since a LogMessage here holds only text.
     */
    static void log(long executionId, String text) {
        LogCallback callback = logCallback;
        if (callback != null) {
            callback.apply(new LogMessage(text));
        }
    }
}
