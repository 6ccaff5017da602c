package com.nhn.android.login.connection.callback;

import com.nhn.android.login.data.ResponseData;

/**
 * Hears one request of CommonConnection: when it starts, what came back, or
 * the exception that ended it.
 */
public abstract class CommonConnectionCallBack {
    public void onRequestStart() {
    }

    public void onResult(ResponseData responseData) {
    }

    public void onExceptionOccured(Exception e) {
    }
}
