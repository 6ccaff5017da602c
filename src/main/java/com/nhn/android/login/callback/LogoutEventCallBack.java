package com.nhn.android.login.callback;

/**
 * Hears a logout (legacy stack): when it starts and whether it ended well.
 */
public interface LogoutEventCallBack {
    void onLogoutStart();

    void onLogoutResult(boolean success);
}
