package com.navercorp.nid.login.api.model;

/**
 * What the login server said about one request: the result code, its title and text, the page to
 * show in the in-app browser, and the server's and device's times.
 */
public class LoginResultInfo {
    public LoginResult.LoginResultType mResultCode = LoginResult.LoginResultType.UNKNOWN_FAIL;
    public String mResultTitle = "";
    public String mResultText = "";
    public String mErrorMsgCode = "";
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
