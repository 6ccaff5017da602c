package com.navercorp.cineditor.data.file.datasource

import Xj.I_2
import com.navercorp.cineditor.data.file.model.OpenedStreamModel

class RemoteFileDataSource(
        private val fileRetrofitApi: FileRetrofitApi
): FileDataSource {

    /**
     * response.body() is forced with !!, so a missing body makes this throw NullPointerException
     * instead of emitting a model.
     */
    override fun openStream(id: String, uri: String): I_2<OpenedStreamModel> {
        return fileRetrofitApi.openStream(uri)
                .s0 { response ->
                    OpenedStreamModel(
                            id = id,
                            url = uri,
                            stream = response.body()?.source()!!
                    )
                }
    }
}
