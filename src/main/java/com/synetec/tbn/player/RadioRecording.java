package com.synetec.tbn.player;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.synetec.tbn.api.model.Channel;
import com.synetec.tbn.api.model.Program;
import com.synetec.tbn.utils.TimeUtil;

/**
 * Records a channel stream to an MP3 file with mobile-ffmpeg. Only the most recent session id is
 * kept.
 */
public class RadioRecording {

    /**
     * -1 until the first recording. Each broadcastRecording overwrites it, so stopRecording
     * cancels only the latest session.
     */
    private long procId = -1;

    public void broadcastRecording(Context context, Program program, Channel channel){
        Toast.makeText(context, "현재 방송 중인 " + program.getTitle() + " 녹음을 준비합니다.", Toast.LENGTH_SHORT).show();

        String fileName;
        String[] commander;

        String http = channel.getHttp();
        String cTime = TimeUtil.currentTime("yyyyMMddHHmmss");

        // Title plus a 14-digit timestamp. "Morning Show" becomes "MorningShow" followed by 14
        // digits and ".mp3", because spaces are stripped below; so are slashes, which keeps the
        // file inside the podcasts folder.
        fileName = program.getTitle() + cTime;

        // Same as: ffmpeg -i <stream> -acodec mp3 <podcasts dir>/<name>.mp3. ffmpeg keeps writing
        // until cancelled or the stream ends.
        commander = new String[]{"-i", http,
                "-acodec", "mp3", context.getExternalFilesDir(Environment.DIRECTORY_PODCASTS) + "/" +
                fileName.replaceAll("[ /]", "") + ".mp3"};

        // The log callback is static, so each call replaces any earlier one, and it receives every
        // session's output. "Output #0" shows up once ffmpeg has opened the output file, and that
        // moment is treated as the start of recording. It is set before the session starts, so
        // that no line of it is lost.
        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(LogMessage message) {
                if (message.getText().contains("Output #0")){
                    // Log callbacks arrive off the main thread, so the toast is posted to the main
                    // looper.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(context, "녹음이 시작되었습니다.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
               Log.e("mobile-ffmpeg", "Recording : " + message.getText());
            }
        });

        // Returns immediately with the session id. The callback fires only when ffmpeg exits.
        procId = FFmpeg.executeAsync(commander, new ExecuteCallback() {
            @Override
            public void apply(final long procId, final int rc) {
                if (rc == Config.RETURN_CODE_SUCCESS) {
                    Log.e("mobile-ffmpeg", "Recording : Async command execution completed successfully.");
                } else if (rc == Config.RETURN_CODE_CANCEL) {
                    Log.e("mobile-ffmpeg", "Recording : Async command execution cancelled by user.");
                } else {
                    Log.e("mobile-ffmpeg", String.format("Recording : Async command execution failed with returnCode=%d.", rc));
                }
            }
        });
        Log.e("YJ","Recording :  ID : "+procId);

    }

    public void stopRecording(){
        try{
            // procId is not reset afterwards, so a later call targets the same id again.
            FFmpeg.cancel(procId);
        } catch (RuntimeException e){
            e.getLocalizedMessage();
        }

    }
}
