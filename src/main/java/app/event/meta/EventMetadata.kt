package app.event.meta

/**
 * Represents metadata for an event.
 */
data class EventMetadata @JvmOverloads constructor(
    val sessionId: String,
    val timestamp: Long,
    val additionalCustomKeys: Map<String, String> = mapOf(),
)
