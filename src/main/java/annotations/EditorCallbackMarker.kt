package annotations

/**
 * Marks a callback that the editor calls back on its host or subclasses; it carries no behaviour.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class EditorCallbackMarker
