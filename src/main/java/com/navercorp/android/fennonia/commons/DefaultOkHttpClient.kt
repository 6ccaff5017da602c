package com.navercorp.android.fennonia.commons

import okhttp3.OkHttpClient

/**
 * The OkHttpClient that the editor modules share; each service builds its own from it with
 * newBuilder(), so they share one connection pool and dispatcher.
 */
val defaultOkHttpClient: OkHttpClient by lazy { OkHttpClient() }
