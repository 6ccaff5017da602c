package clicklog

/**
 * Click-log records of the gallery's data loads.
 */
object ClickLog {
    /**
     * One paged media load: the album and sort order asked for, the page key and the page size.
     */
    data class ClickLogParams(
        val albumId: String,
        val sortOrder: String,
        val key: Int,
        val limit: Int,
    )
}
