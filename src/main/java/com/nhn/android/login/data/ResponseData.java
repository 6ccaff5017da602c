package com.nhn.android.login.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of one request of the legacy login stack: how it ended, the HTTP status, the body
 * and the Set-Cookie values the server sent.
 */
public class ResponseData {
    public enum ResponseDataStat {
        SUCCESS, CONNECTION_TIMEOUT, CONNECTION_FAIL, NO_PEER_CERTIFICATE, URL_ERROR, EXCEPTION_FAIL, CANCEL
    }

    public ResponseDataStat mStat = ResponseDataStat.CONNECTION_FAIL;
    public int mStatusCode = -1;
    public String mContent = "";
    public String mErrorDetail = "";
    public List<String> mCookieList = new ArrayList<>();
}
