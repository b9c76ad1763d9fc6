/*
 * Shows and stores the app's settings screen: region choice, receiving mode (streaming or FM),
 * audio output, data and push toggles, and an auto-launch schedule with start and end times. init
 * reads each stored preference, sets the matching widget state, and attaches listeners that write
 * changes straight back through SharedUtil. Picking a time also registers an alarm with AlarmMgr.
 * Region and receiving-mode changes take effect only when the fragment detaches: ApplySettings
 * then compares the spinner with the stored region and calls back into MainAct. The host activity
 * must be MainAct, since getActivity() is cast to it in several places, and this fragment stays
 * the back-press target until ApplySettings clears it.
 */
package com.synetec.tbn.ui.main.setting;

import android.Manifest;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.synetec.tbn.MainAct;
import com.synetec.tbn.R;
import com.synetec.tbn.broadcasting.DefaultRegion;
import com.synetec.tbn.broadcasting.RegionFactory;
import com.synetec.tbn.manager.AlarmMgr;
import com.synetec.tbn.manager.ServiceManager;
import com.synetec.tbn.ui.BaseBackPressedListener;
import com.synetec.tbn.utils.SharedUtil;

import java.util.Date;

/**
 * The view fields are assigned in init, so they stay null until onCreateView has run. The click
 * listener and ApplySettings rely on them being set.
 */
public class SettingFragment extends Fragment {
    private String version;
    private ImageButton autoLaunchBtn;
    private ImageButton startTimeBtn;
    private ImageButton endTimeBtn;
    private ImageButton lteOnOffBtn;
    private ImageButton pushOnOffBtn;

    private TextView startTimeTv;
    private TextView endTimeTv;

    private MainAct mainAct;

    private ImageView startClockImage;
    private ImageView endClockImage;

    private TextView versionTv;

    private String region_e;
    private Spinner mSpinner;
    private RadioGroup rgRadioListen;
    private RadioGroup rgRadioOutput;

    /**
     * Integer values stored under "radioReceivingType" and "radioOutputType". init checks only for
     * the streaming and speaker values, so any other stored number shows the FM or earphone
     * button.
     */
    public static final int RADIO_RECEIVING_STREAMING = 0;
    public static final int RADIO_RECEIVING_FM = 1;
    public static final int RADIO_OUTPUT_SPEAKER = 0;
    public static final int RADIO_OUTPUT_EARPHONE = 1;

    public SettingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast fails with ClassCastException if the host is not MainAct. The back-press
        // listener set here is removed again at the end of ApplySettings.
        mainAct = (MainAct) getActivity();
        mainAct.setOnBackPressedListener(new BaseBackPressedListener(mainAct, this));
        mainAct.menuViewHidden(View.INVISIBLE);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        init(view);

        return view;
    }

    void init(View view) {
        // Defaults apply when a key has never been saved: auto launch off, current-location region
        // off, streaming receiving, speaker output.
        boolean autoService = SharedUtil.getPreferencesBool(getActivity(), "setting_auto_launch_onoff", false);
        boolean isCurrentRegion = SharedUtil.getPreferencesBool(getActivity(), "isCurrentRegion", false);
        int radioType = SharedUtil.getPreferencesInt(getActivity(), "radioReceivingType", RADIO_RECEIVING_STREAMING);
        int outputType = SharedUtil.getPreferencesInt(getActivity(), "radioOutputType", RADIO_OUTPUT_SPEAKER);
        version = SharedUtil.getPreferences(getActivity(), "version");
        region_e = DefaultRegion.shared(getActivity()).getRegionE();

        ImageButton backButton = view.findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing the fragment detaches it, which triggers ApplySettings;
                // menuViewHidden(View.VISIBLE) undoes onCreateView's View.INVISIBLE.
                mainAct.getSupportFragmentManager().beginTransaction().remove(SettingFragment.this).commit();
                mainAct.menuViewHidden(View.VISIBLE);
            }
        });

        versionTv = view.findViewById(R.id.setting_version_text);
        versionTv.setText("v3.7.9");

        final String[] regions = getResources().getStringArray(R.array.regions);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mainAct, R.layout.spinner_item, regions);
        // Only the text before the first "/" is compared with the spinner entries. For example,
        // "A/B" becomes "A", and a value with no "/" is kept whole.
        String setRegion = DefaultRegion.shared(getActivity()).getRegionK();
        setRegion = setRegion.split("/")[0];

        mSpinner = view.findViewById(R.id.spinner);
        mSpinner.setAdapter(adapter);

        // The selection is chosen in priority order: current location selects entry 0; otherwise a
        // stored region selects its matching entry; an empty stored region selects entry 5, which
        // needs at least six entries in R.array.regions. If a stored region matches no entry, the
        // spinner keeps its default position.
        if(isCurrentRegion){
            mSpinner.setSelection(0);
        } else{
            if(!setRegion.equals("")) {
                for(int i = 0; i < regions.length; i++) {
                    if(setRegion.equals(regions[i])) {
                        mSpinner.setSelection(i);
                        break;
                    }
                }
            } else {
                mSpinner.setSelection(5);
            }
        }

        // The listener is attached after the initial setSelection call, so that call does not run
        // the code below.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking any entry other than the literal "현재위치" only clears isCurrentRegion. The
                // chosen region itself is saved later by ApplySettings, when the fragment
                // detaches.
                if( !regions[position].equals ( "현재위치" ) ) {
                    Log.e ( "YJ", "0000003030300303030 : " + regions[position] );
                    SharedUtil.savePreferencesBool ( getActivity(), "isCurrentRegion", false );
                } else {
                    boolean gpsPermission = SharedUtil.getPreferencesBool(getActivity(), "isGpsLocation", false);
                    // A stored consent skips the prompt. Otherwise isCurrentRegion is set by the
                    // answer: a missing OS permission triggers a request with code 2 (MainAct), and
                    // a granted one shows the consent dialog.
                    if(gpsPermission) { //이미 동의했던 경우 다시 묻지 않음
                        SharedUtil.savePreferencesBool ( getActivity(), "isCurrentRegion", true );
                    } else {
                        int check = ActivityCompat.checkSelfPermission ( getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
                        if(check != PackageManager.PERMISSION_GRANTED) {
                            // isCurrentRegion is left unchanged here; it is set only once the
                            // permission result is handled elsewhere.
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                        } else {
                            locationAgreement();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        lteOnOffBtn = view.findViewById(R.id.setting_lte_onoff_btn);
        // The LTE toggle defaults to on when unset, while push defaults to off. These keys are
        // read and written with the same spelling in onClickListener.
        boolean isLteOnOff = SharedUtil.getPreferencesBool(getActivity(), "setting_lte_onff", true);
        lteOnOffBtn.setSelected(isLteOnOff);
        // One shared listener serves all the toggle and time views and tells them apart by
        // comparing view identity.
        lteOnOffBtn.setOnClickListener(onClickListener);

        pushOnOffBtn = view.findViewById(R.id.setting_push_onoff_btn);
        boolean isPushOnOff = SharedUtil.getPreferencesBool(getActivity(), "setting_push_onff", false);
        pushOnOffBtn.setSelected(isPushOnOff);
        pushOnOffBtn.setOnClickListener(onClickListener);

        autoLaunchBtn = view.findViewById(R.id.setting_auto_launcher_btn);
        autoLaunchBtn.setSelected(autoService);
        autoLaunchBtn.setOnClickListener(onClickListener);
        startTimeBtn = view.findViewById(R.id.setting_start_btn);
        // The start and end buttons mirror the auto-launch selection, so they appear active only
        // while auto launch is on.
        startTimeBtn.setSelected(autoService);
        startTimeBtn.setOnClickListener(onClickListener);
        endTimeBtn = view.findViewById(R.id.setting_end_btn);
        endTimeBtn.setSelected(autoService);
        endTimeBtn.setOnClickListener(onClickListener);
        startTimeTv = view.findViewById(R.id.setting_start_time_tv);
        // The stored times are the strings built in timeSetListener, for example "07:05 AM".
        startTimeTv.setText(SharedUtil.getPreferences(getActivity(), "setting_auto_launch_start_time"));
        endTimeTv = view.findViewById(R.id.setting_end_time_tv);
        endTimeTv.setText(SharedUtil.getPreferences(getActivity(), "setting_auto_launch_end_time"));

        startClockImage = view.findViewById(R.id.setting_start_clock);
        startClockImage.setOnClickListener(onClickListener);
        endClockImage = view.findViewById(R.id.setting_end_clock);
        endClockImage.setOnClickListener(onClickListener);

        rgRadioListen = view.findViewById(R.id.rg_radio_listener);
        // The group is checked before its listener is attached, so restoring the saved state does
        // not write the preference again.
        rgRadioListen.check(radioType == RADIO_RECEIVING_STREAMING ? R.id.radio_streaming : R.id.radio_fm);

        rgRadioListen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Region and output apply only to streaming, so choosing FM disables both the
                // spinner and the output group, and choosing streaming enables them again.
                if (checkedId == R.id.radio_streaming) {
                    mSpinner.setEnabled(true);
                    setOutputEnabled(true);
                    Log.e("YJ", "Streaming!");
                    SharedUtil.savePreferencesInt ( getActivity(), "radioReceivingType", RADIO_RECEIVING_STREAMING );
                } else {
                    setOutputEnabled(false);
                    mSpinner.setEnabled(false);
                    Log.e("YJ", "Fm!");
                    SharedUtil.savePreferencesInt ( getActivity(), "radioReceivingType", RADIO_RECEIVING_FM );
                }
            }
        });

        rgRadioOutput = view.findViewById(R.id.rg_radio_output);
        rgRadioOutput.check(outputType == RADIO_OUTPUT_SPEAKER ? R.id.radio_speaker : R.id.radio_earphone);
        rgRadioOutput.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.radio_speaker) {
                    SharedUtil.savePreferencesInt ( getActivity(), "radioOutputType", RADIO_OUTPUT_SPEAKER );
                } else {
                    SharedUtil.savePreferencesInt ( getActivity(), "radioOutputType", RADIO_OUTPUT_EARPHONE );
                }
            }
        });

        // This repeats the enablement done by the listener, because the listener was attached
        // after the initial check and did not fire for it.
        if(radioType == RADIO_RECEIVING_FM) {
            mSpinner.setEnabled(false);
            setOutputEnabled(false);
        } else {
            setOutputEnabled(true);
            mSpinner.setEnabled(true);
        }

        // Opening the screen can itself start permission requests. If any permission is missing,
        // auto launch is switched off, both in the UI and in preferences.
        utilPermission();
    }

    // A RadioGroup's enabled state does not reach its buttons, so each is set as well.
    private void setOutputEnabled(boolean enabled) {
        rgRadioOutput.setEnabled(enabled);
        for (int i = 0; i < rgRadioOutput.getChildCount(); i++) {
            rgRadioOutput.getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * Initialised with the fragment, but it reads fields that init assigns, so clicks are only
     * meaningful after onCreateView.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view == lteOnOffBtn) {
                // The toggle is flipped, saved, and then MainAct.dataProcess is called, so that
                // call runs after the new value is stored.
                lteOnOffBtn.setSelected(!lteOnOffBtn.isSelected());
                SharedUtil.savePreferencesBool(getActivity(), "setting_lte_onff", lteOnOffBtn.isSelected());
                ((MainAct) getActivity()).dataProcess();
            } else if (view == pushOnOffBtn) {
                pushOnOffBtn.setSelected(!pushOnOffBtn.isSelected());
                SharedUtil.savePreferencesBool(getActivity(), "setting_push_onff", pushOnOffBtn.isSelected());
            } else if (view == autoLaunchBtn) {
                // utilPermission returns "" when every permission it checks is granted and "Y"
                // otherwise. Setting "Y" after the overlay check also blocks the toggle. For
                // example, on Android 13 with notifications denied, a request is shown, "Y" is
                // returned, and the button does not change.
                String permission = utilPermission();
                // From Android 11 on, auto launch needs the "display over other apps" permission
                if (!checkDrawOverlayPermission(getActivity()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    OverlayAgreement();
                    permission = "Y";
                }
                // Turning auto launch on schedules nothing by itself; alarms are registered only
                // when a start or end time is picked. Turning it off cancels both alarms.
                if(permission.equals("")) {
                    autoLaunchBtn.setSelected(!autoLaunchBtn.isSelected());
                    startTimeBtn.setSelected(autoLaunchBtn.isSelected());
                    endTimeBtn.setSelected(autoLaunchBtn.isSelected());
                    SharedUtil.savePreferencesBool(getActivity(), "setting_auto_launch_onoff", autoLaunchBtn.isSelected());

                    if(!autoLaunchBtn.isSelected()) {
                        // The request codes AUTO_PLAY_START and AUTO_PLAY_END must match those
                        // passed to registration in timeSetListener, or the cancel will not find
                        // the scheduled alarms.
                        AlarmMgr.init().cancel(getActivity(), AlarmMgr.AUTO_PLAY_START, AlarmMgr.ACTION_AUTO_PLAY_START);
                        AlarmMgr.init().cancel(getActivity(), AlarmMgr.AUTO_PLAY_END, AlarmMgr.ACTION_AUTO_PLAY_END);
                    }
                }
            } else if (view == startTimeBtn || view == startClockImage) {
                // Times can be picked only while auto launch is on. timePickerType records which
                // time the shared timeSetListener should update.
                if (autoLaunchBtn.isSelected()) {
                    timePickerType = 0;
                    showTimePicker("시작시간 선택");
                }
            } else if (view == endTimeBtn || view == endClockImage) {
                if (autoLaunchBtn.isSelected()) {
                    timePickerType = 1;
                    showTimePicker("종료시간 선택");
                }
            }
        }
    };

    /**
     * Both fields are padded to two digits and a suffix is added, but the hour keeps its 24-hour
     * value. For example, 14:05 becomes "14:05 PM" and 9:03 becomes "09:03 AM". The raw hour and
     * minute are what go to AlarmMgr.
     */
    private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            String _mi = "";
            String _ho = "";
            String _time = "";
            if(minute < 10) _mi = "0" + String.valueOf(minute);
            else _mi = String.valueOf(minute);
            if(hourOfDay < 10) _ho = "0" + String.valueOf(hourOfDay);
            else _ho = String.valueOf(hourOfDay);

            if(hourOfDay < 12) _time =  _ho + ":" + _mi + " AM";
            else _time =  _ho + ":" + _mi + " PM";

            // 0 updates the start time and 1 the end time; any other value only formats the time
            // and logs it.
            if(timePickerType == 0) {
                startTimeTv.setText(_time);
                SharedUtil.savePreferences(getActivity(), "setting_auto_launch_start_time", _time);
                AlarmMgr.init().registration(getActivity(), hourOfDay, minute, AlarmMgr.ACTION_AUTO_PLAY_START, AlarmMgr.AUTO_PLAY_START);
            } else if(timePickerType == 1) {
                endTimeTv.setText(_time);
                SharedUtil.savePreferences(getActivity(), "setting_auto_launch_end_time", _time);
                AlarmMgr.init().registration(getActivity(), hourOfDay, minute, AlarmMgr.ACTION_AUTO_PLAY_END, AlarmMgr.AUTO_PLAY_END);
            }
            Log.e("YJ", "time : " + _time);
        }
    };
    /**
     * Set just before showTimePicker and read when the picked time returns. It defaults to the
     * start time.
     */
    private int timePickerType = 0;
    /**
     * The picker opens at the current hour and minute. The false argument asks for 12-hour display
     * in the picker, independent of the string built in timeSetListener.
     */
    private void showTimePicker(String mes) {
        Date date = new Date();
        int _ho = date.getHours();
        int _mi = date.getMinutes();

        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                android.R.style.Theme_Holo_Light_Dialog,
                timeSetListener,
                _ho,
                _mi,
                false);

        // getWindow() is called before show(), so the transparent background is in place when the
        // Holo dialog first draws.
        timePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        timePickerDialog.setTitle(mes);
        timePickerDialog.show();
    }

    /**
     * Accepting stores both isGpsLocation and isCurrentRegion as true. Declining clears only
     * isGpsLocation and leaves isCurrentRegion as it was. The dialog cannot be cancelled, so one
     * of the two buttons must be pressed.
     */
    private void locationAgreement() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Spanned m = Html.fromHtml("<b>[위치정보 수신동의 안내]</font></b><br/>사용자 위치확인을 통한 교통서비스", Html.FROM_HTML_MODE_LEGACY);

        builder.setTitle("위치 정보 수신 동의가 필요합니다.")
                .setMessage(m)
                .setPositiveButton ( "수신동의", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        SharedUtil.savePreferencesBool(getActivity(), "isGpsLocation", true);
                        SharedUtil.savePreferencesBool(getActivity(), "isCurrentRegion", true);
                    }
                } ).setNegativeButton ( "미동의", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SharedUtil.savePreferencesBool(getActivity(), "isGpsLocation", false);
            }
        } ).setCancelable(false).show()
        ;
    }
    /**
     * READ_PHONE_STATE is checked on every version, and POST_NOTIFICATIONS only from API 33
     * (TIRAMISU). Each missing permission is requested separately with request code 0. If either
     * is missing, auto launch is cleared in the UI and in preferences. The result is "" or "Y",
     * which the auto-launch click handler tests.
     */
    private String utilPermission() {
        String permission = "";
        int version = Build.VERSION.SDK_INT;
            if (ActivityCompat.checkSelfPermission ( getActivity (), Manifest.permission.READ_PHONE_STATE ) != PackageManager.PERMISSION_GRANTED ) {
                ActivityCompat.requestPermissions ( getActivity (),
                        new String[]{Manifest.permission.READ_PHONE_STATE}, 0 );
                permission = "Y";
            }
        if(version >= Build.VERSION_CODES.TIRAMISU) {
             if (ActivityCompat.checkSelfPermission ( getActivity (), Manifest.permission.POST_NOTIFICATIONS ) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions ( getActivity (),
                        new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0 );
                permission = "Y";
            }
        }
        if (permission == "Y") {
            autoLaunchBtn.setSelected(false);
            startTimeBtn.setSelected(false);
            endTimeBtn.setSelected(false);
            SharedUtil.savePreferencesBool(getActivity(), "setting_auto_launch_onoff", false);
        }
        return permission;
    }
    /**
     * Confirm opens the system overlay-permission screen for this package. The outcome is not
     * checked here: the next auto-launch click calls checkDrawOverlayPermission again. Cancel
     * switches auto launch off and stores that.
     */
    private void OverlayAgreement() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Spanned m = Html.fromHtml("<b>[자동실행/종료]</font></b><br/>잠금화면 위로 앱화면을 띄우지 못하는 새로운 제한 정책이 도입되었습니다.<br/>자동 시작을 정상적으로 사용하기 위해서는 '다른 앱 위에 표시' 권한이 필요합니다.", Html.FROM_HTML_MODE_LEGACY);

        builder.setTitle("'다른 앱 위에 표시' 권한이 필요합니다.")
                .setMessage(m)
                .setPositiveButton ( "확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // FLAG_ACTIVITY_NEW_TASK opens the system settings screen in its own task.
                        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                } ).setNegativeButton ( "취소", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                autoLaunchBtn.setSelected(false);
                startTimeBtn.setSelected(false);
                endTimeBtn.setSelected(false);
                SharedUtil.savePreferencesBool(getActivity(), "setting_auto_launch_onoff", false);
            }
        } ).setCancelable(false).show()
        ;
    }

    /**
     * Applies the screen's choices when the fragment detaches, and only in streaming mode. If
     * releaseFmRadio returns true, the selected spinner text goes to updateFmRadio. Otherwise, a
     * region differing from the stored one is saved, and it is applied through updateRegion only
     * when the streaming service is not running. With current location on, gpsReceiver is called
     * (also only when the service is not running), and "경인" is saved under "default_region". In FM
     * mode, only the back-press listener is cleared.
     */
    private void ApplySettings() {
        int radioType = SharedUtil.getPreferencesInt(getActivity(), "radioReceivingType", RADIO_RECEIVING_STREAMING);
        // The service is looked up by this fully qualified class name, so the string must match
        // the service class.
        boolean isService = ServiceManager.getInstance ().isServiceRunningCheck( getActivity (), "com.synetec.tbn.StreamingService" );

        if(radioType == RADIO_RECEIVING_STREAMING) {
            if( ( ( MainAct ) getActivity() ).releaseFmRadio() ){
                ((MainAct)getActivity()).updateFmRadio( mSpinner.getSelectedItem().toString() );
            } else {
                boolean isCurrentRegion = SharedUtil.getPreferencesBool(getActivity(), "isCurrentRegion", false);
                if(!isCurrentRegion) {
                    // The stored region is cut at "/" the same way as in init, so it compares with
                    // the plain spinner text.
                    String savedRegion = DefaultRegion.shared(getActivity()).getRegion();
                    savedRegion = savedRegion.split("/")[0];
                    String selectedRegion = mSpinner.getSelectedItem().toString();
                    Log.e ("YJ", "savedRegion : " + savedRegion + ", selectedRegion : " + selectedRegion);
                            if (!selectedRegion.equals(savedRegion)) {
                                if(!isService) {
                                ((MainAct) getActivity()).updateRegion(mSpinner.getSelectedItem().toString());
                                Toast.makeText(getActivity(), "지역 채널이 변경되었습니다.", Toast.LENGTH_SHORT).show();
                                }
                                DefaultRegion.shared(getActivity()).saveRegion(mSpinner.getSelectedItem().toString());
                            }

                } else {
                    if(!isService) {
                        Log.e ( "YJ", "위치정보를 이용한 현재 위치로 설정" );
                        ((MainAct) getActivity()).gpsReceiver();
                    }
                    RegionFactory.getRegion ( getActivity(),  "default_region" ).saveRegion("경인");
                }
            }
        }

        // Clears the back-press listener registered in onCreateView, so MainAct stops sending back
        // presses to this fragment.
        mainAct.setOnBackPressedListener(null);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach ( context );
    }

    /**
     * Detaching is when settings are applied, whether the fragment was removed by the back button
     * or in any other way.
     */
    @Override
    public void onDetach() {
        super.onDetach ();
        Log.e ( "YJ", "onDetach!" );
        ApplySettings();
    }
    /**
     * Settings.canDrawOverlays requires API 23 or later.
     */
    public boolean checkDrawOverlayPermission(Context context) {
        if(Settings.canDrawOverlays(context)) return true;
        return false;
    }
}
