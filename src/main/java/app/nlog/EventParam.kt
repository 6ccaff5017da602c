package app.nlog

/**
 * One extra key/value pair that a tracking call adds to a log (an attribute or a filter).
 */
interface EventParam {
    val key: String
    val value: Any
}
