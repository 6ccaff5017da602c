package com.nhn.android.login.connection;

import android.content.Context;

import com.naver.login.core.util.AppUtils;
import com.naver.login.idp.IDPType;
import com.navercorp.nid.login.LoginDefine;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.api.LoginRequestReasonForStatistics;
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack;
import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.referrer.NidLoginEntryPoint;
import com.nhn.android.login.connection.callback.CommonConnectionCallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Login-server requests of the legacy stack (LoginDefine.loginServer).
 */
public class NaverLoginConnection {
    /**
     * Asks the login server to drop the token that an older app version kept for the id. With
     * isWait the request runs on the calling thread, else in the background.
     */
    public static void removeLegacyAccount(Context context, String loginId, String token, String tokenSecret,
                                           boolean isWait, CommonConnectionCallBack callBack) {
        String url = LoginDefine.loginServer() + "/naver.oauth?mode=del_xauth&svc=" + encode(LoginDefine.SVC)
                + "&oauth_token=" + encode(token);
        CommonConnection.request(context, url, null, AppUtils.getUserAgent(context), callBack, !isWait);
    }

    /**
     * An id/password login without a token (nidlogin.login); ca and cs go along as given, saveResult
     * keeps the sign-in (auto login).
     */
    public static LoginResult requestNormalLogin(Context context, String id, String pw, String ca, String cs,
                                                 boolean saveResult, boolean isSync, NaverLoginConnectionCallBack callback) {
        return com.navercorp.nid.login.api.NaverLoginConnection.requestLogin(context, null, id, pw, ca, cs, saveResult, isSync,
                new NidLoginEntryPoint("normal"), callback);
    }

    /**
     * An id/password login that also has a token issued for the id, kept as a simple-login id;
     * isAuthOnly only checks the password.
     */
    public static LoginResult requestSimpleIdLogin(Context context, String id, String pw, String ca, String cs, boolean isAuthOnly,
                                                   boolean saveResult, boolean isSync, NaverLoginConnectionCallBack callback,
                                                   LoginRequestReasonForStatistics statistics) {
        return com.navercorp.nid.login.api.NaverLoginConnection.requestGetTokenLogin(context, id, pw, ca, cs, isAuthOnly, saveResult, isSync,
                new NidLoginEntryPoint("normal"), callback, statistics);
    }

    /**
     * A login with the access token a social sign-in provider gave for its user (idpId); its token
     * secret goes as the id token.
     */
    public static LoginResult requestSnsLogin(Context context, IDPType idp, String accessToken, String idpId, String tokenSecret,
                                              boolean saveResult, boolean isSync, NaverLoginConnectionCallBack callback) {
        return com.navercorp.nid.login.api.NaverLoginConnection.requestLoginBySnsToken(context, idp, idpId, accessToken, tokenSecret, false,
                isSync, callback);
    }

    /** A login with the token and secret kept for the id (simple login). */
    public static LoginResult requestTokenLogin(Context context, String id, String token, String tokenSecret, boolean isSync,
                                                NaverLoginConnectionCallBack callback, LoginRequestReasonForStatistics statistics) {
        return com.navercorp.nid.login.api.NaverLoginConnection.requestLoginByToken(context, id, token, tokenSecret, isSync,
                new NidLoginEntryPoint("normal"), callback, statistics);
    }

    /**
     * The login the in-app browser's page asked for (url, a step of the login of id): its answer is
     * read as a login result of loginType.
     */
    public static LoginResult requestLoginByUrl(Context context, String url, String id, LoginType loginType, boolean isSync,
                                                NaverLoginConnectionCallBack callback) {
        return com.navercorp.nid.login.api.NaverLoginConnection.request2ndAuth(context, url, id, loginType, isSync,
                new NidLoginEntryPoint(NidLoginEntryPoint.Type.BROWSER, url), callback);
    }

    /** Signs the id out (nidlogin.logout). */
    public static LoginResult requestLogout(Context context, String cookie, String fullId, boolean isSync, boolean isNormalLogout,
                                            NaverLoginConnectionCallBack callback, LoginRequestReasonForStatistics statistics) {
        return com.navercorp.nid.login.api.NaverLoginConnection.requestLogout(context, cookie, fullId, isSync, isNormalLogout,
                callback, statistics);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
