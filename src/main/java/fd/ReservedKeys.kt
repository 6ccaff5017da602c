package fd

/**
 * Attribute names the SDK fills itself. A caller's attribute may not take a reserved name, and
 * the internal ones can not be removed from a logger.
 */
object ReservedKeys {

    /**
     * The fields every log carries: the basic device/app info and the log's own fields.
     */
    @JvmField
    val reservedKeys = arrayOf(
        "body", "logLevel", "logTime", "sendTime", "logSource", "logType", "host",
        "Platform", "NeloSDK", "NeloInstallID", "NeloProcessID", "processName", "SessionID",
        "DeviceID", "DeviceModel", "Carrier", "CountryCode", "Locale", "NetworkType", "Rooted"
    )

    /**
     * Fields set only for some logs: crash details, the log id, session events and the user id.
     */
    @JvmField
    val reservedKeysExtra = arrayOf(
        "Exception", "Cause", "Location", "DmpData", "@ulogId", "NeloEvent", "SessionSaved", "UserId"
    )

    /**
     * The project settings a logger is built with.
     */
    @JvmField
    val internalKeys = arrayOf("txtToken", "projectVersion", "projectName")
}
