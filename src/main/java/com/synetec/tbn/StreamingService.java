/*
 * Runs radio playback as a foreground service whose custom notification doubles as a player
 * controller. A bound client gets the instance through LocalBinder, calls initPlayer to create a
 * RadioPlayer and post the notification, and may register its own PlayerCallBack. Notification
 * buttons send intents back to this service, and onStartCommand turns them into a play/pause
 * toggle or a shutdown request. Player events pass through the inner playerCallBack, which swaps
 * the notification's play/pause icon and forwards each event to the client callback. initPlayer
 * must run before the playback methods, because they use mRadioPlayer directly.
 */
package com.synetec.tbn;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.synetec.tbn.api.model.Program;
import com.synetec.tbn.player.Player;
import com.synetec.tbn.player.PlayerCallBack;
import com.synetec.tbn.player.RadioPlayer;

import java.util.List;

public class StreamingService extends Service {

    private static final String NOTIFICATION_CHANNEL_ID = "tbn_service";
    /**
     * Every startForeground call reuses this ID, so each update replaces the one notification
     * instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1;
    private Player mRadioPlayer;
    /**
     * PLAY and STOP select the button action in playbackAction and also serve as the PendingIntent
     * request codes.
     */
    private static final int PLAY = 101;
    private static final int STOP = 102;
    /**
     * These action strings tie the notification buttons to onStartCommand: playbackAction sets
     * them and onStartCommand matches them, so both sides must use the same values.
     */
    private static final String NOTI_REMOTE_PLAY = "com.metelo.tbn.service.button.play";
    private static final String NOTI_REMOTE_STOP = "com.metelo.tbn.service.button.stop";

    private String mProgramTitle = "";
    private String mRtspURL = "";

    private NotificationManager notifManager;

    private Notification customNotification;
    /**
     * Built on each initPlayer call and later changed by updateNotify and changeProgramInfo; it is
     * null until the first initPlayer call.
     */
    private RemoteViews notificationLayout;
    private IBinder iBinder = new LocalBinder();
    /**
     * Client callback set through setPlayerCallBack; it may be null, so every forwarding site
     * checks it first.
     */
    private PlayerCallBack mainCallBack;

    public StreamingService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e("YJ", "On bind service~!");
        return iBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        /**
         * 버튼 클릭 시 전송 되는 intent action
         *
         * NOTI_REMOTE_PLAY 인 경우 플레이 시작
         * NOTI_REMOTE_STOP 인 경우 플레이어 종료
         */
        try {
            // On a sticky restart Android may deliver a null intent; getAction then throws, the
            // catch below absorbs it, and the service still returns START_STICKY.
            if (intent.getAction() != null) {
                if (intent.getAction().equals(NOTI_REMOTE_PLAY)) {
                    playProc();
                } else if (intent.getAction().equals(NOTI_REMOTE_STOP)) {
                    // When MainAct or RecordingListAct is on top of a task, the shutdown is handed
                    // to MainAct through the "exit" action instead of stopping here; otherwise the
                    // service stops itself.
                    if (isAppRunning(this)) {
                        Intent intent1 = new Intent(this, MainAct.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.setAction("exit");
                        startActivity(intent1);
                    } else {
                        stopSelf();
                        Log.e("YJ", "service!");
                    }
                }
            }
        } catch (NullPointerException e) {
            e.getLocalizedMessage();
        }

        return Service.START_STICKY;
    }

    /**
     * 플레이어 초기화 및 시작 프로세스
     *
     * @param rtspURL : 라디오 스팀 URL
     * @param pTitle  : 최초 타이틀
     */
    public void initPlayer(String rtspURL, String pTitle) {
        this.mRtspURL = rtspURL;
        this.mProgramTitle = pTitle;

        // The previous player is released first, so repeated calls do not leave two streams
        // running. The callback is registered before start so that events from this start reach
        // playerCallBack, and the notification is then rebuilt with the new title.
        if (mRadioPlayer != null) {
            mRadioPlayer.release();
        }
        mRadioPlayer = new RadioPlayer(this);
        mRadioPlayer.setCallBack(playerCallBack);
        mRadioPlayer.start(mRtspURL);

        CreateNotificationController();
    }

    /**
     * Toggles playback: it pauses when playing and otherwise resumes with start() without a URL.
     * Requires initPlayer to have run, since mRadioPlayer is used without a check.
     */
    void playProc() {
        if (mRadioPlayer.isPlay()) {
            mRadioPlayer.pause();
        } else {
            mRadioPlayer.start();
        }
    }

    /**
     * Unlike playProc, this only ever pauses; a player that is not playing is left as it is.
     * TBN.pause reaches the service through this method.
     */
    void pause(){
        if (mRadioPlayer.isPlay()) {
            mRadioPlayer.pause();
        }
    }
    /**
     * Notification Such as Player Controller
     */
    private void CreateNotificationController() {
        notifManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationLayout = new RemoteViews(getPackageName(), R.layout.service_noti_player_control);
        notificationLayout.setOnClickPendingIntent(R.id.noti_play_btn, playbackAction(PLAY));
        notificationLayout.setOnClickPendingIntent(R.id.noti_close_btn, playbackAction(STOP));
        // The pause icon is shown first because this runs right after initPlayer has started the
        // player.
        notificationLayout.setImageViewResource(R.id.noti_play_btn, android.R.drawable.ic_media_pause);
        notificationLayout.setTextViewText(R.id.lockscreen_remote_title_tv, mProgramTitle);


        // 클릭 시 메인 액티비티로 전환지정
        Intent mainIntent = new Intent(getApplicationContext(), MainAct.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setAction("noti");
        // Tapping the notification body opens MainAct with the "noti" action.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE);

        // From Android O a notification needs a channel, and IMPORTANCE_LOW posts it without
        // sound; older releases get a plain Notification marked as ongoing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "tbn streaming service", NotificationManager.IMPORTANCE_LOW);
            if (notifManager != null) {
                notifManager.createNotificationChannel(notificationChannel);
            }

            customNotification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setCustomContentView(notificationLayout)
                    .setContentText(getString(R.string.app_name))
                    .build();
        } else {
            customNotification = new Notification();
            customNotification.contentView = notificationLayout;
            customNotification.flags |= Notification.FLAG_ONGOING_EVENT;
            customNotification.icon = R.drawable.ic_launcher;
            customNotification.contentIntent = contentIntent;
        }
        startForeground(NOTIFICATION_ID, customNotification);
    }

    /**
     * true shows the pause icon so the button offers to pause; false shows the play icon so it
     * offers to resume.
     */
    private void updateNotify(boolean isPlaying) {
        if (isPlaying) {
            notificationLayout.setImageViewResource(R.id.noti_play_btn, android.R.drawable.ic_media_pause);
        } else {
            notificationLayout.setImageViewResource(R.id.noti_play_btn, android.R.drawable.ic_media_play);
        }
        // 변경된 레이아웃으로 노티피케이션을 갱신합니다.
        startForeground(NOTIFICATION_ID, customNotification);
    }


    /**
     * 플레이어 컨트롤러 버튼 클릭 시 이 서비스로 전달될 intent 정의
     *
     * @param actionNumber
     * @return PendingIntent
     */
    private PendingIntent playbackAction(int actionNumber) {
        // Each button intent targets this service, so a tap arrives in onStartCommand rather than
        // in an activity; numbers other than PLAY or STOP yield null.
        Intent playbackAction = new Intent(this, StreamingService.class);
        switch (actionNumber) {
            case PLAY:
                playbackAction.setAction(NOTI_REMOTE_PLAY);
                return PendingIntent.getService(this, actionNumber, playbackAction, PendingIntent.FLAG_IMMUTABLE);
            case STOP:
                playbackAction.setAction(NOTI_REMOTE_STOP);
                return PendingIntent.getService(this, actionNumber, playbackAction, PendingIntent.FLAG_IMMUTABLE);
            default:
                break;
        }
        return null;
    }

    /**
     * 재생 / 일시정지 전환
     */
    public void startOrStopRadioPlayer() {
        playProc();
    }

    /**
     * Program 정보 변경
     */
    public void changeProgramInfo(Program program) {
        // Does nothing before initPlayer has built the layout; after that it sets the new title
        // and re-posts the notification under NOTIFICATION_ID.
        if (notificationLayout != null) {
            notificationLayout.setTextViewText(R.id.lockscreen_remote_title_tv, program.getTitle());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForeground(NOTIFICATION_ID, customNotification);
            } else {
                startForeground(NOTIFICATION_ID, customNotification);
            }
        }
    }

    /**
     * 재생 위치 반환 함수
     *
     * @return
     */
    public int getCurrentStreamingPosition() {
        // Delegates to the player, so it is valid only after initPlayer.
        return mRadioPlayer.getPosition();
    }

    /**
     * 플레이어에 등록되는 콜백으로, ( Start, Pause, Stop ) 이 일어났을 때
     * 노티피케이션을 갱신하고 mainCallBack 으로 전달합니다.
     */
    private PlayerCallBack playerCallBack = new PlayerCallBack() {
        @Override
        public void start() {
            // The notification is refreshed whether or not a mainCallBack is set, as in pause and
            // stop.
            updateNotify(true);
            if (mainCallBack != null) {
                mainCallBack.start();
                Log.e("YJ", "Player call back : start");
            } else {
                Log.e("YJ", "mainCallBack is null");
            }
        }

        @Override
        public void pause() {
            // Pause and stop both show the play icon, so the button offers to resume.
            updateNotify(false);
            if (mainCallBack != null) {
                mainCallBack.pause();
            }
            Log.e("YJ", "Player call back : pause");
        }

        @Override
        public void stop() {
            updateNotify(false);
            if (mainCallBack != null) {
                mainCallBack.stop();
            }
            Log.e("YJ", "Player call back : stop");
        }
    };

    /**
     * Passing null stops forwarding, but the notification icon still updates.
     */
    public void setPlayerCallBack(PlayerCallBack callBack) {
        this.mainCallBack = callBack;
    }

    @Override
    public void onDestroy() {
        // Releases the player and clears this app's notifications; cancelAll removes every
        // notification the app posted, not only the controller.
        super.onDestroy();
        if (mRadioPlayer != null) {
            mRadioPlayer.release();
        }

        try {
            if (notifManager != null) {
                notifManager.cancelAll();
            }
        }catch (NullPointerException e){
            e.getLocalizedMessage();
        }

        stopSelf();
    }

    /**
     * Local binding within the same process: getService returns this very instance, so clients
     * call its public methods directly.
     */
    public class LocalBinder extends Binder {
        StreamingService getService() {
            return StreamingService.this;
        }

    }

    /**
     * Returns true only if a process named after this package is running and some task's top
     * activity is MainAct or RecordingListAct. For example, if the process is alive but another
     * screen is on top, it returns false, and the stop button then calls stopSelf.
     */
    private boolean isAppRunning(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mRunningProcess = mActivityManager.getRunningAppProcesses();
        if (mRunningProcess != null) {
            for (int i = 0; i < mRunningProcess.size(); i++) {
                if (mRunningProcess.get(i).processName.equals(context.getPackageName())) {
                    List<ActivityManager.RunningTaskInfo> mRunningTask = mActivityManager.getRunningTasks(9999);

                    for (int j = 0; j < mRunningTask.size(); j++) {
                        Log.e("YJ", "StreamingService isAppRunning [" + j + "]class name : " + mRunningTask.get(j).topActivity.getClassName());
                        if (mRunningTask.get(j).topActivity.getClassName().equals("com.synetec.tbn.MainAct") || mRunningTask.get(j).topActivity.getClassName().equals("com.synetec.tbn.ui.recording.RecordingListAct")) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
