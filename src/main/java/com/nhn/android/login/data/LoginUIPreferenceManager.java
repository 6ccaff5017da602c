/*
 * Gives access to the private preferences file of the legacy login screens.
 */
package com.nhn.android.login.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The legacy login screens' own settings ("NaverLoginUIPreferenceData").
 */
public class LoginUIPreferenceManager {
    private final SharedPreferences preferences;

    public LoginUIPreferenceManager(Context context) {
        // Every instance opens the same file by name, so they all share one SharedPreferences
        // object.
        preferences = context.getSharedPreferences("NaverLoginUIPreferenceData", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
