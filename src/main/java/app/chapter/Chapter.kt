package app.chapter

/**
 * A chapter of the playing video, from the chapter metadata or a gap between chapters.
 */
data class Chapter(
    val title: String,
    val startMs: Long,
    val endMs: Long,
    val description: String = "",
    val image: String = ""
)
