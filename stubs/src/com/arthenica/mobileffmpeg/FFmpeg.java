// Stand-in for mobile-ffmpeg (com.arthenica), which no registry here serves. It runs a recording
// command "-i <url> ... <output>" for real, without re-encoding: the input's bytes are copied to
// the output file on a background thread until the stream ends or the session is cancelled.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    private static final AtomicLong nextId = new AtomicLong(3000);
    private static final Map<Long, Thread> sessions = new ConcurrentHashMap<>();

    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long id = nextId.incrementAndGet();
        Thread session = new Thread(() -> {
            int rc = run(id, arguments);
            sessions.remove(id);
            new Handler(Looper.getMainLooper()).post(() -> callback.apply(id, rc));
        }, "ffmpeg-" + id);
        sessions.put(id, session);
        session.start();
        return id;
    }

    public static void cancel(long executionId) {
        Thread session = sessions.get(executionId);
        if (session != null) {
            session.interrupt();
        }
    }

    private static int run(long id, String[] arguments) {
        String input = null;
        // Only the last "-i" value is read and the last argument is taken as the output; every
        // other option is ignored, where ffmpeg would apply it.
        for (int i = 0; i + 1 < arguments.length; i++) {
            if (arguments[i].equals("-i")) {
                input = arguments[i + 1];
            }
        }
        String output = arguments[arguments.length - 1];
        if (input == null) {
            Config.log(id, "Output file #0 does not contain any stream");
            return 1;
        }
        try (InputStream in = new URL(input).openStream();
             OutputStream out = new FileOutputStream(output)) {
            // These lines always say mp3, whatever the stream holds, unlike ffmpeg, which names
            // the format it detects.
            Config.log(id, "Input #0, mp3, from '" + input + "':");
            Config.log(id, "Output #0, mp3, to '" + output + "':");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                if (Thread.currentThread().isInterrupted()) {
                    return Config.RETURN_CODE_CANCEL;
                }
                out.write(buffer, 0, n);
                out.flush();
            }
            return Thread.currentThread().isInterrupted() ? Config.RETURN_CODE_CANCEL : Config.RETURN_CODE_SUCCESS;
        } catch (Exception e) {
            Config.log(id, input + ": " + e.getMessage());
            return Thread.currentThread().isInterrupted() ? Config.RETURN_CODE_CANCEL : 1;
        }
    }
}
