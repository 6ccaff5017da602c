package com.nhn.android.login.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.navercorp.nid.login.NidLoginManager;
import com.navercorp.nid.login.api.model.LoginResult;

/**
 * The legacy stack's preferences ("NaverLoginPreferenceData"). The signed-in account is the one
 * that NidLoginManager keeps, as both stacks share one sign-in.
 */
public class LoginPreferenceManager {
    private static final String PREF_NAME = "NaverLoginPreferenceData";
    private static SharedPreferences preferences;

    public LoginPreferenceManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** Reads the preference file once, off the main thread, so that later reads do not wait on it. */
    public static void initPreferences() {
        if (preferences != null) {
            preferences.getAll();
        }
    }

    /** The signed-in account, or an empty result when signed out. */
    public static LoginResult getLoginResult() {
        LoginResult result = new LoginResult();
        LoginResult.AccountInfo info = NidLoginManager.getLoginAccountInfo();
        if (info != null) {
            result.mAccountInfo = info;
        }
        return result;
    }
}
