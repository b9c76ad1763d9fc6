/*
 * Feeds GPS location updates to one caller-supplied LocationListener and keeps a fix that can be
 * turned into a region name. start first detaches any earlier listener through removeUpdate,
 * registers the new one and seeds curLocation from the last known GPS fix. geoCoder
 * reverse-geocodes curLocation, removes a fixed word from the first address line and converts the
 * rest with ConvertUtil. removeUpdate detaches the listener and clears the stored manager, context
 * and location.
 */
package com.synetec.tbn.manager;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;

import com.synetec.tbn.TBN;
import com.synetec.tbn.utils.ConvertUtil;
import com.synetec.tbn.utils.SharedUtil;

import java.io.IOException;
import java.util.List;
import java.util.Timer;

public class GPSLocationManager {

    private static GPSLocationManager gpsLocationManager;
    /**
     * Public; within this class it is set only from the last known fix in start.
     */
    public Location curLocation;

    private Context context;
    protected Timer mTimer;
    static final int LOCATION_UPDATE_DISTANCE = 1;									// meters
    static final int LOCATION_UPDATE_DELAY = 1000; 									// milli-seconds
    protected LocationManager mLocationManager;
    protected LocationListener mLocationListener;

    public static synchronized GPSLocationManager getInstance() {
        if(gpsLocationManager == null) {
            gpsLocationManager = new GPSLocationManager();
        }

        return gpsLocationManager;
    }

    /**
     * Requires location permission, or the framework throws SecurityException. Updates arrive no
     * more often than every 1000 ms and only after a move of at least 1 m.
     */
    public void start(Context context, LocationListener locationListener) {
        if(this.mLocationListener != null) {
            removeUpdate();
        }

        this.context = context;
        this.mLocationListener = locationListener;

        int receivingType = SharedUtil.getPreferencesInt(context, "radioReceivingType", TBN.RADIO_RECEIVING_STREAMING);

        mLocationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        if(receivingType == TBN.RADIO_RECEIVING_FM && TBN.shared(context).deviceType() != -1) {
            // lge
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_UPDATE_DELAY, LOCATION_UPDATE_DISTANCE, locationListener);
        } else {
            // 일반
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_UPDATE_DELAY, LOCATION_UPDATE_DISTANCE, locationListener);
        }
        // Null when GPS has no cached fix, in which case curLocation keeps its previous value.
        Location lastKnownLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if(lastKnownLocation != null) {
            curLocation = lastKnownLocation;
            // Logging here runs a full reverse-geocode lookup inside start.
            Log.e("YJ", "lastKnownLocationGPS : " + geoCoder(context));
        }
    }

    /**
     * Returns null when curLocation is null, when no address is found or when the lookup throws
     * IOException; getFromLocation blocks the calling thread.
     */
    public String geoCoder(Context context) {
        String address = null;

        if (curLocation != null) {
            List<Address> addr;
            Geocoder geoCoder = new Geocoder(context);

            try {
                // 이 좌표를 통해 주소 문자열을 받는다.
                addr = geoCoder.getFromLocation(curLocation.getLatitude(), curLocation.getLongitude(), 1);

                if (addr.size() > 0) {
                    String addressString = addr.get(0).getAddressLine(0);

                    String replace = addressString.replace("대한민국", "");

                    address = ConvertUtil.convertLocationToRegionName(replace);
                }
            } catch (IOException e) {
                e.getLocalizedMessage();
            }
        }

        return address;
    }

    public LocationManager getLocationManager() {
        return mLocationManager;
    }

    /**
     * Before any start the manager is null, so the NullPointerException is caught and no field
     * changes.
     */
    public void removeUpdate() {
        try {
            mLocationManager.removeUpdates(mLocationListener);
            mLocationManager = null;
            curLocation = null;
            context = null;
        } catch (NullPointerException e) {
            e.getLocalizedMessage();
        }
    }
}
