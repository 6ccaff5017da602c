/*
 * Implements INidCookieManager by forwarding every call to the process-wide
 * android.webkit.CookieManager. That manager is fetched anew on each call, so instances keep no
 * state and several may share the same store. Methods marked for Lollipop use platform calls added
 * in API 21, and callers must check the SDK level first, as NidCookieManager.flush does.
 */
package com.naver.login.core.cookie;

import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;

import androidx.annotation.Nullable;

import com.navercorp.nid.login.cookie.interfaces.INidCookieManager;

@Keep
public class WebkitCookieManager implements INidCookieManager {
	
	@Override
	public boolean acceptCookie() {
		return android.webkit.CookieManager.getInstance().acceptCookie();
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	public boolean acceptThirdPartyCookies(WebView webView) {
		return android.webkit.CookieManager.getInstance().acceptThirdPartyCookies(webView);
	}

	@Override
	public boolean allowFileSchemeCookies() {
		android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
		// allowFileSchemeCookies is static on the platform class, so it is called through the
		// class.
		return android.webkit.CookieManager.allowFileSchemeCookies();
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void flush() {
		// Writes cookies held in memory to persistent storage.
		android.webkit.CookieManager.getInstance().flush();
	}

	@Override
	public String getCookie(String url) {
		return android.webkit.CookieManager.getInstance().getCookie(url);
	}
	
	@Override
	public boolean hasCookies() {
		return android.webkit.CookieManager.getInstance().hasCookies();
	}

	@Override
	public void removeAllCookie() {
		android.webkit.CookieManager.getInstance().removeAllCookie();
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void removeAllCookies(@Nullable ValueCallback<Boolean> callback) {
		// The callback is told whether any cookies were removed.
		android.webkit.CookieManager.getInstance().removeAllCookies(callback);
	}

	@Override
	public void removeExpiredCookie() {
		android.webkit.CookieManager.getInstance().removeExpiredCookie();
	}

	@Override
	public void removeSessionCookie() {
		android.webkit.CookieManager.getInstance().removeSessionCookie();
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void removeSessionCookies(@Nullable ValueCallback<Boolean> callback) {
		// The callback is told whether any session cookies were removed.
		android.webkit.CookieManager.getInstance().removeSessionCookies(callback);
	}

	@Override
	public void setAcceptCookie(boolean accept) {
		android.webkit.CookieManager.getInstance().setAcceptCookie(accept);
	}
	
	@Override
	public void setAcceptFileSchemeCookies(boolean accept) {
		android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
		cookieManager.setAcceptFileSchemeCookies(accept);
	}
	
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
		android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, accept);
	}

	@Override
	public void setCookie(String url, String value) {
		// The value is one Set-Cookie header string whose expires, path and domain attributes are
		// applied, so a past expiry removes the cookie.
		android.webkit.CookieManager.getInstance().setCookie(url, value);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void setCookie(String url, String value, @Nullable ValueCallback<Boolean> callback) {
		// The callback is told whether the cookie was set.
		android.webkit.CookieManager.getInstance().setCookie(url, value, callback);
	}
	
}
