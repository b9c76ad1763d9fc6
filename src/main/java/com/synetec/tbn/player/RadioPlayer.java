/*
 * Streams audio from a URL through one Android MediaPlayer and reports each start, pause and stop
 * to a PlayerCallBack. start(String) sets the source and prepares asynchronously, and onPrepared
 * then begins playback; pause, stop and start() act on the prepared player. The callback must be
 * set first, because these methods call it directly. Errors, including a failed setDataSource, end
 * in a short toast through onError.
 */
package com.synetec.tbn.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

public class RadioPlayer extends Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private Context mContext;
    private MediaPlayer mediaPlayer;
    private PlayerCallBack callBack;

    /**
     * True from onPrepared until stop.
     */
    private boolean isOnPrepared = false;

    public RadioPlayer(Context context) {
        this.mContext=context;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    @Override
    public int getPosition() {
        Log.e("YJ","get duration : "+mediaPlayer.getDuration() +", position : "+mediaPlayer.getCurrentPosition());
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public void setCallBack(PlayerCallBack callBack) {
        super.setCallBack(callBack);
        this.callBack = callBack;
    }


    // 재생 여부
    @Override
    public boolean isPlay() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void start() {
        super.start();
        mediaPlayer.start();
        callBack.start();
    }

    @Override
    public void start(String url) {
        try {
            mediaPlayer.setDataSource(url);  // 스트리밍 주소 입력
            // Returns at once; playback begins later, in onPrepared.
            mediaPlayer.prepareAsync(); // 비동기 형식으로 준비

        } catch (IOException e) {
            // Reported as a player error, so the user sees that nothing will play.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
        callBack.pause();
    }

    @Override
    public void stop() {
        // After MediaPlayer.stop, the player must be prepared again before it can start.
        isOnPrepared = false;
        mediaPlayer.stop();
        callBack.stop();
    }

    @Override
    public void release() {
        try {

            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // Not prepared yet, or in error: there is nothing to stop, and it is released all
                // the same.
                e.getLocalizedMessage();
            }
            // On a second call mediaPlayer is null, so its first use throws a NullPointerException
            // that the outer block catches, and a repeated release does nothing more.
            mediaPlayer.release();
            mediaPlayer = null;
        } catch (NullPointerException e) {
            e.getLocalizedMessage();
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        isOnPrepared = true;
        mediaPlayer.start();
        callBack.start();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(mContext, "플레이어 오류 : " + what + ", " + extra, Toast.LENGTH_SHORT).show();
        // Returning false marks the error as unhandled, so MediaPlayer then calls its completion
        // listener; none is set here.
        return false;
    }


}
