package com.nhn.android.login.callback;

import com.navercorp.nid.login.api.model.LoginResult;

/**
 * Hears a sign-in with the token that another app of the same account shares (legacy stack).
 */
public interface SSOLoginCallBack {
    void onSSOLoginStarted();

    void onSSOLoginFinished(boolean success, LoginResult loginResult);
}
