/*
 * Adds fixed Accept headers, the device locale and a User-Agent string to each outgoing OkHttp
 * request. The User-Agent is rebuilt on every request from the OS release, the device manufacturer
 * and model, and the EditorConfiguration that ApiConfigRegistry holds for this interceptor's
 * serviceName.
 */
package com.navercorp.android.fennonia.network.interceptors;

import androidx.annotation.NonNull;

import android.os.Build;

import com.navercorp.android.fennonia.network.configuration.EditorConfiguration;

import editor.config.ApiConfigRegistry;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class UserAgentInterceptor2 implements Interceptor
{
    @NonNull
    public final String serviceName;
    
    public UserAgentInterceptor2(@NonNull final String serviceName) {
        this.serviceName = serviceName;
    }
    
    public final String buildUserAgent() {
        String type = "Android OS " + Build.VERSION.RELEASE;
        final String name = Build.MANUFACTURER + " " + Build.MODEL;
        final EditorConfiguration config = ApiConfigRegistry.INSTANCE.getConfig(this.serviceName);
        // The result has the form "nApps (Android OS <release>; <manufacturer> <model>;
        // <userAgentServiceId>; <appVersionName>)". The config is looked up on each call rather
        // than cached.
        return "nApps (" + type + "; " + name + "; " + config.getUserAgentServiceId() + "; " + config.getAppVersionName() + ")";
    }
    
    @Override
    @NonNull
    public Response intercept(@NonNull final Interceptor.Chain chain) throws IOException {
        // header() replaces any earlier value with the same name. Accept-Language uses
        // Locale.toString form such as "en_US", and "Referrer" is sent as an empty string.
        return chain.proceed(chain.request().newBuilder().header("Accept", "application/json").header("Accept-Charset", "UTF-8").header("Accept-Language", Locale.getDefault().toString()).header("User-Agent", this.buildUserAgent()).header("Referrer", "").build());
    }
}
