/*
 * Runs the app's main screen: it wires the player bar, the slide menu and the shortcut buttons,
 * then at startup picks one of three paths: tuning the built-in FM radio by GPS cell, watching
 * location to choose a streaming region, or loading programme data for the saved region.
 * DataLoadManager hands each programme list and channel to the observer, which stores them in
 * mPrograms and mCurrentChannel. onAirProc runs from a five-second timer and after each streaming
 * load, finds the programme airing now and redraws the player bar. Streaming plays through a bound
 * StreamingService whose connection fills mBindService and starts the player, while FM plays
 * through sfmRadio or lgfmRadio, chosen by device type. release tears down the service, timer,
 * location updates and tuner, then ends the whole process.
 */
package com.synetec.tbn;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.WindowCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.tbn.api.model.Channel;
import com.synetec.tbn.api.model.Program;
import com.synetec.tbn.broadcasting.RegionFactory;
import com.synetec.tbn.custom.dialog.PopupFMRadioSet;
import com.synetec.tbn.manager.DataLoadManager;
import com.synetec.tbn.manager.GPSLocationManager;
import com.synetec.tbn.manager.ServiceManager;
import com.synetec.tbn.manager.fmradio.FmRadioListener;
import com.synetec.tbn.manager.fmradio.LGFMRadioManager;
import com.synetec.tbn.manager.fmradio.SSFMRadioManager;
import com.synetec.tbn.manager.fmradio.VO.Frequency;
import com.synetec.tbn.player.PlayerCallBack;
import com.synetec.tbn.player.RadioRecording;
import com.synetec.tbn.ui.BaseAct;
import com.synetec.tbn.ui.WebFragment;
import com.synetec.tbn.ui.login.LoginAct;
import com.synetec.tbn.ui.main.MainFragment;
import com.synetec.tbn.utils.SharedUtil;
import com.synetec.tbn.utils.TimeUtil;
import com.synetec.tbn.vo.BannerVO;
import com.synetec.tbn.vo.WebVO;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainAct extends BaseAct {

	/**
	 * Programme list for the current channel, replaced by each observer callback; onAirProc and
	 * the broadcast receiver index into it, and both check it for null.
	 */
	protected List<Program> mPrograms =  new ArrayList<>();
	/**
	 * Started once in init and cancelled only in release.
	 */
	protected Timer mTimer;
	/**
	 * Back-press counter for the main fragment: at 0 the next press only warns and sets it to 1,
	 * at 1 the next press exits; moveWebPage resets it to 0.
	 */
	public  int finishCount = 0;
	/**
	 * Set by the player callback on start and cleared on stop.
	 */
	protected boolean isOnPrepared = false;

	protected DrawerLayout mDrawerLayout;
	protected View menuButtonLayout;

	private ImageButton realTimeTrafficInfoButton;
	private ImageButton trafficNewsButton;
	private ImageButton trafficInformation;

	protected MenuAdapter slideMenuAdapter;
	protected RecyclerView slideMenuRecyclerView;
	protected ImageButton playButton;
	protected ImageButton talkButton;
	protected ImageButton recButton;
	protected ImageButton muteButton;

	protected ProgressBar progressBar;
	protected ProgressBar recProgressBar;
	protected TextView playerTitle;
	protected TextView programStartTimeEndTime;
	protected View emergencyLayout;
	protected TextView emergencyMsgTv;
	protected View emergencyView;
	protected Location curLocation;

	protected View bottomContentView;
	protected ImageView bannerImageView;
	private BannerVO mBanner;
	protected View bannerLayout;

	protected RadioRecording mRecording;

	private SSFMRadioManager sfmRadio = null;
	private LGFMRadioManager lgfmRadio = null;

	private PermissionSupport mypermission;
	private PopupFMRadioSet popupFMRadioSet;

	/**
	 * Cell number of the FM transmitter last handled, or -1 when none; the location listener skips
	 * re-tuning while new fixes fall in the same cell.
	 */
	private int mFMCellNumber = -1;
	/**
	 * Tuner kind that startFMRadio last created; the play button and releaseFmRadio branch on this
	 * rather than on TBN's device type.
	 */
	private int deviceModel = 0;
	private boolean isHeadsetConnected = false;
	private static final int DEVICE_SAMSUNG = 0, DEVICE_LG = 1;
	/**
	 * True only from the listener's fmOn until releaseFmRadio; release, freqChoiceAlert and the
	 * phone listener treat the tuner as running only while it is set.
	 */
	private boolean isFmPlay = false;
	// Whether location updates were running when the activity last paused.
	private boolean wasLocating = false;
	/**
	 * Region name last shown or tuned; onAirProc compares it with the saved region's getRegionK to
	 * decide whether the screen needs redrawing.
	 */
	private String preRegionName  = "";

	//Telephony Manager 사용
	private TelephonyManager mTelephonyManager;

	/**
	 * Starts as an empty Program rather than null, so early dereferences such as getTitle have an
	 * object to call.
	 */
	private Program mCurrentProgram = new Program();

	private Channel mCurrentChannel = new Channel();


	/**
	 * Receives DataLoadManager results. Both callbacks stamp lastUpdate with the day of month,
	 * slide the bottom panel up if it is hidden, and replace mPrograms and mCurrentChannel;
	 * updateFM also stops a running streaming service, while updateStreaming clears the FM cell
	 * and starts or reuses the player.
	 */
	private Observer observer = new Observer() {

		@Override
		public void updateFM(List<Program> pgs, Channel currentChannel) {

			// FM output takes over from streaming, so a running StreamingService is stopped before
			// the FM data is stored.
			if(ServiceManager.getInstance().isServiceRunningCheck(appContext, "com.synetec.tbn.StreamingService")) {
				ServiceManager.getInstance().stopService(appContext, mConnection);
			}

			if (mPrograms != null) {
				mPrograms.clear();
			}

			SharedUtil.savePreferences(appContext,"lastUpdate", TimeUtil.currentTime("dd"));

			if (bottomContentView.getVisibility() == View.INVISIBLE) {

				Animation animation = AnimationUtils.loadAnimation(MainAct.this, R.anim.up);
				bottomContentView.startAnimation(animation);

				bottomContentView.setVisibility(View.VISIBLE);
			}

			mPrograms = pgs;
			mCurrentChannel = currentChannel;

		}

		@Override
		public void updateStreaming(List<Program> pgs, Channel currentChannel) {

			// Streaming data means no FM cell is tuned, so the next FM fix re-tunes even inside
			// the cell used before.
			mFMCellNumber = -1;

			if ( mPrograms != null ) {
				mPrograms.clear();
			}

			SharedUtil.savePreferences(appContext,"lastUpdate", TimeUtil.currentTime("dd"));

			if (bottomContentView.getVisibility() == View.INVISIBLE) {

				Animation animation = AnimationUtils.loadAnimation(MainAct.this, R.anim.up);
				bottomContentView.startAnimation(animation);
				bottomContentView.setVisibility(View.VISIBLE);

			}

			mPrograms = pgs;
			mCurrentChannel = currentChannel;
			// onAirProc sets mCurrentProgram as a side effect, so it must run before the player is
			// given that programme's title; false means no programme covers the current time.
			if(onAirProc()) {

				// Without a bound service one is started and bound, and onServiceConnected then
				// initialises the player; with one already bound the player is re-initialised
				// directly.
				if (mBindService == null) {
					ServiceManager.getInstance().startService(appContext, "com.synetec.tbn.StreamingService", mConnection);
				} else {

					String streamUrl = mCurrentChannel.getHttp();
					String programTitle = mCurrentProgram.getTitle();
					mBindService.initPlayer(streamUrl, programTitle);
				}
			} else {

				Toast.makeText(appContext, "현재 청취 가능한 프로그램이 없습니다.", Toast.LENGTH_SHORT).show();
			}

		}
	};

	protected ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder binder) {
			// The cast holds only for the binder returned by StreamingService itself.
			StreamingService.LocalBinder mb = (StreamingService.LocalBinder) binder;

			mBindService = mb.getService();
			// The bound service is also stored in TBN, so other screens reach the same instance.
			TBN.shared(appContext).setBindService(mBindService);
			mBindService.setPlayerCallBack(playerCallBack);
			mBindService.initPlayer(mCurrentChannel.getHttp(), mCurrentProgram.getTitle());
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mBindService = null;
		}
	};

	/**
	 * Player state callbacks from StreamingService that keep isStreaming, the play button and the
	 * progress bar in step with playback.
	 */
	private PlayerCallBack playerCallBack = new PlayerCallBack() {
		@Override
		public void start() {
			isStreaming = true;
			isOnPrepared = true;

			progressBar.setVisibility(View.INVISIBLE);

			playButton.setSelected(true);

			if (getMainFragment() != null) {
				// Streaming passes 0 to updateRecvIcon, whereas fmOn passes the tuned frequency.
				getMainFragment().updateRecvIcon(0);
			}
		}

		@Override
		public void pause() {
			isStreaming = false;
			playButton.setSelected(false);
		}

		@Override
		public void stop() {
			isStreaming = false;
			isOnPrepared = false;

			playButton.setSelected(false);

			progressBar.setVisibility(View.INVISIBLE);
			// A stop reported by the player also stops the service through ServiceManager.
			ServiceManager.getInstance().stopService(appContext, mConnection);
		}
	};

	/**
	 * Events from whichever tuner manager startFMRadio created.
	 */
	private FmRadioListener fmRadioListener = new FmRadioListener() {
		@Override
		public void fmOn(float freq) {

			isFmPlay = true;

			playButton.setSelected(true);
			progressBar.setVisibility(View.INVISIBLE);

			if (getMainFragment() != null) {
				getMainFragment().updateRecvIcon(freq);
			}
		}

		@Override
		public void fmFound() {

		}

		@Override
		public void fmStop() {

		}

		@Override
		public void headSetOff() {

			isHeadsetConnected = false;

			// While a dialog is already showing, the flag is still cleared but no second earphone
			// alert is stacked on top.
			if (customDialog != null && customDialog.isShowing()) return;

			playButton.setSelected(false);
			showAlert(getString(R.string.str_earphone_connection));

		}

		@Override
		public void headSetOn() {

			isHeadsetConnected = true;

			// The play button is re-selected only when customDialog exists; a showing dialog is
			// dismissed first.
			if (customDialog != null) {
				if ( customDialog.isShowing() ) {
					customDialog.dismiss();
				}
				playButton.setSelected(true);
			}
		}

	};

	/**
	 * Handles each fix by the saved receiving type: FM tunes to the transmitter for the fix's
	 * cell, FM search offers to switch to FM when the fix lies in a known cell, and any other type
	 * picks the streaming region from the location.
	 */
	public LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {

			if (location == null) return;

			curLocation = location;
			// geoCoder reads the fix from GPSLocationManager, so it is handed on there too.
			GPSLocationManager.getInstance().curLocation = location;

			int deviceType = TBN.shared(appContext).deviceType();
			int type = TBN.shared(appContext).getRadioType();
			// findCellValue returns the cell as a string; the FM-search branch treats -1 as no
			// cell, and parseInt throws on a non-numeric value.
			int cellNumber = Integer.parseInt(findCellValue(location.getLatitude(), location.getLongitude()));

			switch (type) {
				case TBN.RADIO_RECEIVING_FM:

					// A device type of -1 means no supported tuner, so both FM modes ignore the
					// fix.
					if (deviceType == -1) return;
					// A fix in the cell already handled does nothing; when mFMCellNumber is -1, as
					// after startup or streaming, the fix always proceeds.
					if (cellNumber == mFMCellNumber && mFMCellNumber != -1) {
						return;
					}

					// Example: a fix in a cell with an entry in cellNumberFreqList resets the
					// relay index to 0 and tunes that entry; a cell with no entry goes to the
					// dialog instead.
					Frequency fq = Frequency.cellNumberFreqList.get(cellNumber);
					if (fq != null) {
						SharedUtil.savePreferencesInt(appContext, "freqSetIdx", 0);
						startFMRadio(fq);
						// getFrequency is divided by 1000 for display, so a stored 95900 shows as
						// 95.9 MHz.
						Toast.makeText(appContext
								, fq.getName()+ "지역 " + fq.getSubName() + "[" + fq.getDiv() + "]의 " + (float) fq.getFrequency()/1000 + "MHz로 수신합니다."
								, Toast.LENGTH_SHORT).show();
					} else {
                        // No second dialog while one is up; returning here leaves mFMCellNumber
                        // unchanged, so the next fix checks again.
                        if ( customDialog != null && customDialog.isShowing() ) return;

						// Confirming saves FM search as the type, drops the tuner and returns to
						// streaming, through either the saved region or a fresh GPS pass.
						AlertDialog.Builder ab = new AlertDialog.Builder(appContext);
						ab.setTitle("알림").setMessage("FM주파수 수신이 원활하지 않은 지역입니다. 스트리밍으로 전환됩니다.");
						ab.setNeutralButton("확인", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								SharedUtil.savePreferencesInt(appContext, "radioReceivingType", TBN.RADIO_RECEIVING_FM_SEARCH);
								releaseFmRadio();

								if ( !TBN.shared(appContext).isGpsChannel() ) {
									updateRegion("");
								} else {
									gpsReceiver();
								}


								customDialog.dismiss();
							}
						});
						customDialog = ab.create();
						customDialog.show();
					}

					// Reached after tuning or after showing the dialog, so a later fix in the same
					// uncovered cell is not asked about again.
					mFMCellNumber = cellNumber;

					break;
				case TBN.RADIO_RECEIVING_FM_SEARCH:
					if (deviceType == -1) return;

					// In FM-search mode a known cell means FM is available, so the user is asked
					// to switch; any other cell streams by location.
					if (cellNumber != -1) {

						if ( customDialog != null && customDialog.isShowing() ) return;

						AlertDialog.Builder ab = new AlertDialog.Builder(appContext);
						ab.setTitle("알림").setMessage("FM라디오 수신이 가능합니다. FM수신으로 전환하시겠습니까?");
						// Declining stops location updates, drops the tuner and saves streaming as
						// the type before streaming data is loaded.
						ab.setNeutralButton("아니요", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								GPSLocationManager.getInstance().removeUpdate();
								releaseFmRadio();
								SharedUtil.savePreferencesInt(appContext, "radioReceivingType", TBN.RADIO_RECEIVING_STREAMING);

								if (!TBN.shared(appContext).isGpsChannel()) {
									updateRegion("");
								} else {
									gpsReceiver();
								}

								customDialog.dismiss();
							}
						});
						// Accepting only saves the FM type; tuning happens on a later fix, which
						// then takes the FM branch.
						ab.setPositiveButton("확인", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								SharedUtil.savePreferencesInt(appContext, "radioReceivingType", TBN.RADIO_RECEIVING_FM);
								customDialog.dismiss();
							}
						});
						customDialog = ab.create();
						customDialog.show();
					} else {
						streamCurrentLocation();
					}

					break;
				default:
					streamCurrentLocation();//GPS
					break;
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onProviderDisabled(String provider) {
			// With the provider off the last fix is dropped.
			curLocation = null;
		}
	};

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The handler is installed before the layout, so exceptions raised during setup are
		// already logged by MyUncaughtExceptionHandler and end the process.
		WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler());
		setContentView(R.layout.activity_main);

		// The observer is set before init, because init's dataProcess can call loadData right
		// away.
		DataLoadManager.init().setObserver(observer);
		permissionCheck();

		// Request code 1 sends the answer to the branch of onRequestPermissionsResult that starts
		// location updates.
		if (ActivityCompat.checkSelfPermission(this
				, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
		}

		TBN.shared(this);

		init();
	}

	protected void init() {

        // Telephony Manager Listener Added
		mTelephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// Below API 31 the PhoneStateListener mutes FM during calls; from API 31 a
		// TelephonyCallback is registered only when READ_PHONE_STATE is held, and its callback
		// does nothing.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
			// 레거시 버전 예: API 버전이 31 미만
			mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		} else {
			// API 버전이 31 이상
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
					== PackageManager.PERMISSION_GRANTED) {
				mTelephonyManager.registerTelephonyCallback(getMainExecutor(), new CustomTelephonyCallback(new CallBack() {
					@Override
					public void callStateChanged(int state) {
						// DO NOTHING
					}
				}));
			}
		}


		// Both progress bars start hidden; player callbacks and updateScreen toggle the main one,
		// the record button the other.
		progressBar = findViewById(R.id.progressBar);
		progressBar.setVisibility(View.INVISIBLE);

		recProgressBar = findViewById(R.id.rec_progress);
		recProgressBar.setVisibility(View.INVISIBLE);

		playButton      = findViewById(R.id.player_play_btn);
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Log.e("YJ", "playButton click start ---");

				// In the FM receiving type the play button only toggles FM mute; the tuner keeps
				// running. It has an effect only while the tuner is playing.
				if (getReceivingType() == TBN.RADIO_RECEIVING_FM) {

					// FM output needs wired earphones, so without a headset only the alert is
					// shown.
					if (!TBN.shared(appContext).isHeadSetOn() ) {
						showAlert(getString(R.string.str_earphone_connection));
					} else {

						// deviceModel, not the current device type, picks the tuner, so it matches
						// the manager startFMRadio created.
						if ( deviceModel == DEVICE_SAMSUNG ) {
							if ( sfmRadio.isPlay() ) {

								if ( !sfmRadio.isMute() ) {
									sfmRadio.setMute(true);
									playButton.setSelected(false);
								} else {
									sfmRadio.setMute(false);
									playButton.setSelected(true);
								}
							}
						} else if ( deviceModel == DEVICE_LG ) {
							// state 1: playing
							if ( lgfmRadio.state() == 1 ) {

								if ( !lgfmRadio.isMute() ) {
									lgfmRadio.setMute(true);
									playButton.setSelected(false);
								} else {
									lgfmRadio.setMute(false);
									playButton.setSelected(true);
								}
							}
						}
					}

				} else {
					// With no running service, data is loaded and the observer starts the service;
					// with one running, the bound player toggles between play and stop.
					boolean isServiceRunningCheck = ServiceManager.getInstance().isServiceRunningCheck(MainAct.this, "com.synetec.tbn.StreamingService");
					if ( !isServiceRunningCheck ) {
						dataProcess();
					} else {
						if (mBindService != null) {
							mBindService.startOrStopRadioPlayer();

							if ((isStreaming || isServiceRunningCheck) == false) {
								progressBar.setVisibility(View.VISIBLE);
							}
						} else {
							Toast.makeText(appContext, "Service 오류, 앱을 다시 실행주세요", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});

		muteButton = findViewById(R.id.player_mute);
		muteButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Log.e("YJ", "음소거 muteButton click start ---");

				// This mutes the whole music stream through AudioManager, apart from the FM mute
				// that the play button toggles.
				AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				if ( audioManager != null ) {
					if ( !muteButton.isSelected()) {
						muteButton.setSelected(true);
						audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
					} else {
						muteButton.setSelected(false);
						audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
					}
				}

				Log.e("YJ", "음소거 muteButton click end ---");
			}
		});

		recButton = findViewById(R.id.player_rec_btn);
		recButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {

				// From API 33 READ_MEDIA_AUDIO is checked, before that WRITE_EXTERNAL_STORAGE; a
				// missing grant is requested with code 0 and the click ends there, so the user
				// must press again.
				String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
						Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.WRITE_EXTERNAL_STORAGE;

				if (ActivityCompat.checkSelfPermission(appContext, permission) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(MainAct.this,
							new String[]{permission, Manifest.permission.READ_EXTERNAL_STORAGE},
							0);
					return;
				}

				if ( !recButton.isSelected() ) {

					// Recording needs active streaming; isStreaming is true only between the
					// player's start and its pause or stop, so FM playback cannot be recorded.
					if ( isStreaming ) {
						if ( mCurrentProgram  != null) {

							recProgressBar.setVisibility(View.VISIBLE);
							if (mRecording == null) mRecording = new RadioRecording();
							// One RadioRecording is created and reused; the button turns selected
							// only after broadcastRecording returns.
							mRecording.broadcastRecording(appContext, mCurrentProgram, mCurrentChannel);

							recButton.setSelected(!recButton.isSelected());

						}
					} else {
						Toast.makeText(MainAct.this, "녹음 기능은 방송 청취 중에 가능합니다.", Toast.LENGTH_SHORT).show();
					}


				} else {

					// The selected state is set only after mRecording exists, so stopping here has
					// a recorder to stop.
					recProgressBar.setVisibility(View.INVISIBLE);
					recButton.setSelected(false);
					mRecording.stopRecording();
					Toast.makeText(MainAct.this, "녹음 중인 " + mCurrentProgram.getTitle() + " 저장하였습니다.", Toast.LENGTH_SHORT).show();
				}

			}
		});

		talkButton = findViewById(R.id.player_talk_btn);
		talkButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {

				// The talk page needs a login; its query carries the saved region's getRegionE
				// value and now=1. Without a login LoginAct opens, with CLEAR_TOP and SINGLE_TOP
				// reusing an instance already on the stack.
				boolean isLogin = SharedUtil.getPreferencesBool(appContext, "isLogin", false);
				if (isLogin) {
					getSupportFragmentManager().beginTransaction().replace(R.id.fragment, WebFragment.newInstance(new WebVO(getString(R.string.BASE_URL)
							+ "/new/api/talk.php?region=" + TBN.shared(appContext).getRegion().getRegionE() + "&now=1", "청취자참여"))).commit();
				} else {
					Intent intent = new Intent(appContext, LoginAct.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
			}
		});


		menuButtonLayout = findViewById(R.id.main_menu_layout);

		realTimeTrafficInfoButton = findViewById(R.id.mid_menu1_btn);
		realTimeTrafficInfoButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {

				// Exceptions from startActivity, such as no app able to open the page, are
				// swallowed.
				try {
					Intent trafficInfoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.traffic-broadcast.example"));
					startActivity(trafficInfoIntent);
				}catch (Exception e) {
				}
			}
		});

		trafficNewsButton = findViewById(R.id.mid_menu2_btn);
		trafficNewsButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				try {
					Intent trafficNewsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.traffic-broadcast.example/traffic/tr_accident.do?BOARD_ID=T006&area_code=1"));
					startActivity(trafficNewsIntent);
				}catch (Exception e) {
				}
			}
		});

		trafficInformation = findViewById(R.id.mid_menu3_btn);
		trafficInformation.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {

				// The number comes from the current channel, so it follows the region loaded last;
				// null or empty shows a toast, otherwise the dialer opens with the number filled
				// in.
				String tNumber = mCurrentChannel.getPhone();
				if ( tNumber == null || tNumber.equals("")) {
					Toast.makeText(MainAct.this, "해당 지역의 교통제보 전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
				} else {
					try {
						Uri telnum = Uri.parse("tel:"+tNumber);
						Intent intent = new Intent( Intent.ACTION_DIAL, telnum);
						startActivity(intent);
					} catch (Exception e) {
					}
				}

			}
		});

		playerTitle			  = findViewById(R.id.player_title_tv);
		programStartTimeEndTime = findViewById(R.id.player_start_end_tv);
		programStartTimeEndTime.setText("");

		slideMenuRecyclerView	= findViewById(R.id.silde_menu_recyclerview);
		slideMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));

		slideMenuAdapter		= new MenuAdapter(this);
		slideMenuRecyclerView.setAdapter(slideMenuAdapter);

		bottomContentView  = findViewById(R.id.main_bottom_content_layout);

		// A device type of -1 means no supported FM tuner, so FM search then falls through to the
		// other branches.
		int deviceType = TBN.shared(this).deviceType();

		// Startup order: FM, or FM search on a supported device, starts GPS; a GPS channel
		// starts GPS only when permission is already held (otherwise the permission result does
		// it); any other case loads data for the saved region.
		if (getReceivingType() == TBN.RADIO_RECEIVING_FM ||
				(getReceivingType() == TBN.RADIO_RECEIVING_FM_SEARCH && deviceType != -1)) {
			gpsReceiver();
		} else if (TBN.shared(this).isGpsChannel()) {
			if (TBN.shared(this).isLocationPermission()) {
				gpsReceiver();
			}
		} else {
			dataProcess();
		}

		// The timer starts in every mode; its ticks change nothing until mPrograms holds a
		// programme for the current time.
		timerTask();
	}

	/**
	 * Loads programme data for the saved region and receiving type when a usable network exists,
	 * and DataLoadManager answers through the observer; without one, a running streaming service
	 * is stopped and a toast shown.
	 */
	public void dataProcess() {
		try {

			ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
			boolean state = SharedUtil.getNetworkInfo(cm);
			// With LTE use turned off in the settings, a mobile network is refused as no network is.
			if (state && !SharedUtil.getPreferencesBool(this, "setting_lte_onff", true)
					&& cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE) state = false;

			if (state) {
				// The Application is cast to App, so the activity relies on running under that
				// Application class.
				DataLoadManager.init().loadData((App) getApplication(), getReceivingType(), TBN.shared(MainAct.this).getRegion().getRegionE());
			} else {

				if ( ServiceManager.getInstance().isServiceRunningCheck(appContext, "com.synetec.tbn.StreamingService" )) {
					ServiceManager.getInstance().stopService(this, mConnection);
				}
				Toast.makeText(this, "3G/4G 접속을 허용하지 않아 스트리밍 서비스는 제공되지 않습니다.", Toast.LENGTH_SHORT).show();
				Log.d("YJ", "왜이러냥!");
			}

		} catch (Exception ex) {
			Log.d("YJ", "dataProcess() : error:"+ ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * Starts location updates when permission is held; otherwise it requests permission with code
	 * 1, and the result handler starts them once granted.
	 */
	public void gpsReceiver() {

		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 1);
		} else {
			GPSLocationManager.getInstance().start(this, locationListener);
		}
	}

	/**
	 * Resetting finishCount means a later back press on the main fragment warns again before
	 * exiting.
	 */
	public void moveWebPage(String url, String title) {
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment, WebFragment.newInstance(new WebVO(url, title))).commit();
		finishCount = 0;
	}

	/**
	 * Replaces any running tuner with a fresh manager for the device type tuned to fq, then saves
	 * fq's name as the region and reloads data through updateFmRadio; null does nothing.
	 */
	void startFMRadio(Frequency fq) {
		if (fq == null) return;

		// Set before loading so onAirProc compares against the region just tuned.
		preRegionName = fq.getName();

		// The tuner of an earlier cell is switched off and let go first, so only one runs.
		if (sfmRadio != null) { sfmRadio.off(); sfmRadio.release(); }
		if (lgfmRadio != null) lgfmRadio.off();

		if (TBN.shared(this).deviceType() == DEVICE_SAMSUNG) {
			deviceModel = DEVICE_SAMSUNG;
			// This manager gets no init call, unlike LGFMRadioManager below.
			sfmRadio = new SSFMRadioManager(this, fq.getFrequency());
			sfmRadio.setFmRadioListener(fmRadioListener);
		} else if (TBN.shared(this).deviceType() == DEVICE_LG) {
			deviceModel = DEVICE_LG;
			lgfmRadio = new LGFMRadioManager(this, fq.getFrequency());
			lgfmRadio.setFmRadioListener(fmRadioListener);
			lgfmRadio.init();
		}
		updateFmRadio(fq.getName());
	}

	/**
	 * Every 5 seconds after a 1-second delay, onAirProc is posted to the main looper, since it
	 * touches views and Timer runs on its own thread.
	 */
	private void timerTask(){

		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {

				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					public void run()
					{
						onAirProc();

					}
				});
			}
		};

		mTimer = new Timer();
		mTimer.schedule(timerTask, 1000, 5000);
	}

	/**
	 * Returns whether any programme in mPrograms covers the current time, and redraws the player
	 * bar for the first such programme unless it is already shown; entries without a start are
	 * skipped, and a null or empty list gives false.
	 */
	private boolean onAirProc() {

		boolean isActive = false;

		if ( mPrograms == null ) {

			return isActive;
		}

		String currentTime = TimeUtil.currentTime("yyyy-MM-dd HH:mm:ss");

		for(Program program: mPrograms){

			String st = program.getStart();
			String et = program.getEnd();

			if ( st == null || st.length() == 0 ) continue;

			if (TimeUtil.getValidDate(st, et, currentTime)) {
				String regionName = TBN.shared(MainAct.this).getRegion().getRegionK();

				String tvTitle = playerTitle.getText().toString();

				// Example: with the region unchanged and the title view already holding this
				// programme's title, nothing is redrawn; a new programme or a new region calls
				// updateScreen.
				if ( preRegionName.equals(regionName) && tvTitle.equals(program.getTitle()) ) {
				} else {
					updateScreen(program);
				}
				isActive = true;
				break;
			}
		}

		return isActive;
	}

	/**
	 * Sets mCurrentProgram, which recording and player start read, and fills the title and the
	 * am/pm time range.
	 */
	protected void updateScreen(Program program) {

		// The spinner appears while not streaming and is hidden again once the main fragment has
		// been updated.
		if (progressBar.getVisibility() == View.INVISIBLE && !isStreaming)			progressBar.setVisibility(View.VISIBLE);

		mCurrentProgram = program;

		playerTitle.setText(program.getTitle());
		programStartTimeEndTime.setText(TimeUtil.convertTimeToAmPm(program.getStart_t(), program.getEnd_t()));

		if (getMainFragment() != null) {
			getMainFragment().updateUI(mCurrentProgram, mCurrentChannel);
			progressBar.setVisibility(View.INVISIBLE);
		}

		// preRegionName is updated last, so the next timer tick finds this programme already
		// shown.
		preRegionName = TBN.shared(this).getRegion().getRegionK();
	}

	/**
	 * Shows the FM setting popup. On OK the saved type decides: FM either starts GPS tuning when
	 * no tuner plays or retunes the running tuner to the chosen main or relay frequency, and any
	 * other type drops FM and returns to streaming.
	 */
	public void freqChoiceAlert() {

		popupFMRadioSet = new PopupFMRadioSet(MainAct.this);
		popupFMRadioSet.show();

		popupFMRadioSet.getOKButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupFMRadioSet.dismiss();

				String regionName = TBN.shared(appContext).getRegion().getRegionK();
				int rType = TBN.shared(appContext).getRadioType();

				if ( rType == TBN.RADIO_RECEIVING_FM ) {
					isStreaming = false;

					if ( !isFmPlay ) {
						gpsReceiver();
					} else {
						Frequency transmittingFq = Frequency.transmittingFreqList.get(regionName);
						// Regions without a main transmitter entry leave the tuner as it is.
						if (transmittingFq == null) return;

						// freqIdx 0 means the main transmitter, and n above 0 picks relay n-1; for
						// example 2 selects relayFreqList[1].
						int freqIdx = TBN.shared(appContext).getFreqIdx();

						Frequency fq = transmittingFq;

						if ( freqIdx > 0 ) {
							Frequency[] relayFreqList =  Frequency.relayFreqList.get(regionName);
							fq = relayFreqList[freqIdx - 1];
						}
						// sfmRadio is tried first; the new frequency is set, then the audio mode
						// applied again.
						if (sfmRadio != null ) {
							sfmRadio.changeChannel(fq.getFrequency());
							sfmRadio.setAudioMode();
						} else if ( lgfmRadio !=null) {
							lgfmRadio.changeChannel(fq.getFrequency());
							lgfmRadio.setAudioMode();
						}

						if (getMainFragment() != null) {
							getMainFragment().updateRecvIcon(((float)fq.getFrequency()/1000));
						}
					}
				} else {
					releaseFmRadio();
					if (!TBN.shared(appContext).isGpsChannel()) {
						updateRegion("");
					} else {
						gpsReceiver();
					}
				}

			}
		});

		popupFMRadioSet.getCancelButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupFMRadioSet.dismiss();
			}
		});
	}

	/**
	 * Turns the current fix into a region name through GPSLocationManager's geoCoder. On null it
	 * falls back to a fixed default region, but only when nothing is streaming; otherwise, in
	 * GPS-channel mode, the region is reloaded if it changed or streaming has stopped.
	 */
	void streamCurrentLocation() {

		String regionName = GPSLocationManager.getInstance().geoCoder(appContext);
		if ( regionName == null ) {
			if ( !isStreaming ) {
				updateRegion("경인");
				Toast.makeText( appContext, "위치정보 수신 오류 기본 채널로 실행합니다. 상단 로고를 터치해서 원하는 지역 채널로 변경 가능합니다.", Toast.LENGTH_SHORT).show();
			}

			return;
		}

		if (TBN.shared(appContext).isGpsChannel()) {
			if ((!TBN.shared(appContext).getRegion().getRegionK().equals(regionName)
					|| !isStreaming)) {

				updateRegion(regionName);
			}
		}
	}

	/**
	 * Forwards to the main fragment when it is on screen; otherwise only the saved region changes.
	 */
	public void setRegion(String regionName) {
		if(getMainFragment() != null) {
			getMainFragment().setRegion(regionName);
		}
	}

	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.INVISIBLE.
	 */
	public void menuViewHidden(int menuHidden) {
		menuButtonLayout.setVisibility(menuHidden);
	}

	/**
	 * Saves and loads the region only if it differs from the saved one or nothing is streaming, so
	 * repeated fixes in one region do not restart the stream.
	 */
	public void updateRegion(String regionName) {
		if (!TBN.shared(appContext).getRegion().getRegionK().equals(regionName)
				|| !isStreaming) {
			TBN.shared(appContext).saveRegion(regionName);
			setRegion(regionName);

			dataProcess();
		}
	}

	/**
	 * Unlike updateRegion it always saves and reloads, so each newly tuned cell refreshes the data
	 * even when the region name stays the same.
	 */
	public void updateFmRadio(String regionName) {

		TBN.shared(appContext).saveRegion(regionName);
		setRegion(regionName);

		dataProcess();
	}

	/**
	 * Builds a new MenuAdapter on the UI thread, so callers on any thread can refresh the slide
	 * menu; before init has set the first adapter nothing happens.
	 */
	public void reloadMenu() {

        runOnUiThread(() -> {
            if(slideMenuAdapter != null) {
                slideMenuAdapter = new MenuAdapter(this);
                slideMenuRecyclerView.setAdapter(slideMenuAdapter);
                slideMenuAdapter.notifyDataSetChanged();
            }
        });
	}

	/**
	 * Tears down in order: stops the bound service, the timer, location updates, the FM tuner if
	 * playing, the service binding and TBN, then finishes every activity of the task and exits the
	 * process.
	 */
	void release() {

		if (mBindService != null) {
			mBindService.stopSelf();
		}

		curLocation = null;

		if ( mTimer != null )  mTimer.cancel();

		GPSLocationManager.getInstance().removeUpdate();

		if (isFmPlay) {
			releaseFmRadio();
		}

		ServiceManager.getInstance().stopService(appContext, mConnection);
		TBN.shared(appContext).release();

		ActivityCompat.finishAffinity(this);    // main 뿐 아니라 다른 activity들까지 종료시켜준다.
		System.runFinalizersOnExit(true);    // 완전히 프로세스 종료
		System.exit(0);    // 프로세스 종료 시켜주기
	}

	/**
	 * An open drawer is closed first. On the main fragment the first press warns and the second
	 * calls release, which exits; on any other fragment the registered listener handles it and the
	 * menu bar is shown again.
	 */
	@Override
	public void onBackPressed() {
		final DrawerLayout drawerLayout = getDrawerLayout();
		if (drawerLayout.isDrawerOpen(GravityCompat.START)){
			drawerLayout.closeDrawer(GravityCompat.START);
		} else if (getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof MainFragment) {
			if (finishCount == 0) {
				finishCount = finishCount + 1;
				Toast.makeText( this, "한 번 더 누르면 앱이 종료됩니다.", Toast.LENGTH_SHORT).show();
				return;
			}

			release();
			super.onBackPressed();
		} else {
			onBackPressedListener.doBack();

			if ( menuButtonLayout.getVisibility() == View.INVISIBLE )
				menuButtonLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Named actions stop and exit, reload data or exit; an intent without an action reloads
		// data only when nothing is streaming.
		if ( intent.getAction() != null ) {

			if ( intent.getAction().equals("ACTION_AUTO_PLAY_END") ) {
				ServiceManager.getInstance().stopService(appContext, mConnection);

				release();
			} else if ( intent.getAction().equals("ACTION_AUTO_PLAY_START")) {
				dataProcess();
			} else if ( intent.getAction().equals("noti") ) {

			} else if ( intent.getAction().equals("exit") ) {
				release();
			}
		} else {

			if ( !isStreaming ) {
				dataProcess();
			}
		}
	}

	/**
	 * A broadcast_update intent carries a programme index under tag; the receiver shows that
	 * programme in the player bar, passes it to the bound service and refreshes the main fragment,
	 * and only while that fragment is shown.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if(intent.getAction().equals("broadcast_update")) {
				try{
					if (getMainFragment() != null) {
						int index = intent.getIntExtra("tag", 0);
						// Example: with 5 programmes, tag 5 or -1 returns with no change; a
						// missing extra defaults to index 0.
						if (mPrograms == null || index < 0 || index >= mPrograms.size()) return;

						Program program = mPrograms.get(index);
						playerTitle.setText(program.getTitle());
						if (mBindService != null) {
							mBindService.changeProgramInfo(program);
						}
						programStartTimeEndTime.setText(TimeUtil.convertTimeToAmPm(program.getStart_t(), program.getEnd_t()));

						getMainFragment().updateUI(mPrograms.get(index), mCurrentChannel);
					}
				} catch(IndexOutOfBoundsException ex){
					ex.getLocalizedMessage();
				}
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();

		// From API 33 a runtime receiver must state whether it is exported; RECEIVER_NOT_EXPORTED
		// keeps other apps from sending to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(broadcastReceiver, new IntentFilter("broadcast_update"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(broadcastReceiver, new IntentFilter("broadcast_update"));
		}

		// Location updates that onPause removed (FM, FM-search or current-location mode) start
		// again.
		if (wasLocating) {
			GPSLocationManager.getInstance().start(this, locationListener);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// A non-null location manager is taken to mean updates were running; the flag is read
		// before removeUpdate changes that.
		wasLocating = GPSLocationManager.getInstance().getLocationManager() != null;
		GPSLocationManager.getInstance().removeUpdate();

		// Registering in onResume and removing here are paired, so the receiver is active only
		// while the activity is in front.
		unregisterReceiver(broadcastReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		release();

		// 사용해 주었던 TelephonyManager 리스너 해제
		if (mTelephonyManager!=null) {
			mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}

		// onPause has normally unregistered already, so the IllegalArgumentException from a second
		// unregister is caught.
		try {
			unregisterReceiver(broadcastReceiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Resets the relay index, saves a fixed default region for default_region, clears the cell and
	 * the FM flag, then turns off the tuner matching deviceModel; returns true only when that
	 * tuner existed and was released.
	 */
	public boolean releaseFmRadio() {

		SharedUtil.savePreferencesInt(appContext, "freqSetIdx", 0);
		RegionFactory.getRegion(appContext, "default_region").saveRegion("경인");

		mFMCellNumber = -1;
		isFmPlay = false;

		if ( deviceModel == DEVICE_SAMSUNG ) {
			if ( sfmRadio != null ) {
				sfmRadio.off();
				sfmRadio.release();
				sfmRadio = null;

				return true;
			}
		} else if (deviceModel == DEVICE_LG ) {
			if ( lgfmRadio != null ) {
				lgfmRadio.off();
				lgfmRadio = null;

				return true;
			}
		}

		return false;
	}

	/**
	 * Checks PermissionSupport's set of permissions and requests them when any is missing.
	 */
	private void permissionCheck() {

		mypermission = new PermissionSupport(this, this);

		if (!mypermission.checkPermission()){

			mypermission.requestPermission();

		}

	}


	/**
	 * PermissionSupport re-requests when its set was not fully granted. Then code 1 starts
	 * location updates and records isGpsLocation either way, code 2 on a grant also sets
	 * isCurrentRegion, and code 0 from the record button only logs.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (!mypermission.permissionResult(requestCode, permissions, grantResults)) {

			mypermission.requestPermission();

		}

		switch (requestCode) {

			case 0:
				Log.e("YJ", "test 재요청?");
				break;
			case 1:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					GPSLocationManager.getInstance().start(this, locationListener);
					SharedUtil.savePreferencesBool(appContext,"isGpsLocation", true);
				} else {
					SharedUtil.savePreferencesBool(appContext,"isGpsLocation", false);
				}
				// 위치 권한 요청 응답 처리
				break;

			case 2:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					SharedUtil.savePreferencesBool(appContext,"isGpsLocation", true);
					SharedUtil.savePreferencesBool(appContext,"isCurrentRegion", true);
					GPSLocationManager.getInstance().start(MainAct.this, locationListener);
				}
				// 위치 권한 요청 응답 처리
				break;
		}


	}

	/**
	 * Carries call states out of CustomTelephonyCallback to whatever handler init passes in.
	 */
	interface CallBack{
		void callStateChanged(int state);
	}

	/**
	 * Android S OS 버전이 상승되면서 기존 PhoneStateListener 에서 아래와 같이
	 * onCallStateChanged() method가 deprecated 되었습니다.
	 */

	// 전화 상태리스너
	private PhoneStateListener phoneStateListener = new PhoneStateListener() {
		// 전화 상태가 변경됐을때
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			switch (state) {
				case TelephonyManager.CALL_STATE_RINGING: // 전화왔을때
				case TelephonyManager.CALL_STATE_OFFHOOK: // 전화를 받았을때
					if ( TBN.shared(appContext).getRadioType() == TBN.RADIO_RECEIVING_FM && isFmPlay ) {
						if (sfmRadio != null) sfmRadio.setMute(true);
						if (lgfmRadio != null) lgfmRadio.setMute(true);
					}
					break;
				case TelephonyManager.CALL_STATE_IDLE: // 전화를 끊었을때
					if ( TBN.shared(appContext).getRadioType() == TBN.RADIO_RECEIVING_FM && isFmPlay ) {
						if (sfmRadio != null) sfmRadio.setMute(false);
						if (lgfmRadio != null) lgfmRadio.setMute(false);
					}
					break;
			}

			super.onCallStateChanged(state, incomingNumber);
		} /* End of onCallStateChanged */
	}; /* End of new PhoneStateListener() */

	/**
	 * Adapts the API 31 call-state callback to CallBack; init registers it only from API 31 on.
	 */
	@RequiresApi(api = Build.VERSION_CODES.S)
	class CustomTelephonyCallback extends TelephonyCallback implements TelephonyCallback.CallStateListener {

		private CallBack mCallBack;

		public CustomTelephonyCallback(CallBack callBack) {
			this.mCallBack = callBack;
		}

		@Override
		public void onCallStateChanged(int state) {
			mCallBack.callStateChanged(state);
		}
	}

	/**
	 * Builds a report of the stack trace plus the build and firmware fields, logs it, then kills
	 * the process.
	 */
	private static class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

		private final String LINE_SEPARATOR = "\n";

		@Override
		public void uncaughtException(Thread thread, Throwable exception) {
			StringWriter stackTrace = new StringWriter();
			exception.printStackTrace(new PrintWriter(stackTrace));
			StringBuilder errorReport = new StringBuilder();
			errorReport.append("************ CAUSE OF ERROR ************\n\n");
			errorReport.append(stackTrace.toString());
			errorReport.append("\n************ DEVICEINFORMATION ***********\n");
			errorReport.append("Brand: ");
			errorReport.append(Build.BRAND);
			errorReport.append("\nDevice: ");
			errorReport.append(Build.DEVICE);
			errorReport.append("\nModel: ");
			errorReport.append(Build.MODEL);
			errorReport.append("\nId: ");
			errorReport.append(Build.ID);
			errorReport.append("\nProduct: ");
			errorReport.append(Build.PRODUCT);
			errorReport.append("\n\n************FIRMWARE ************\n");
			errorReport.append("SDK: ");
			errorReport.append(Build.VERSION.SDK);
			errorReport.append("\nRelease:");
			errorReport.append(Build.VERSION.RELEASE);
			errorReport.append("\nIncremental: ");
			errorReport.append(Build.VERSION.INCREMENTAL);
			errorReport.append("\n");
			Log.e("YJ", "Thread.UncaughtExceptionHandler start------------------------");
			Log.e("YJ", errorReport.toString());
			Log.e("YJ", "Thread.UncaughtExceptionHandler end------------------------");
			// 프로세스 종료
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	/**
	 * Fragments register here; onBackPressed calls it whenever the main fragment is not the one
	 * shown.
	 */
	public void setOnBackPressedListener(OnBackPressedListener listener) {
		this.onBackPressedListener = listener;
	}

	public interface OnBackPressedListener {
		void doBack();
	}

	protected OnBackPressedListener onBackPressedListener;


	/**
	 * Looks up the drawer on first use and keeps it in mDrawerLayout.
	 */
	public DrawerLayout getDrawerLayout() {
		if (mDrawerLayout == null) {
			mDrawerLayout = findViewById(R.id.drawer_layout);
		}

		return mDrawerLayout;
	}
}
