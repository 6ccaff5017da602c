package helper;

import android.content.Context;

import com.naver.login.idp.IDPType;

/**
 * Holds the application context that the legacy login stack was set up with, and the social
 * sign-in under way: the provider last started, and the provider, token and user of the last
 * answer (kept for a retry of its login).
 */
public class ContextHelper {
    private static IDPType lastStartedIdp = IDPType.NONE;

    private final Context context;
    private IDPType idpType = IDPType.NONE;
    private String privateInfo;
    private String accessToken;

    public ContextHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public static void recordFacebookLogin() {
        lastStartedIdp = IDPType.FACEBOOK;
    }

    public static void recordLineLogin() {
        lastStartedIdp = IDPType.LINE;
    }

    public static void recordWechatLogin() {
        lastStartedIdp = IDPType.WECHAT;
    }

    public static void recordWeiboLogin() {
        lastStartedIdp = IDPType.WEIBO;
    }

    public IDPType getIdpType() {
        return idpType;
    }

    public void setIdpType(IDPType idpType) {
        this.idpType = idpType;
    }

    public String getPrivateInfo() {
        return privateInfo;
    }

    public void setPrivateInfo(String privateInfo) {
        this.privateInfo = privateInfo;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
