/*
 * Contract for a pluggable login implementation: cookie lookup, login and logout URL recognition,
 * logout in two forms, and launching the login screen.
 */
package sticker.naver.com.nsticker.login;

import android.content.Context;

public interface NStickerLogin {

    String USER_AGENT = "User-Agent";
    String COOKIE = "Cookie";

    String getLoginCookie();

    boolean isLoginUrl(String url);

    boolean isLogoutUrl(String url);

    void logout(Context context, LogoutCallback callbackLogout);

    void nonBlockingLogout(Context context, LogoutCallback callbackLogout);

    void startLoginActivity(Context context);

    /**
     * Reports the start of a logout and then whether it succeeded.
     */
    interface LogoutCallback {

        void onLogoutStart();

        void onLogoutResult(boolean isSuccess);
    }
}
