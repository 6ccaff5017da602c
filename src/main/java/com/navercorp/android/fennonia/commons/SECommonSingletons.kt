/*
 * Lazily builds shared networking objects that all run on the coroutine IO dispatcher. That
 * dispatcher is exposed as an ExecutorService, which backs the OkHttpClient's Dispatcher, and
 * Retrofit builders reuse that client and post callbacks to the same dispatcher. Each value is
 * created once, on first access.
 */
package com.navercorp.android.fennonia.commons

import com.google.gson.Gson
import com.navercorp.android.fennonia.commons.util.logPass
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.asExecutor
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import retrofit2.Retrofit

val IOExecutorService by lazy {
    val ioDispatcher = SeDispatchers.ioDispatcher.asExecutor()
    // A dispatcher that is not already an ExecutorService gets wrapped; the wrapper's shutdown
    // calls do not stop the shared dispatcher, and it always reports itself as running.
    ioDispatcher as? ExecutorService
        ?: object : AbstractExecutorService() {
            override fun execute(command: Runnable?) = ioDispatcher.execute(command)
            override fun shutdown() = logPass()
            override fun shutdownNow(): List<Runnable> = emptyList()
            override fun isShutdown() = false
            override fun isTerminated() = false
            override fun awaitTermination(timeout: Long, unit: TimeUnit?) = true
        }
}

val ioExecutor
    get() = IOExecutorService

val SEDefaultGson: Gson by lazy {
    Gson()
}

val SEDefaultOkHttpClient: OkHttpClient by lazy {
    val timeoutSeconds = 30L
    OkHttpClient.Builder()
        .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
        .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
        .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
        .dispatcher(Dispatcher(ioExecutor))
        .build()
}

/**
 * Returns a fresh builder on each call, so each caller must still set a base URL before build().
 */
fun createRetrofitBuilder(): Retrofit.Builder {
    return Retrofit.Builder()
        .client(SEDefaultOkHttpClient)
        .callbackExecutor(SeDispatchers.ioDispatcher.asExecutor())
}
