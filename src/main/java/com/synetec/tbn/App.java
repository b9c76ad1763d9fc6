/*
 * Sets up the image loader once when the process starts, and builds the shared Retrofit the first
 * time it is asked for. getApiService is synchronized, so two first calls at the same moment still
 * create one instance.
 */
package com.synetec.tbn;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Initialises the image loader and holds the one Retrofit for R.string.BASE_URL that the APIs are
 * created on. Its callbacks run on the main thread, where they show toasts and update views.
 */
public class App extends Application {

    private Retrofit retrofit;

    @Override
    public void onCreate() {
        super.onCreate();
        // ImageLoader must be initialised before any display call, so it is done here at process
        // start.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public synchronized Retrofit getApiService() {
        if (retrofit == null) {
            // Retrofit callbacks are posted to the main looper instead of running on the network
            // thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Retrofit rejects a base URL whose path does not end with a slash.
            retrofit = new Retrofit.Builder()
                    .baseUrl(getString(R.string.BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
