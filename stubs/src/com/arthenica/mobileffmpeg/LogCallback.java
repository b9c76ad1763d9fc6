// Stand-in for mobile-ffmpeg (com.arthenica), which no registry here serves.
package com.arthenica.mobileffmpeg;

public interface LogCallback {
    void apply(LogMessage message);
}
