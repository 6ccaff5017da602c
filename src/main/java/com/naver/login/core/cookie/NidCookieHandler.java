/*
 * Filters raw Set-Cookie header strings and writes those whose text starts with "nid_" or "m_loc",
 * ignoring case, into the NidCookieManager singleton. The list overloads pass each string to the
 * single-header forms. The two-argument form parses the header, writes it once per parsed cookie
 * that has a domain or whenever a request URL is given, and flushes once at the end, all under a
 * lock on the manager. NidCookieManager.init must have run first, because the manager forwards
 * every write to the store chosen there.
 */
package com.naver.login.core.cookie;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.net.HttpCookie;
import java.util.List;
import java.util.Locale;

@Keep
public class NidCookieHandler {
	
	private static final String FILTER_M_LOC = "m_loc";
	private static final String FILTER_NID = "nid_";
	private static final String TAG = NidCookieHandler.class.getSimpleName();

	@SuppressWarnings("unused")
	public static void handleSetCookieHeader(String setCookie) {
		// The cast picks the String overload over the List one, so each cookie is written under
		// its own domain.
		handleSetCookieHeader((String) null, setCookie);
	}

	public static void handleSetCookieHeader(String requestUrl, String setCookie) {
		if (isInterestedCookie(setCookie)) {
			List<HttpCookie> list = HttpCookie.parse(setCookie);
			
			if ((list != null) && (list.size() > 0)) {
				
				NidCookieManager cookieManager = NidCookieManager.getInstance();
				
				synchronized (cookieManager) {
					for (HttpCookie httpCookie : list) {
						if (!TextUtils.isEmpty(httpCookie.getDomain()) || !TextUtils.isEmpty(requestUrl)) {
							if (TextUtils.isEmpty(requestUrl)) {
								// The whole header string is stored, not the parsed cookie. It is
								// written once for each parsed cookie, and cookies without a
								// domain are skipped when no request URL is given.
								cookieManager.setCookie(httpCookie.getDomain(), setCookie);
							} else {
								cookieManager.setCookie(requestUrl, setCookie);
							}
						}
					}
					cookieManager.flush();
				}
			}
		}
	}

	public static void handleSetCookieHeader(String requestUrl, List<String> listSetCookie) {
		if ((listSetCookie != null) && (listSetCookie.size() > 0)) {
			for (String setCookie : listSetCookie) {
				handleSetCookieHeader(requestUrl, setCookie);
			}
		}
	}

	@SuppressWarnings("unused")
	public static void handleSetCookieHeader(List<String> listSetCookie) {
		if ((listSetCookie != null) && (listSetCookie.size() > 0)) {
			for (String setCookie : listSetCookie) {
				handleSetCookieHeader(setCookie);
			}
		}
	}

	/**
	 * Only the start of the header is checked: "NID_AUT=a; path=/" lowercases to "nid_aut=..." and
	 * passes, while "x=1; nid_b=2" does not.
	 */
	private static boolean isInterestedCookie(String param) {
		if (!TextUtils.isEmpty(param)) {
			String lowerCase = param.toLowerCase(Locale.ROOT);
			if (lowerCase.startsWith(FILTER_NID) || lowerCase.startsWith(FILTER_M_LOC)) {
				return true;
			}
		}
		return false;
	}

}
