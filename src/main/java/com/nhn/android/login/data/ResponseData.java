package com.nhn.android.login.data;

import com.naver.login.core.cookie.NidCookieManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

    /** An answered request: its body and the Set-Cookie values among its headers. */
    public void setContent(String content, Map<String, List<String>> headers) {
        mStat = ResponseDataStat.SUCCESS;
        mContent = content == null ? "" : content;
        mCookieList = NidCookieManager.getInstance().getCookieFromHeader(headers);
    }

    /** A request that ended without an answer: how, and the detail. */
    public void setResultCode(ResponseDataStat stat, String detail) {
        mStat = stat;
        mErrorDetail = detail == null ? "" : detail;
    }
}
