package com.naver.login.core.cookie;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.naver.login.core.util.Logger2;

import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.navercorp.nid.login.cookie.interfaces.INidCookieManager;

@Keep
public class XwhaleCookieManager implements INidCookieManager {
	
	private final String TAG = XwhaleCookieManager.class.getSimpleName();
	/**
	 * Target object for every reflective call; when it is null, invoke does nothing and returns
	 * null.
	 */
	private Object xWhaleCookieManager;

	public XwhaleCookieManager(Object xWhaleCookieManager) {
		this.xWhaleCookieManager = xWhaleCookieManager;
	}

	@Deprecated
	@Override
	public boolean acceptCookie() {
		throw new UnsupportedOperationException();
	}

	@Deprecated
	@Override
	public boolean acceptThirdPartyCookies(WebView webView) {
		throw new UnsupportedOperationException();
	}

	@Deprecated
	@Override
	public boolean allowFileSchemeCookies() {
		return (boolean) invoke("allowFileSchemeCookies");
	}

	@Override
	public void flush() {
		invoke("flushCookieStore");
	}

	@Override
	public String getCookie(String url) {
		String nidCookie = (String) invoke("getCookie", url);
		// Returns empty instead of null whether the store has no cookies or the call failed, so
		// callers can split the result without a null check.
		return (nidCookie == null) ? "" : nidCookie;
	}

	@Deprecated
	@Override
	public boolean hasCookies() {
		throw new UnsupportedOperationException();
	}

	// Calls the named XWalkCookieManager method by reflection; Boolean arguments match primitive boolean parameters.
	public Object invoke(String methodName, Object... params) {
		if (xWhaleCookieManager == null) {
			return null;
		}
		
		Object retobj = null;
		try {
			Class[] paramClass = null;
			if (params != null) {
				paramClass = new Class[params.length];
				for (int i = 0; i < params.length; i++) {
					// Parameter types come from the runtime classes of the arguments, so
					// ("setCookie", url, value) looks up setCookie(String, String). With no
					// arguments the array is empty and the no-argument method is found.
					Class cls = params[i].getClass();
					String clsName = cls.getName();
					if (cls.equals(Boolean.class)) {
						paramClass[i] = Boolean.TYPE;
					} else {
						paramClass[i] = Class.forName(clsName);
					}
				}
			}
			Class activityCls = Class.forName("org.xwalk.core.XWalkCookieManager");
			// getDeclaredMethod finds only methods declared on XWalkCookieManager itself, not
			// inherited ones.
			Method method = activityCls.getDeclaredMethod(methodName, paramClass);
			retobj = method.invoke(xWhaleCookieManager, params);
		} catch (ClassNotFoundException e) {
			Logger2.error(TAG, e);
		} catch (NoSuchMethodException e) {
			Logger2.error(TAG, e);
		} catch (IllegalAccessException e) {
			Logger2.error(TAG, e);
		} catch (InvocationTargetException e) {
			// Exceptions other than these four propagate to the caller.
			Logger2.error(TAG, e);
		}

		return retobj;
	}

	@Deprecated
	@Override
	public void removeAllCookie() {
		invoke("removeAllCookie");
	}

	@Deprecated
	@Override
	public void removeAllCookies(@Nullable ValueCallback<Boolean> callback) {
		throw new UnsupportedOperationException();
	}

	@Deprecated
	@Override
	public void removeExpiredCookie() {
		invoke("removeExpiredCookie");
	}

	@Override
	public void removeSessionCookie() {
		invoke("removeSessionCookies");
	}

	@Deprecated
	@Override
	public void removeSessionCookies(@Nullable ValueCallback<Boolean> callback) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setAcceptCookie(boolean accept) {
		invoke("setAcceptCookie", accept);
	}
	
	@Deprecated
	@Override
	public void setAcceptFileSchemeCookies(boolean accept) {
		invoke("setAcceptFileSchemeCookie", accept);
	}

	@Deprecated
	@Override
	public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
		throw new UnsupportedOperationException();
	}
	
	// The cookie is always stored for the nid.naver.com scope, whatever url is given.
	@Override
	public void setCookie(String url, String value) {
		// The given url is ignored, and path and domain are appended: "NID_SES=x;" becomes
		// "NID_SES=x;;path=/;domain=.naver.com". Each write is flushed on its own.
		invoke("setCookie", "https://nid.naver.com", value + ";path=/;domain=.naver.com");
		flush();
	}

	@Deprecated
	@Override
	public void setCookie(String url, String value, @Nullable ValueCallback<Boolean> callback) {
		throw new UnsupportedOperationException();
	}

}
