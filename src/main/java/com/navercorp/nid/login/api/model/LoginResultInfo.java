package com.navercorp.nid.login.api.model;

import com.nhn.android.login.data.LoginErrorCode;

/**
 * What the login server said about one request: the result code (with its message code), its
 * title and text, the page to show in the in-app browser, and the server's and device's times.
 */
public class LoginResultInfo {
    public LoginResult.LoginResultType mResultCode = LoginResult.LoginResultType.UNKNOWN_FAIL;
    public String mResultTitle = "";
    public String mResultText = "";
    /** The message for a result without the server's own text. */
    public LoginErrorCode mErrorMsgCode = LoginErrorCode.COMMON_SIGNIN_EXCEPTIONAL_ERROR;
    public String mInAppViewUrl = "";
    public String mResultToken = "";
    public String mResultTokenSecret = "";
    public String mServerTimestamp = "";
    public String mDeviceTimestamp = "";

    /** The code asks for the page, and there is a page. */
    public boolean isNeedShowWebView() {
        return mResultCode.isNeedShowWebView() && mInAppViewUrl != null && mInAppViewUrl.length() > 0;
    }
}
