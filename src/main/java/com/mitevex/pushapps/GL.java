/*
 * Gets one location fix through a Play services LocationClient and reports it to a
 * LocationCallback. init builds the single static instance, and its constructor starts connecting.
 * onConnected asks for one update on the main thread. A background thread waits 30 seconds and
 * then sends the last known location, unless clearing has already happened. onLocationChanged
 * delivers a fresh fix and clears. clearData removes updates, disconnects and nulls the client and
 * listener, so later checks send nothing.
 */
package com.mitevex.pushapps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationRequest;

class GL implements LocationListener,
        GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener,
        com.google.android.gms.location.LocationListener {

    private boolean debug;
    LocationClient mLocationClient;
    Location currentLocation;
    LocationRequest mLocationRequest;
    LocationCallback listener;
    static GL instance;

    private static final String TAG = "Glocation";

    /**
     * Returns null until init has run, so clear also needs init to have been called first.
     */
    public static GL getInstance() {
        return instance;
    }

    public static void init(Context context, boolean debug,
                            LocationCallback listener) {
        if (debug) {
            Log.d(TAG, "init");
        }
        // Each call replaces the stored instance; the previous one is not cleared here.
        GL.instance = new GL(context, debug, listener);
    }

    private GL(Context context, boolean debug, LocationCallback listener) {
        mLocationClient = new LocationClient(context, this, this);
        this.listener = listener;
        this.debug = debug;
        try {
            // A successful connect is followed later by onConnected or onConnectionFailed; a
            // thrown exception is reported at once as a failure.
            mLocationClient.connect();
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {

        if (debug) {
            Log.d(TAG, "onConnected");
        }

        final LocationRequest mLocationRequest = new LocationRequest();
        // Limiting the request to one update means onLocationChanged fires at most once for it.
        mLocationRequest.setNumUpdates(1);

        // The thread pool executor keeps the 30-second sleep from holding up AsyncTasks queued on
        // the default serial executor.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // The update request is posted to the main looper because this pool thread has no
                // Looper for the listener's callbacks.
                Handler h = new Handler(Looper.getMainLooper());

                if (mLocationClient != null) {
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mLocationClient.requestLocationUpdates(
                                        mLocationRequest, GL.this);
                            } catch (Exception e) {
                                if (listener != null) {
                                    listener.onFailure();
                                    // Clearing here happens only when a listener was still set.
                                    clearData();
                                }
                            }
                        }
                    });
                }

                if (debug) {
                    Log.d(TAG, "run() started");
                }

                // Give the single location update up to 30 seconds before falling back to the last known location
                try {
                    Thread.sleep(30000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (debug) {
                    Log.d(TAG, "run()");
                }

                // If a fresh fix already arrived, clearing has nulled the client and listener, so
                // the last known location is not sent as well. The lock keeps the main thread from
                // clearing them between the check and their use.
                synchronized (GL.this) {
                    if (mLocationClient != null && listener != null
                            && mLocationClient.isConnected()) {
                        try {
                            Location oldLocation = mLocationClient
                                    .getLastLocation();
                            listener.gotOldLocation(oldLocation);
                        } catch (Exception e) {
                            listener.onFailure();
                        }
                    }
                }
                // Runs whether or not the old location was sent, so the request always ends after
                // the wait.
                clearData();
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Synchronized with the background check, so clearing cannot land between that check and the
     * use of the client and listener. If removing or disconnecting throws, the client stays
     * non-null, but the listener is still nulled.
     */
    public synchronized void clearData() {
        if (mLocationClient != null) {
            try {
                mLocationClient.removeLocationUpdates(this);
                mLocationClient.disconnect();
                mLocationClient = null;
            } catch (Exception e) {

            }
        }
        // Nulling the listener is what stops the timed fallback and later callbacks from reporting
        // anything.
        listener = null;
    }

    public static void clear() {
        GL.instance.clearData();
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Failures are reported only while a listener is still set, that is, before any clearing.
        if (listener != null) {
            if (debug) {
                Log.d(TAG, "onConnectionFailed");
            }
            listener.onFailure();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (listener != null) {
            if (debug) {
                Log.d(TAG, "onLocationChanged");
            }
            listener.gotNewLocation(location);
        }
        if (mLocationClient != null) {
            try {
                // clearData below also removes the updates and disconnects; this earlier
                // disconnect is wrapped on its own so an exception here does not skip that
                // clearing.
                mLocationClient.disconnect();
            } catch (Exception e) {
            }
        }
        clearData();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

}
