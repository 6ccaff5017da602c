/*
 * Enum singleton that implements NStickerLogin by forwarding each call to an implementation
 * registered through setNStickerLogin. Until one is registered, or after null is set,
 * getLoginCookie returns an empty string, both URL checks return false, and logout,
 * nonBlockingLogout and startLoginActivity do nothing. In that case the LogoutCallback is never
 * called, so callers waiting on onLogoutStart or onLogoutResult get no signal. The forwarding
 * bodies live in the INSTANCE constant, while the registered implementation is kept in a field
 * declared on the enum.
 */
package sticker.naver.com.nsticker.login;

import android.content.Context;

public enum NStickerLoginManager implements NStickerLogin {

    INSTANCE {
        @Override
        public String getLoginCookie() {
            if (hasNStickerLogin()) {
                return getNStickerLogin().getLoginCookie();
            }
            // An empty string rather than null lets callers add the value to headers without a
            // null check.
            return "";
        }

        @Override
        public boolean isLoginUrl(String url) {
            return hasNStickerLogin() && getNStickerLogin().isLoginUrl(url);
        }

        @Override
        public boolean isLogoutUrl(String url) {
            return hasNStickerLogin() && getNStickerLogin().isLogoutUrl(url);
        }

        @Override
        public void logout(Context context, NStickerLogin.LogoutCallback callbackLogout) {
            if (hasNStickerLogin()) {
                getNStickerLogin().logout(context, callbackLogout);
            }
        }

        @Override
        public void nonBlockingLogout(Context context, NStickerLogin.LogoutCallback callbackLogout) {
            if (hasNStickerLogin()) {
                getNStickerLogin().nonBlockingLogout(context, callbackLogout);
            }
        }

        @Override
        public void startLoginActivity(Context context) {
            if (hasNStickerLogin()) {
                getNStickerLogin().startLoginActivity(context);
            }
        }
    };

    /**
     * Holds the delegate for every forwarded call; setting it again replaces the previous
     * implementation.
     */
    private NStickerLogin nstickerLogin;

    public NStickerLogin getNStickerLogin() {
        return nstickerLogin;
    }

    public boolean hasNStickerLogin() {
        return nstickerLogin != null;
    }

    public void setNStickerLogin(NStickerLogin nstickerLogin) {
        this.nstickerLogin = nstickerLogin;
    }
}
