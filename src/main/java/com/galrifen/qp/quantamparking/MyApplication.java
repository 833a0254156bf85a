package com.galrifen.qp.quantamparking;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.galrifen.qp.quantamparking.utility.ConnectivityReceiver;

/**
 * The application: it listens for connectivity changes from the start (a receiver declared only
 * in the manifest no longer gets them) and hands them to the screen that registered last.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
