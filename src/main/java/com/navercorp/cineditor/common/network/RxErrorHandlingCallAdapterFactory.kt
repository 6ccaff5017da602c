/*
 * Each call adapter of the stock RxJava 2 factory is wrapped so that the stream it returns maps
 * errors through asNetworkException. Successful results pass through untouched. Each wrapper keeps
 * the Retrofit instance so HTTP errors can carry it.
 */
package com.navercorp.cineditor.common.network

import com.navercorp.cineditor.data.exception.NetworkException
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.IOException
import java.lang.reflect.Type

/**
 * RxJava 2 call adapters whose errors reach subscribers as NetworkException: HTTP errors with the
 * response (its error body readable through the Retrofit), I/O failures as NETWORK, the rest as
 * UNEXPECTED.
 */
class RxErrorHandlingCallAdapterFactory private constructor() : CallAdapter.Factory() {
    private val original = RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        @Suppress("UNCHECKED_CAST")
        val adapter = original.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        return RxCallAdapterWrapper(adapter, retrofit)
    }

    private class RxCallAdapterWrapper(
        private val wrapped: CallAdapter<Any, Any>,
        private val retrofit: Retrofit
    ) : CallAdapter<Any, Any> {
        /**
         * The response type passes through unchanged, so converters parse the same body type as
         * without the wrapper.
         */
        override fun responseType(): Type = wrapped.responseType()

        /**
         * Any other adapted value is returned as it is, with no error mapping.
         */
        override fun adapt(call: Call<Any>): Any =
            when (val adapted = wrapped.adapt(call)) {
                is Single<*> -> adapted.onErrorResumeNext { Single.error(asNetworkException(it)) }
                is Observable<*> -> adapted.onErrorResumeNext { t: Throwable -> Observable.error(asNetworkException(t)) }
                is Flowable<*> -> adapted.onErrorResumeNext { t: Throwable -> Flowable.error(asNetworkException(t)) }
                is Maybe<*> -> adapted.onErrorResumeNext { t: Throwable -> Maybe.error(asNetworkException(t)) }
                is Completable -> adapted.onErrorResumeNext { Completable.error(asNetworkException(it)) }
                else -> adapted
            }

        /**
         * An error that is already a NetworkException passes through, so it is never wrapped
         * twice; a SocketTimeoutException, being an IOException, becomes networkError.
         */
        private fun asNetworkException(throwable: Throwable): NetworkException =
            when (throwable) {
                is NetworkException -> throwable
                is HttpException -> NetworkException.httpError(throwable.response(), retrofit)
                is IOException -> NetworkException.networkError(throwable)
                else -> NetworkException.unexpectedError(throwable)
            }
    }

    companion object {
        @JvmStatic
        fun create(): CallAdapter.Factory = RxErrorHandlingCallAdapterFactory()
    }
}
