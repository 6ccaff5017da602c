/*
 * Declares a cookie-handling contract whose methods mirror android.webkit.CookieManager, so
 * callers can read, write, accept and clear cookies through one interface.
 */
package com.navercorp.nid.login.cookie.interfaces;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.Keep;

import androidx.annotation.Nullable;

/**
 * cookie manager wrapping
 */
@Keep
public interface INidCookieManager {

    boolean hasCookies();

    String getCookie(String url);

    boolean acceptCookie();

    void setAcceptCookie(boolean accept);

    void setCookie(String url, String value);

    /**
     * Overload of setCookie that reports completion through a callback, which may be null.
     */
    void setCookie(String url, String value, @Nullable ValueCallback<Boolean> callback);

    void removeSessionCookies(@Nullable ValueCallback<Boolean> callback);

    void removeAllCookies(@Nullable ValueCallback<Boolean> callback);

    void flush();

    boolean allowFileSchemeCookies();

    void setAcceptFileSchemeCookies(boolean accept);

    boolean acceptThirdPartyCookies(WebView webView);

    void setAcceptThirdPartyCookies(WebView webView, boolean accept);

    /**
     * Removal methods that take no callback, alongside the callback-taking removeSessionCookies
     * and removeAllCookies.
     */
    void removeExpiredCookie();

    void removeSessionCookie();

    void removeAllCookie();
}
