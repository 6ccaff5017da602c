/*
 * Builds the network stack in a Koin module: two OkHttp clients and two Retrofit instances, told
 * apart by string qualifiers. The authorized client differs from the unauthorized one only by
 * running UrlEncryptInterceptor first. Each Retrofit wraps its matching client with the same base
 * URL, converter and call adapter. All definitions are created lazily, on first lookup.
 */
package com.navercorp.cineditor.di

import json.CustomAdapterFactory
import interceptor.DefaultInterceptorProvider
import interceptor.InterceptorProvider
import com.navercorp.cineditor.common.config.Configuration
import com.navercorp.cineditor.common.network.PrismHeaderInterceptor
import com.navercorp.cineditor.common.network.RxErrorHandlingCallAdapterFactory
import com.navercorp.cineditor.common.network.UrlEncryptInterceptor
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Lookups must use these exact qualifier objects; each Retrofit below picks its client through
 * them.
 */
val authorizedHttpQualifier = StringQualifier("authorized_http")
val unauthorizedHttpQualifier = StringQualifier("unauthorized_http")
val authorizedRetrofitQualifier = StringQualifier("authorized_retrofit")
val unauthorizedRetrofitQualifier = StringQualifier("unauthorized_retrofit")

val networkModule = module {
    // One provider instance is shared, and each client calls interceptor() on it once, when that
    // client is built.
    single<InterceptorProvider> {
        DefaultInterceptorProvider()
    }

    single<OkHttpClient>(authorizedHttpQualifier) {
        // Application interceptors run in the order added, so the logger and later interceptors
        // see the request as UrlEncryptInterceptor left it, and headers added after the logger are
        // missing from what it logs.
        OkHttpClient.Builder()
            .addInterceptor(UrlEncryptInterceptor())
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            .addInterceptor(PrismHeaderInterceptor(versionName = get()))
            .addInterceptor(get<InterceptorProvider>().interceptor())
            .build()
    }

    single<OkHttpClient>(unauthorizedHttpQualifier) {
        OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            .addInterceptor(PrismHeaderInterceptor(versionName = get()))
            .addInterceptor(get<InterceptorProvider>().interceptor())
            .build()
    }

    // The base URL keeps its trailing slash, which Retrofit requires; the API host and consumerId
    // are read once, when this singleton is first created.
    single<Retrofit>(authorizedRetrofitQualifier) {
        // Host and consumerId are joined with no separator, so apiHost H and consumerId C give
        // "HC/prism-sync-api/". Each Retrofit builds its own lenient Moshi.
        Retrofit.Builder()
            .baseUrl(String.format("%s%s/prism-sync-api/", Configuration.apiHost, Configuration.getConsumerId()))
            .client(get(authorizedHttpQualifier))
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(CustomAdapterFactory()).build()).asLenient())
            .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
            .build()
    }

    single<Retrofit>(unauthorizedRetrofitQualifier) {
        // Identical to the authorized Retrofit except for the client it wraps.
        Retrofit.Builder()
            .baseUrl(String.format("%s%s/prism-sync-api/", Configuration.apiHost, Configuration.getConsumerId()))
            .client(get(unauthorizedHttpQualifier))
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(CustomAdapterFactory()).build()).asLenient())
            .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
            .build()
    }

    // The app's version name, injected into the header interceptor
    factory {
        // As a factory, this runs again on every get(), which here means once per client built.
        androidContext().packageManager.getPackageInfo(androidContext().packageName, 0).versionName
    }
}
