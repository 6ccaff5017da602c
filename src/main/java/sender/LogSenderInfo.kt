package sender

/**
 * Who sends NLog events: the editor service key, the signed-in user's login cookie (sent with each
 * post), the service id and the app version that every event's environment carries.
 */
data class LogSenderInfo(
    val serviceKey: String,
    val loginCookie: String?,
    val serviceId: String,
    val appVersionName: String,
)
