package com.navercorp.nid.login.api.model;

import android.content.Context;

import com.naver.login.core.cookie.NidCookieHandler;
import com.naver.login.core.cookie.NidCookieManager;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.network.model.AdditionalUserInfo;
import com.navercorp.nid.login.network.model.OAuth;
import com.navercorp.nid.login.network.model.RSAKey;
import com.navercorp.nid.preference.NidLoginPreferenceManager;
import com.nhn.android.login.data.LoginErrorCode;
import com.nhn.android.login.data.ResponseData;

import org.json.JSONObject;

/**
 * The outcome of one login request: what the server said (LoginResultInfo) and, on success, the
 * account that is now signed in (AccountInfo). Read from the login server's JSON answer
 * ({"login_info": {...}, "additional_user_info": {...}}).
 */
public class LoginResult {
    public LoginResultInfo mLoginResultInfo = new LoginResultInfo();
    public AccountInfo mAccountInfo = new AccountInfo();
    /** The server key a login answer hands on ({key name, exponent, modulus}); null when none came. */
    private String[] rsaKey;
    /** The server's answer as it came (a page, where it was not a login result). */
    public String mContent = "";

    public boolean isLoginSuccess() {
        return mLoginResultInfo.mResultCode.isLoginSuccess();
    }

    /** The server refused the login; an internal error (no answer, cancel) is neither success nor failure. */
    public boolean isLoginFail() {
        return !mLoginResultInfo.mResultCode.isLoginSuccess() && !mLoginResultInfo.mResultCode.isInternalErrorOccured();
    }

    /** Fills this result from the server's answer; an unreadable answer gives XML_PARSING_FAIL. */
    public LoginResult setContent(String content) {
        mContent = content == null ? "" : content;
        try {
            JSONObject root = new JSONObject(content);
            JSONObject info = root.optJSONObject("login_info");
            if (info != null) {
                setCode(LoginResultType.fromString(info.optString("code", "")));
                mLoginResultInfo.mResultTitle = info.optString("title", "");
                mLoginResultInfo.mResultText = info.optString("text", "");
                mLoginResultInfo.mInAppViewUrl = info.optString("inapp_view", "");
                mLoginResultInfo.mServerTimestamp = info.optString("timestamp", "");
            }
            mLoginResultInfo.mDeviceTimestamp = String.valueOf(System.currentTimeMillis() / 1000);
            JSONObject user = root.optJSONObject("additional_user_info");
            if (user != null) {
                mAccountInfo.setResultId(user.optString("id", ""));
                mAccountInfo.mEffectiveId = user.optString("id", "");
                mAccountInfo.mNaverFullId = user.optString("full_id", mAccountInfo.mEffectiveId);
                mAccountInfo.mIdNo = user.optString("id_no", "");
                mAccountInfo.mIdType = user.optString("id_type", "");
                mAccountInfo.mIsJunior = "Y".equalsIgnoreCase(user.optString("junior"));
                mAccountInfo.mIsAdult = "Y".equalsIgnoreCase(user.optString("adult"));
                mAccountInfo.mIsRealname = "Y".equalsIgnoreCase(user.optString("realname"));
                mAccountInfo.setIsNbpTerms("Y".equalsIgnoreCase(user.optString("nbpterms")));
                mAccountInfo.mBirthday = user.optString("birthday", "");
                mAccountInfo.mPrivateSign = user.optString("private_sign", "");
                mAccountInfo.mConfidentId = user.optString("confidential_id", "");
            }
            JSONObject oauth = root.optJSONObject("oauth");
            if (oauth != null) {
                mLoginResultInfo.mResultToken = oauth.optString("token", "");
                mLoginResultInfo.mResultTokenSecret = oauth.optString("token_secret", "");
            }
            JSONObject key = root.optJSONObject("rsakey");
            if (key != null) {
                rsaKey = new String[]{key.optString("keyname", ""), key.optString("evalue", ""), key.optString("nvalue", "")};
            }
        } catch (Exception e) {
            setCode(LoginResultType.XML_PARSING_FAIL);
        }
        return this;
    }

    /**
     * Takes one request's outcome: an answered request's session cookies go to the NID cookie
     * store and its answer is read; a request that got no answer gives the matching result code.
     */
    public void setResponseData(ResponseData responseData) {
        if (responseData.mStat != ResponseData.ResponseDataStat.SUCCESS) {
            setResultCode(responseData.mStat, responseData.mErrorDetail);
            return;
        }
        NidCookieHandler.handleSetCookieHeader(responseData.mCookieList);
        setContent(responseData.mContent);
    }

    /** A request that ended without a readable answer: its state as a result code, the detail as text. */
    public void setResultCode(ResponseData.ResponseDataStat stat, String detail) {
        switch (stat) {
            case SUCCESS:
                setCode(LoginResultType.SUCCESS);
                break;
            case CONNECTION_TIMEOUT:
                setCode(LoginResultType.CONNECTION_TIMEOUT);
                break;
            case CONNECTION_FAIL:
            case URL_ERROR:
                setCode(LoginResultType.CONNECTION_FAIL);
                break;
            case NO_PEER_CERTIFICATE:
                setCode(LoginResultType.NO_PEER_CERTIFICATE);
                break;
            case CANCEL:
                setCode(LoginResultType.CANCEL);
                break;
            default:
                setCode(LoginResultType.UNKNOWN_FAIL);
                break;
        }
        mLoginResultInfo.mResultText = detail == null ? "" : detail;
    }

    public void setLoginResultCode(LoginResultType type) {
        setCode(type);
    }

    /** The result code and the message code that goes with it. */
    private void setCode(LoginResultType type) {
        mLoginResultInfo.mResultCode = type;
        mLoginResultInfo.mErrorMsgCode = type.getErrorCode();
    }

    /** The login_info part of a JSON answer. */
    public void setLoginResultData(com.navercorp.nid.login.network.model.LoginInfo info) {
        if (info == null) return;
        setCode(LoginResultType.fromString(info.getCode()));
        mLoginResultInfo.mResultTitle = info.getTitle() == null ? "" : info.getTitle();
        mLoginResultInfo.mResultText = info.getText() == null ? "" : info.getText();
        mLoginResultInfo.mInAppViewUrl = info.getInappView() == null ? "" : info.getInappView();
        mLoginResultInfo.mServerTimestamp = String.valueOf(info.getTimestamp());
        mLoginResultInfo.mDeviceTimestamp = String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** The additional_user_info part of a JSON answer. */
    public void setLoginResultData(AdditionalUserInfo user) {
        if (user == null) return;
        String id = user.getId() == null ? "" : user.getId();
        mAccountInfo.setResultId(id);
        mAccountInfo.mEffectiveId = id;
        mAccountInfo.mNaverFullId = id;
        mAccountInfo.mIdNo = user.getIdNo() == null ? "" : user.getIdNo();
        mAccountInfo.mIdType = user.getIdType() == null ? "" : user.getIdType();
        mAccountInfo.mIsJunior = "Y".equalsIgnoreCase(user.getJunior());
        mAccountInfo.mIsAdult = "Y".equalsIgnoreCase(user.getAdult());
        mAccountInfo.mIsRealname = "Y".equalsIgnoreCase(user.getRealname());
        mAccountInfo.setIsNbpTerms("Y".equalsIgnoreCase(user.getNbpterms()));
        mAccountInfo.mBirthday = user.getBirthday() == null ? "" : user.getBirthday();
        mAccountInfo.setMe2DayId(user.getMe2day() == null ? "" : user.getMe2day());
        mAccountInfo.mPrivateSign = user.getPrivateSign() == null ? "" : user.getPrivateSign();
    }

    /** The bs login's answer: its login_info and the main account. */
    public void setLoginResultData(LoginBSTokenDto dto) {
        setLoginResultData(dto.getLoginInfo());
        String id = dto.getUserInfo() == null || dto.getUserInfo().getId() == null ? "" : dto.getUserInfo().getId();
        mAccountInfo.setResultId(id);
        mAccountInfo.mEffectiveId = id;
        mAccountInfo.mNaverFullId = id;
    }

    /** The token and secret a token-issuing login hands on. */
    public void setLoginResultData(OAuth oauth) {
        mLoginResultInfo.mResultToken = oauth.getToken() == null ? "" : oauth.getToken();
        mLoginResultInfo.mResultTokenSecret = oauth.getToken_secret() == null ? "" : oauth.getToken_secret();
    }

    public void setLoginResultData(RSAKey key) {
        rsaKey = new String[]{key.getKeyname(), key.getEvalue(), key.getNvalue()};
    }

    /**
     * What follows a login answer. A server key that came with it is kept for the next password
     * login. With saveResult (a login whose type keeps its result) the tried id is recorded, and
     * on success the account and the result become the signed-in state (the issued token stays in
     * mLoginResultInfo: NidLoginProcess keeps it for simple login). skipDeviceCheck: no check of the
     * device is made here.
     */
    public void processAfterLogin(Context context, boolean saveResult, boolean skipDeviceCheck, String id, LoginType loginType) {
        if (rsaKey != null) {
            NidLoginPreferenceManager.INSTANCE.setRSAKey(rsaKey[0], rsaKey[1], rsaKey[2], System.currentTimeMillis() / 1000);
        }
        if (saveResult) {
            NidLoginPreferenceManager.INSTANCE.setLastLoginData(id, loginType);
        }
        String accountId = mAccountInfo.mEffectiveId == null || mAccountInfo.mEffectiveId.isEmpty() ? id : mAccountInfo.mEffectiveId;
        if (isLoginSuccess()) {
            if (saveResult) {
                NidLoginPreferenceManager.INSTANCE.setLoginResult(this);
                NidLoginPreferenceManager.INSTANCE.setLastLoginSuccessId(accountId);
                NidLoginPreferenceManager.INSTANCE.setLastLoginSuccessTimestamp(System.currentTimeMillis() / 1000);
            }
        }
    }

    /**
     * What follows a logout or token-delete answer, whatever it said (the local logout holds). A server
     * key that came with it is kept, as after a login; a logout (isLogout) records its time; with
     * removeLoginInfo the signed-in account's stored info and result are emptied.
     */
    public void processAfterLogout(Context context, boolean isLogout, boolean removeLoginInfo, String id, LoginType loginType) {
        if (rsaKey != null) {
            NidLoginPreferenceManager.INSTANCE.setRSAKey(rsaKey[0], rsaKey[1], rsaKey[2], System.currentTimeMillis() / 1000);
        }
        if (isLogout) {
            NidLoginPreferenceManager.INSTANCE.setLastLogoutTimestamp(System.currentTimeMillis() / 1000);
        }
        if (removeLoginInfo) {
            NidLoginPreferenceManager.INSTANCE.setLoginResult(new LoginResult());
        }
    }

    /**
     * What follows a cookie refresh answer (as NidLoginResult's processAfterRefreshCookie): while a
     * session cookie is held and an account is stored, a successful answer for that same account
     * refreshes its stored info and result.
     */
    public void prcessAfterRefreshCookie(Context context) {
        String before = NidLoginPreferenceManager.INSTANCE.getAccountInfoEffectiveId();
        if (!NidCookieManager.getInstance().isExistNidCookie() || before == null || before.isEmpty()) {
            return;
        }
        if (isLoginSuccess() && before.equals(mAccountInfo.mEffectiveId)) {
            NidLoginPreferenceManager.INSTANCE.setLoginResult(this);
        }
    }

    public enum LoginResultType {
        REFRESHCOOKIE_SUCCESS("Success", true, false, false, LoginErrorCode.COMMON_ERROR_NONE),
        REFRESHCOOKIE_FAIL("Failure", false, false, false, LoginErrorCode.COMMON_ERROR_NONE),
        SUCCESS("SUCCESS", true, false, false, LoginErrorCode.COMMON_ERROR_NONE),
        LOGIN_WARNING("LoginWarning", true, false, true, LoginErrorCode.COMMON_ERROR_NONE),
        LOGIN_FAULT("LoginFault", false, false, true, LoginErrorCode.COMMON_ERROR_NONE),
        REQUIRE_INFO("RequireInfo", false, false, true, LoginErrorCode.COMMON_ERROR_NONE),
        OAUTH_FAULT("OauthFault", false, false, false, LoginErrorCode.COMMON_ERROR_NONE),
        TOKEN_EXPIRE("TokenExpire", false, false, false, LoginErrorCode.COMMON_ERROR_NONE),
        TOKEN_DELETE("TokenDelete", false, false, false, LoginErrorCode.COMMON_ERROR_NONE),
        TIME_STAMP_EXPIRE("TimeStampExpire", false, false, false, LoginErrorCode.COMMON_ERROR_NONE),
        NONCE_CONFILICT("NonceConflict", false, false, false, LoginErrorCode.COMMON_ERROR_NONE),
        SYSTEM_FAULT("SystemFault", false, false, true, LoginErrorCode.COMMON_ERROR_NONE),
        BAD_REQUEST("BadRequest", false, false, false, LoginErrorCode.COMMON_ERROR_NONE),
        UNKNOWN_FAIL("UnknownFail", false, true, false, LoginErrorCode.COMMON_SIGNIN_EXCEPTIONAL_ERROR),
        CANCEL("Cancel", false, true, false, LoginErrorCode.COMMON_SIGNIN_USER_CANCEL_ERROR),
        CONNECTION_FAIL("ConnectionFail", false, true, false, LoginErrorCode.COMMON_SIGNIN_CONNECTION_FAIL),
        CONNECTION_TIMEOUT("ConnectionTimeout", false, true, false, LoginErrorCode.COMMON_SIGNIN_CONNECTION_TIMEOUT),
        NO_PEER_CERTIFICATE("NoPeerCertificate", false, true, false, LoginErrorCode.COMMON_NO_PEER_CERTIFICATE_ERROR),
        XML_PARSING_FAIL("XMLParsingFail", false, true, false, LoginErrorCode.COMMON_SIGNIN_XML_PARSING_ERROR);

        private final String message;
        private final boolean loginSuccess;
        private final boolean internalError;
        private final boolean needShowWebView;
        private final LoginErrorCode errorCode;

        LoginResultType(String message, boolean loginSuccess, boolean internalError, boolean needShowWebView,
                        LoginErrorCode errorCode) {
            this.message = message;
            this.loginSuccess = loginSuccess;
            this.internalError = internalError;
            this.needShowWebView = needShowWebView;
            this.errorCode = errorCode;
        }

        /** The message shown for the result where the server gives none. */
        public LoginErrorCode getErrorCode() {
            return errorCode;
        }

        public String getMessage() {
            return message;
        }

        public boolean isLoginSuccess() {
            return loginSuccess;
        }

        public boolean isInternalErrorOccured() {
            return internalError;
        }

        public boolean isNeedShowWebView() {
            return needShowWebView;
        }

        /** The name or message in any case, else UNKNOWN_FAIL. */
        public static LoginResultType fromString(String str) {
            for (LoginResultType type : values()) {
                if (type.name().equalsIgnoreCase(str) || type.message.equalsIgnoreCase(str)) {
                    return type;
                }
            }
            return UNKNOWN_FAIL;
        }
    }

    public static class AccountInfo {
        private String resultId = "";
        public String mEffectiveId = "";
        public String mNaverFullId = "";
        public String mIdNo = "";
        public String mIdType = "";
        public boolean mIsJunior;
        public boolean mIsAdult;
        public boolean mIsRealname;
        private boolean isNbpTerms;
        public String mBirthday = "";
        private String me2DayId = "";
        public String mPrivateSign = "";
        public String mConfidentId = "";

        public String getResultId() {
            return resultId;
        }

        public void setResultId(String resultId) {
            this.resultId = resultId;
        }

        public boolean isNbpTerms() {
            return isNbpTerms;
        }

        public void setIsNbpTerms(boolean isNbpTerms) {
            this.isNbpTerms = isNbpTerms;
        }

        public String getMe2DayId() {
            return me2DayId;
        }

        public void setMe2DayId(String me2DayId) {
            this.me2DayId = me2DayId;
        }
    }
}
