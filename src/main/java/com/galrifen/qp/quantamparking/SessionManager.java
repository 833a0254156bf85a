/*
 * Stores a single login flag in the private "session" preferences; LoginPage sets it to true after
 * a successful login.
 */
package com.galrifen.qp.quantamparking;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether a user has logged in on this device.
 */
public class SessionManager {
    private static final String PREF_NAME = "session";
    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";

    SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setLogin(boolean isLoggedIn) {
        pref.edit().putBoolean(KEY_IS_LOGGED_IN, isLoggedIn).commit();
    }

    public boolean isLoggedIn() {
        // false when the flag was never written.
        return pref.getBoolean(KEY_IS_LOGGED_IN, false);
    }
}
