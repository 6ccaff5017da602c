package helper;

import android.content.Context;

import com.naver.login.idp.IDPType;

/**
 * Holds the application context that the legacy login stack was set up with, and the social
 * sign-in under way: the provider, token and user of the last answer (kept for a retry of its
 * login).
 */
public class ContextHelper {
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

    /** The record calls keep nothing: no one reads which provider was started last. */
    public static void recordFacebookLogin() {
    }

    public static void recordLineLogin() {
    }

    public static void recordWechatLogin() {
    }

    public static void recordWeiboLogin() {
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
