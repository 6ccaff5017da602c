/*
 * Adapts a two-argument lambda into a DataInterceptor whose intercept passes the request and the
 * executeRequest continuation to it unchanged.
 */
package com.naver.prismplayer.player

fun createInterceptor(interceptor: (DataInterceptor.Request, (DataInterceptor.Request) -> DataInterceptor.Response) -> DataInterceptor.Response): DataInterceptor {
    return object : DataInterceptor {
        override fun intercept(
            request: DataInterceptor.Request,
            executeRequest: (DataInterceptor.Request) -> DataInterceptor.Response
        ) = interceptor(request, executeRequest)
    }
}
