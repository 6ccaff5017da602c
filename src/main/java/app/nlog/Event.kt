package app.nlog

/**
 * A tracking call that turns itself into the flat parameter map of one log.
 */
interface Event {
    fun data(): Map<String, Any>
}
