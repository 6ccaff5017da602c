package com.naver.login.core.cookie;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * The process's default java.net cookie handler while the login SDK runs: the NID cookies that
 * any HttpURLConnection receives also go into the login cookie store (NidCookieHandler).
 */
public class CustomCookieManager extends CookieManager {

    public static void setDefaultCookieManager() {
        if (!(CookieHandler.getDefault() instanceof CustomCookieManager)) {
            CookieHandler.setDefault(new CustomCookieManager());
        }
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        for (Map.Entry<String, List<String>> header : responseHeaders.entrySet()) {
            if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                NidCookieHandler.handleSetCookieHeader(uri.toString(), header.getValue());
            }
        }
        super.put(uri, responseHeaders);
    }
}
