package logdata

/**
 * One finished network request, as the NLog sender reports it in a perf_network event.
 */
data class NetworkLog(
    val url: String,
    val method: String,
    val requestBytes: Long,
    val requestStartTime: Long,
    val responseBytes: Long,
    val responseHttpCode: Int,
    val responseContentType: String,
    val responseCompleteTime: Long,
)
