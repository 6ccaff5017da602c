package app.log.domain

import com.navercorp.nid.nelo.NeloException

/**
 * Where the login SDK's log records go (the log collector).
 */
interface LogSink {
    suspend fun sendDebug(message: String)
    suspend fun logInfo(message: String)
    suspend fun sendInfo(message: String)
    suspend fun logInfoWithFields(message: String, fields: HashMap<String, Any>)
    suspend fun sendInfoWithFields(message: String, fields: HashMap<String, Any>)
    suspend fun sendError(message: String, exception: NeloException?)
}
