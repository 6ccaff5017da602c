package app.analytics.event

/**
 * Something that gives the attributes of one tracker log.
 */
abstract class AttributeSource {
    abstract val attributes: Map<String, Any?>
}
