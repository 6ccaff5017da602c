/*
 * Fetches a URI through the Retrofit API and wraps the response body's source, with the caller's
 * id, as an OpenedStreamModel.
 */
package com.navercorp.cineditor.data.file.datasource

import io.reactivex.Single
import com.navercorp.cineditor.data.file.model.OpenedStreamModel

class RemoteFileDataSource(
        private val fileRetrofitApi: FileRetrofitApi
): FileDataSource {

    override fun openStream(id: String, uri: String): Single<OpenedStreamModel> {
        // A response without a body makes map throw, so the returned Single fails.
        return fileRetrofitApi.openStream(uri)
                .map { response ->
                    OpenedStreamModel(
                            id = id,
                            url = uri,
                            stream = response.body()?.source()!!
                    )
                }
    }
}
