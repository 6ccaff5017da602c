package com.nhn.android.login.connection.callback;

import com.nhn.android.login.data.ResponseData;

/**
 * Hears one request of CommonConnection: when it starts and what came back.
 */
public abstract class CommonConnectionCallBack {
    public void onRequestStart() {
    }

    public void onResult(ResponseData responseData) {
    }
}
