/*
 * Declares a Retrofit GET to any full URL, with the body streamed rather than buffered in memory.
 */
package com.navercorp.cineditor.data.file.datasource

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FileRetrofitApi {
  @Streaming
  @GET
  fun openStream(@Url url: String): Single<Response<ResponseBody>>
}
