/*
 * Gathers HTTP header names as compile-time string constants, including the custom
 * "SE-Authorization". A single INSTANCE is created in the static initializer. REFERRER holds the
 * standard HTTP spelling "Referer".
 */
package com.navercorp.android.fennonia.network.utils;

import androidx.annotation.NonNull;

public final class HttpHeaders
{
    @NonNull
    public static final String ACCEPT = "Accept";
    @NonNull
    public static final String ACCEPT_CHARSET = "Accept-Charset";
    @NonNull
    public static final String ACCEPT_LANGUAGE = "Accept-Language";
    @NonNull
    public static final HttpHeaders INSTANCE;
    @NonNull
    public static final String CONTENT_TYPE = "Content-Type";
    @NonNull
    public static final String SE_AUTHORIZATION = "SE-Authorization";
    @NonNull
    public static final String COOKIE = "Cookie";
    @NonNull
    public static final String REFERRER = "Referer";
    @NonNull
    public static final String USER_AGENT = "User-Agent";
    
    static {
        INSTANCE = new HttpHeaders();
    }
}
