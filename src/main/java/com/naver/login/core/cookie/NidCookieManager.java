/*
 * Wraps one cookie store behind a process-wide singleton: init picks either a WebkitCookieManager
 * over the WebView CookieManager or an XwhaleCookieManager around a passed view object, and most
 * methods just forward to it. Other methods read cookie strings through getCookie and split them
 * on "; " to pick out NID, NNB or SAUTO pairs. Some remove cookies by writing the same names with
 * a 1999 expiry under .naver.com. init must run before any forwarding call. The expiry helpers
 * format and parse "EEE, dd-MMM-yyyy HH:mm:ss z" dates in GMT.
 */
package com.naver.login.core.cookie;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.connection.CommonConnection;
import com.nhn.android.login.connection.callback.CommonConnectionCallBack;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import android.webkit.CookieSyncManager;
import com.navercorp.nid.login.cookie.interfaces.INidCookieManager;

import com.naver.login.core.util.AppUtils;

@Keep
public class NidCookieManager {
    
	private final String TAG = NidCookieManager.class.getSimpleName();
    @Deprecated
    public static final String URI_HTTPS_NID_NAVER = "https://nid.naver.com";
    @Deprecated
    public static final String URI_NID_NAVER = "nid.naver.com";
    public static final String URI_NAVER = ".naver.com";
    
	/**
	 * Volatile so the double-checked lock in getInstance never hands out a reference before the
	 * constructor has finished.
	 */
	private static volatile NidCookieManager instance;
	
	/**
	 * Chosen once by init; until then it is null and every forwarding method fails.
	 */
	private INidCookieManager cookieManager;
	/**
	 * Class name of the store object passed to or picked by init; null before init.
	 */
	private String name = null;
	
	private NidCookieManager() {
		
	}
	
	public static NidCookieManager getInstance() {
        if (instance == null) {
            synchronized (NidCookieManager.class) {
                if (instance == null) {
                    instance = new NidCookieManager();
                }
            }
        }
        return instance;
    }

	public boolean acceptCookie() {
		return cookieManager.acceptCookie();
	}

	public boolean acceptThirdPartyCookies(WebView webView) {
		return cookieManager.acceptThirdPartyCookies(webView);
	}

	public boolean allowFileSchemeCookies() {
		return cookieManager.allowFileSchemeCookies();
	}
	
	@Deprecated
	@TargetApi(Build.VERSION_CODES.M)
	public void copyNidCookiesFormXWhaleToWebkitInNaverSign() {
		String strCookie = null;
		// Writes go to the WebView store directly, while getInstance().getCookie reads whichever
		// store init selected, so this moves cookies between the two.
		WebkitCookieManager pCookieManager =  new WebkitCookieManager();
		List<String> delCookieList = new ArrayList<String>();
		
		// Each entry repeats a cookie name with a 1999 expiry on .naver.com, which makes the
		// receiving store drop that cookie.
		strCookie = "isadult=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;";
		delCookieList.add(strCookie);
		strCookie = "nid_inf=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;";
		delCookieList.add(strCookie);    
		strCookie = "NID_ID=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;";
		delCookieList.add(strCookie);    
		strCookie = "NID_AUT=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;";
		delCookieList.add(strCookie);    
		strCookie = "NID_SES=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;";
		delCookieList.add(strCookie);
		strCookie = "NIPD=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;";
		delCookieList.add(strCookie);
		strCookie = "NVMM=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;";
		delCookieList.add(strCookie);
		strCookie = "NID_MATCH_M=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;";
		delCookieList.add(strCookie);

		for(String strDelCookie : delCookieList) {
			pCookieManager.setCookie(NidCookieManager.URI_NAVER, strDelCookie);	
		}
		
		// The result of getCookie is split only when it is not null. Each "name=value"
		// pair is written separately.
		String nidCookies = getInstance().getCookie(NidCookieManager.URI_NID_NAVER);
		for (String strCookieListForNidDomain : Arrays.asList(nidCookies == null ? new String[0] : nidCookies.split(";\\s*"))) {
			pCookieManager.setCookie(NidCookieManager.URI_NID_NAVER, strCookieListForNidDomain);
		}
		
		pCookieManager.flush();
	}
	
	public void copyNidCookiesFromXwalkToNative() {
		// Reads the naver.com cookies from the selected store and writes each "name=value" pair
		// into the WebView store under .naver.com; a null read copies nothing, and nothing is
		// flushed here.
		String xwalkCookies = getInstance().getCookie("https://www.naver.com");
		List<String> cookieListFromXwalk = Arrays.asList(xwalkCookies == null ? new String[0] : xwalkCookies.split(";\\s*"));
		WebkitCookieManager cookieManager = new WebkitCookieManager();
		for (String cookie : cookieListFromXwalk) {
			cookieManager.setCookie(NidCookieManager.URI_NAVER, cookie);
		}
	}
	
	/**
	 * Splits on ';' plus spaces and then on '=', matching the key exactly. With "A=1; B=; C", key
	 * "B" gives "" because split drops the empty value, and key "D" gives null. With "T=a=b", key
	 * "T" gives only "a".
	 */
	public String findCookieValue(String cookieString, String key) {
		if (cookieString != null && cookieString.length() > 0) {
			String[] cookieArray = cookieString.split(";\\s*");
			for (int i = 0; i < cookieArray.length; i++) {
				String[] cookie = cookieArray[i].split("=");
				if (key.equals(cookie[0])) {
					return (cookie.length >=2)? cookie[1] : "";
				}
			}
		}
		return null;
	}

	public void flush() {
		// CookieManager.flush() exists only from Lollipop on, so older devices sync through
		// CookieSyncManager instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager.flush();
		} else {
			CookieSyncManager.getInstance().sync();
		}
	}
	
	@Deprecated
	public String getAllNidCookie() {
		removeExpiredCookie();
		
		return getCookie(URI_HTTPS_NID_NAVER);
	}
	
	public String getCookie(String url){
		return cookieManager.getCookie(url);
	}
	
	public String getCookieExpired(String cookie){
		int idxExpires = -1;
		if (cookie != null && cookie.length() > 0) {
			idxExpires = cookie.indexOf("expires=");
			if (idxExpires == -1) {
				// 대소문자 구분으로 재시도
				idxExpires = cookie.indexOf("Expires=");
			}
			// Both spellings have the same length, so the offset taken from "expires=" skips
			// either one. An attribute at index 0 is not used and yields "", and the value must be
			// followed by ';'. For example, "a=1; expires=Wed, 02-Jun-1999 00:00:00 GMT; path=/"
			// gives "Wed, 02-Jun-1999 00:00:00 GMT".
			if (idxExpires >= 0) {
				int idxDelimiter = cookie.indexOf(';', idxExpires);
				if (idxExpires > 0) {
					return cookie.substring(idxExpires + "expires=".length(), idxDelimiter);
				}
			}
		}
		return "";
	}
	
	// Collects the Set-Cookie header values, each ending with ';'.
	public List<String> getCookieFromHeader(Map<String,List<String>> headers){
		
		List<String> headerCookies = new ArrayList<String>();

		Set<String> keySet = headers.keySet();
		for(String key : keySet){
			
			// Header names are compared ignoring case, and a null key, such as the status line in
			// HttpURLConnection header maps, never matches.
			if("Set-Cookie".equalsIgnoreCase(key)){
				
				List<String> value = headers.get(key);
				
				for(String val : value){
					
					// For example, "NID_AUT=x" is stored as "NID_AUT=x;", and a value already
					// ending in ';' is kept as it is.
					if(!val.endsWith(";")){
						val += ";";
					}
					
					headerCookies.add(val);
				}
				
			}
		}
		
		return headerCookies;
	}
	
	public String getCookieManagerName(){
		
		// An empty name is reported as null, so callers need to test only for null.
		if(TextUtils.isEmpty(name))
			return null;
		
		return name;
	}
	
	public Date getDateFromCookieExpire(String expires) {
		// English names keep "Wed" and "Jun" parseable whatever the device locale. "Wed,
		// 02-Jun-1999 00:00:00 GMT" parses; an empty or differently shaped string gives null,
		// after the parse error is printed.
		SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss z", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date d = null;
        try {
			if (expires.length() > 0) {
				d = sdf.parse(expires);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
        return d;
	}
    
	public String getNaverCookie() {
		// Expired cookies are purged first so the naver.com read returns only live ones.
		removeExpiredCookie();
		return getCookie(URI_NAVER);
	}		

	public String getNidCookie(boolean catchNNBCookie) {
		String cookies = getAllNidCookie();
		StringBuilder retCookies =new StringBuilder();
		if (cookies != null && cookies.length() > 0) {
			String[] cookieArray = cookies.split(";\\s*");
			for (int i = 0; i < cookieArray.length; i++) {
				// Prefixes are case-sensitive: "NID" or "nid" always pass, while "NNB" or "NB"
				// pass only with the flag. From "NID_AUT=a; NNB=b; x=c", the flag gives
				// "NID_AUT=a;NNB=b;" and no flag gives "NID_AUT=a;".
				if(cookieArray[i].startsWith("NID") || cookieArray[i].startsWith("nid")) {
					retCookies.append(cookieArray[i]) ;
					retCookies.append(";");
				}else if(catchNNBCookie && (cookieArray[i].startsWith("NNB")||cookieArray[i].startsWith("NB"))){	
					retCookies.append(cookieArray[i]) ;
					retCookies.append(";");
				}
			}
		}
		return retCookies.toString();
	}

	public String getSAutoCookie() {
		String cookies = getAllNidCookie();
		
		if(TextUtils.isEmpty(cookies)){
			return null;
		}
		
		String[] cookieArray = cookies.split(";\\s*");
		for (int i = 0; i < cookieArray.length; i++) {
			if(cookieArray[i].startsWith("SAUTO")){
				String[] splits = cookieArray[i].split("=");
				
				// Only a pair with exactly one '=' is accepted: "SAUTO=abc" gives "abc", while a
				// value that holds '=' is skipped and the search goes on.
				if(splits.length == 2)
					return splits[1];
			}
		}
		
		return null;
	}
	
	public boolean hasCookies() {
		return cookieManager.hasCookies();
	}
	
	public boolean hasNidCookie(){
		String cookie = getNidCookie(false);
		// Either NID_AUT or NID_SES is enough here, while isExistNidCookie needs both.
		return !TextUtils.isEmpty(cookie)&&(cookie.contains("NID_AUT")||cookie.contains("NID_SES"));
	}
	
	public void init() {
		init(null);
	}

	public void init(Object xWalkView) {
		// Only the first call takes effect; a later call with a different view keeps the earlier
		// store.
		if (cookieManager != null) {
			return;
		}
		Object nativeCookieManager = null;
		if (xWalkView == null) {
			cookieManager = new WebkitCookieManager();
			nativeCookieManager = CookieManager.getInstance();
		} else {
			cookieManager = new XwhaleCookieManager(xWalkView);
			nativeCookieManager = xWalkView;
		}
		// The name comes from the WebView CookieManager instance or from the passed view object.
		name = nativeCookieManager.getClass().getName();
	}
	
	/** The store is the WebView's (android.webkit.CookieManager). */
	public boolean isWebkit() {
		return cookieManager instanceof WebkitCookieManager;
	}

	public boolean isExistNNBCookie(){
		// Unlike getAllNidCookie, this read does not purge expired cookies first.
		String nnb = getCookie(URI_HTTPS_NID_NAVER);
		if (TextUtils.isEmpty(nnb)||!nnb.contains("NNB=")){
			return false;
		}else{
			return true;	
		}
	}
	
	public boolean isExistNidCookie(){
		String cookies = getAllNidCookie();
		if(TextUtils.isEmpty(cookies)||!cookies.contains("NID_SES=")||!cookies.contains("NID_AUT=")){
			return false;
		}else{
			return true;
		}
	}

	public boolean isTokenExpired(String strExpire) {
		if (strExpire == null) {
			return true;
		}
		Date expiredDate = getDateFromCookieExpire(strExpire);
		// A null, empty or unparseable date counts as expired, as does any date before now.
		return (expiredDate == null || (new Date()).after(expiredDate));
	}
	
	public void removeAllCookie() {
		cookieManager.removeAllCookie();
	}
	
	public void removeAllCookies(@Nullable ValueCallback<Boolean> callback) {
		cookieManager.removeAllCookies(callback);
	}
	
	public void removeExpiredCookie() {
		cookieManager.removeExpiredCookie();
	}
	
	public void removeNNBCookie(){
		// An empty quoted value with a 1999 expiry, flushed at once so the removal is persisted.
		setCookie(URI_HTTPS_NID_NAVER, "NNB=''" + ";expires=" + "Mon, 1 Oct 1999 00:00:00 UTC;");
		flush();
	}

	public void removeNidCookie() {
		
		String[] cookieArray = getNidCookie(false).split(";\\s*");
		
		List<String> delCookieList = new ArrayList<String>();
		
		for (int i = 0; i < cookieArray.length; i++) {
			String splitCookieInfo[] = cookieArray[i].split("=");
			
			if(TextUtils.equals(splitCookieInfo[0], "NID_SAUTO")){
				continue;
			}
			// When getNidCookie returns "", the split yields one empty name, which this check
			// skips. The list then stays empty and the fixed list below is used instead.
			if(splitCookieInfo[0].length() > 0){
				String strCookie = splitCookieInfo[0] + "=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;";
				delCookieList.add(strCookie);
			}
		}
		
		if (delCookieList.size() <= 0) {
			
			String strCookie = "";
			
			delCookieList = new ArrayList<String>();
			
			strCookie = "isadult=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;";
			delCookieList.add(strCookie);
			strCookie = "nid_inf=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;";
			delCookieList.add(strCookie);    
			strCookie = "NID_ID=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;";
			delCookieList.add(strCookie);    
			strCookie = "NID_AUT=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;";
			delCookieList.add(strCookie);    
			strCookie = "NID_SES=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;";
			delCookieList.add(strCookie);
			strCookie = "NIPD=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;";
			delCookieList.add(strCookie);
			strCookie = "NVMM=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;";
			delCookieList.add(strCookie);
			strCookie = "NID_MATCH_M=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;";
			delCookieList.add(strCookie);
			
		}
		
		// All expiry strings are written under .naver.com, with no flush here.
		setCookie(URI_NAVER, delCookieList);
	}
	
	public void removeSessionCookie() {
		cookieManager.removeSessionCookie();
	}
	
	public void removeSessionCookies(@Nullable ValueCallback<Boolean> callback) {
		cookieManager.removeSessionCookies(callback);
	}

	public void setAcceptCookie(boolean accept) {
		cookieManager.setAcceptCookie(accept);
	}
	
	public void setAcceptFileSchemeCookies(boolean accept) {
		cookieManager.setAcceptFileSchemeCookies(accept);
	}
	
	public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
		cookieManager.setAcceptThirdPartyCookies(webView, accept);
	}
	
	public void setCookie(String url, String value) {
		cookieManager.setCookie(url, value);
	}
	
	public void setCookie(String url, String value,  @Nullable ValueCallback<Boolean> callback) {
		cookieManager.setCookie(url, value, callback);
	}

	public void setCookie(String cookieUrl, List<String> setCookies) {
		for (String value : setCookies) {
			// Writes one value per call in list order and does not flush.
			setCookie(cookieUrl, value);
		}
	}
	
	public void setNNBCookie(Context ctx,String nnb){
		String cookie = String.format(LoginDefine.NNB_COOKIE_FORMAT, nnb) ;
		try {
			// If the EUC_KR charset is unavailable, the unencoded text is sent instead.
			cookie = URLEncoder.encode(cookie,"EUC_KR");
		} catch (UnsupportedEncodingException e) {
		}
		String url = new StringBuffer(String.format("%s/m?u=%s&EOU", LoginDefine.lcsServer(), cookie)).toString() ;
		// Sends the encoded NNB value to the lcsServer address, with the current NID cookies and
		// the user agent, and no callback.
		CommonConnection.request(ctx, url, getAllNidCookie(), AppUtils.getUserAgent(ctx), (CommonConnectionCallBack) null, true);
	}

	public void setSAutoCookie(String sAutoValue) {
		Date today = new Date();
		// 86400000 ms is one day, so this sets the expiry 30 days ahead (2,592,000,000 ms).
		today.setTime(today.getTime() + (86400000L * 30));

		SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss z", Locale.US);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		String expires = sdf.format(today);

		String cookieValue = "NID_SAUTO=" + sAutoValue + "; expires=" + expires + "; path=/; domain=.nid.naver.com;";
		int idxOfPlus = cookieValue.lastIndexOf("+");

		// Everything from the last '+' on is dropped, path and domain included; with no '+', the
		// full string is kept.
		String formattedCookieText = cookieValue.substring(0, idxOfPlus < 0 ? cookieValue.length() : idxOfPlus);

		List<String> setCookies = new ArrayList<String>();
		setCookies.add(formattedCookieText);
		setCookie(URI_NID_NAVER, setCookies);
	}

}
