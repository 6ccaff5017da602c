package com.nhn.android.login.connection;

import android.content.Context;

import com.naver.login.core.util.AppUtils;
import com.navercorp.nid.login.LoginDefine;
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

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
