/*
 * Holds the base MainAct builds on: the bound StreamingService and streaming flag that subclasses
 * set, a one-button alert, and lookups of the receiving type and of MainFragment. It also maps a
 * position to the nearest FM cell. findCellValue measures the distance from the position to every
 * site in CELL_SITES, keeps the closest one within CELL_REACH and returns its index as a string.
 */
package com.synetec.tbn.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.synetec.tbn.StreamingService;
import com.synetec.tbn.TBN;
import com.synetec.tbn.ui.main.MainFragment;

/**
 * What MainAct shares with its helpers: the bound service, the streaming flag, one alert dialog at
 * a time, and the lookup of the FM cell for a position.
 */
public class BaseAct extends AppCompatActivity {

    /** Reach of a transmitter or relay, in metres. */
    private static final float CELL_REACH = 30000;

    /**
     * Site of each cell of Frequency.cellNumberFreqList (index = cell number), by its subName:
     * latitude, longitude.
     */
    private static final double[][] CELL_SITES = {
            null,
            {35.180, 128.108}, // 1 진주
            {35.228, 128.681}, // 2 창원
            {35.180, 129.075}, // 3 부산
            {35.539, 129.311}, // 4 울산
            {36.140, 128.114}, // 5 김천
            {35.871, 128.601}, // 6 대구
            {35.824, 127.148}, // 7 전주
            {35.647, 127.521}, // 8 장수
            {35.160, 126.851}, // 9 광주
            {34.940, 127.696}, // 10 광양
            {36.350, 127.385}, // 11 대전
            {36.447, 127.119}, // 12 공주
            {36.785, 126.450}, // 13 서산
            {37.525, 129.114}, // 14 동해
            {37.752, 128.876}, // 15 강릉
            {38.075, 128.619}, // 16 양양
            {37.371, 128.390}, // 17 평창
            {37.881, 127.730}, // 18 춘천
            {37.342, 127.920}, // 19 원주
            {36.019, 129.343}, // 20 포항
            {37.456, 126.705}, // 21 인천
            {37.492, 126.493}, // 22 영종도
            {36.993, 129.400}, // 23 울진
            {36.991, 127.926}, // 24 충주
            {36.642, 127.489}, // 25 청주
            {33.499, 126.531}, // 26 제주
            {33.361, 126.529}, // 27 광해악
            {33.254, 126.560}, // 28 서귀포
    };

    /**
     * Set to the activity itself in onCreate, so it is null until then.
     */
    protected Context appContext;
    /**
     * Never set here; subclasses keep the bound service in it.
     */
    protected StreamingService mBindService;
    protected boolean isStreaming = false;
    /**
     * The dialog showAlert built last; each new call replaces the reference.
     */
    protected AlertDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;
    }

    public void showAlert(String message) {
        customDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        customDialog.show();
    }

    public int getReceivingType() {
        // Read from TBN's shared state on every call, so it reflects the latest setting.
        return TBN.shared(this).getRadioType();
    }

    /**
     * MainFragment stays under the fragments laid over R.id.fragment, so it is looked up among
     * all of them.
     */
    public MainFragment getMainFragment() {
        // getFragments lists only the fragments currently added, so this returns null while
        // MainFragment is not added.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainFragment) {
                return (MainFragment) fragment;
            }
        }
        return null;
    }

    /**
     * The number of the nearest FM cell whose site is within reach of the position, or "-1".
     */
    public String findCellValue(double latitude, double longitude) {
        // Stays -1 when no site is within 30000 m.
        int cell = -1;
        // Starting at CELL_REACH means a site counts only if it is no farther away than that
        // reach.
        float nearest = CELL_REACH;
        float[] distance = new float[1];
        // Index 0 is null and skipped, so the index found is the cell number itself.
        for (int i = 1; i < CELL_SITES.length; i++) {
            // distanceBetween writes the distance in metres into distance[0].
            Location.distanceBetween(latitude, longitude, CELL_SITES[i][0], CELL_SITES[i][1], distance);
            // Because of <=, a later site at the same distance replaces an earlier one. At 37.456,
            // 126.705 the 인천 site (21) is 0 m away and the 영종도 site (22) about 19 km, so "21" is
            // returned; a point more than 30 km from every site returns "-1".
            if (distance[0] <= nearest) {
                nearest = distance[0];
                cell = i;
            }
        }
        return String.valueOf(cell);
    }
}
