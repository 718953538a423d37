/*
 * Application that publishes itself through a static instance. In onCreate it builds the Retrofit
 * client for the RetrofitHelper interface, using a Gson converter. Other code reaches that client
 * through getInstance().retrofitHelper, so it is usable only after onCreate has run. The analytics
 * tracker is created on first request and reused afterwards.
 */
package com.minoza.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.minoza.R;
import com.minoza.driver.RetrofitHelper;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: holds the operator's server client and the analytics tracker.
 */
public class Aps extends Application {
    private static Aps instance;

    /**
     * Public and assigned only in onCreate, so it is null before that.
     */
    public RetrofitHelper retrofitHelper;
    private Tracker mTracker;

    public static Aps getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the client is built, so getInstance() returns this object from here on.
        instance = this;
        // The system property server_url points the app at another server. Replies reach the
        // callbacks on the main thread, on every host.
        retrofitHelper = new Retrofit.Builder()
                .baseUrl(System.getProperty("server_url", getString(R.string.server_url)))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    // One handler bound to the main looper is shared by every callback posted
                    // through this executor.
                    private final Handler mainThread = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        mainThread.post(command);
                    }
                })
                .build()
                .create(RetrofitHelper.class);
    }

    /**
     * Synchronized so two threads asking at once cannot both see null and create two trackers;
     * every later call returns the same one.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(Constans.GA_TRACKING_ID);
        }
        return mTracker;
    }
}
