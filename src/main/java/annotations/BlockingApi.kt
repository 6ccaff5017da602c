package annotations

/**
 * Marks an editor call that blocks the calling thread until it is done (the service's
 * document loads through runBlocking); it carries no behaviour.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class BlockingApi
