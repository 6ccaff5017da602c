package app.log.remote

import com.navercorp.nid.nelo.base.network.NeloApi
import okhttp3.RequestBody

/**
 * Sends one log record to the log collector.
 */
class NeloApiDataSource(private val neloApi: NeloApi) {
    suspend fun sendLog(body: RequestBody) {
        neloApi.sendLog(body)
    }
}
