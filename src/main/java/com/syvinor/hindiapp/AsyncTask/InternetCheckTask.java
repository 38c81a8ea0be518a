package com.syvinor.hindiapp.AsyncTask;

import android.os.AsyncTask;

import com.syvinor.hindiapp.activity.AppBaseActivity;
import com.syvinor.hindiapp.application.AppController;
import com.syvinor.hindiapp.utility.NetworkChecker;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import app.display.Logger;

/**
 * Checks in the background whether the internet is really reachable, not just whether a network
 * is connected: with a connected network it asks the app's own server (the server-time URL that
 * NetworkTimestampManager uses) and any HTTP answer counts as online. The result goes to
 * AppBaseActivity.appLastInternetState and then to the listener, on the main thread.
 */
public class InternetCheckTask extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = "InternetCheckTask";
    private static final String PROBE_URL = "http://api.example/kidsong/date.php?type=2";
    private static final int TIMEOUT_MS = 3000;

    public interface InternetCheckListener {
        void OnNetworkChanged(boolean isConnected);
    }

    /** The activity that started the check; it may be gone by the time the answer comes. */
    private final WeakReference<InternetCheckListener> mListener;

    public InternetCheckTask(InternetCheckListener listener) {
        this.mListener = new WeakReference<>(listener);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        if (!NetworkChecker.getInstance().checkInternetConnection(AppController.getInstance())) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(PROBE_URL).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            int code = connection.getResponseCode();
            Logger.log(TAG, "probe answered " + code);
            return code > 0;
        } catch (Exception e) {
            Logger.log(TAG, "probe failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean isConnected) {
        super.onPostExecute(isConnected);
        boolean connected = isConnected != null && isConnected;
        // The shared state is written first: OnNetworkChanged compares the activity's previous
        // state with it.
        AppBaseActivity.appLastInternetState = connected ? 1 : 0;
        InternetCheckListener listener = mListener.get();
        if (listener != null && !isCancelled()) {
            listener.OnNetworkChanged(connected);
        }
    }
}
