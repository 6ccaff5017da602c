package com.navercorp.nid.login.api.model;

import com.nhn.android.login.data.LoginErrorCode;

import org.json.JSONObject;

/**
 * The outcome of one login request: what the server said (LoginResultInfo) and, on success, the
 * account that is now signed in (AccountInfo). Read from the login server's JSON answer
 * ({"login_info": {...}, "additional_user_info": {...}}).
 */
public class LoginResult {
    public LoginResultInfo mLoginResultInfo = new LoginResultInfo();
    public AccountInfo mAccountInfo = new AccountInfo();

    public boolean isLoginSuccess() {
        return mLoginResultInfo.mResultCode.isLoginSuccess();
    }

    /** Fills this result from the server's answer; an unreadable answer gives XML_PARSING_FAIL. */
    public LoginResult setContent(String content) {
        try {
            JSONObject root = new JSONObject(content);
            JSONObject info = root.optJSONObject("login_info");
            if (info != null) {
                mLoginResultInfo.mResultCode = LoginResultType.fromString(info.optString("code", ""));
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
        } catch (Exception e) {
            mLoginResultInfo.mResultCode = LoginResultType.XML_PARSING_FAIL;
        }
        return this;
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
