package annotations

/**
 * Marks a member the editor calls back on its host (listener callbacks, overridable spec hooks); it
 * carries no behaviour.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class EditorCallback
