package tracelog

/**
 * What a timed operation was; `traceExecution` sends it with the operation's start and end times
 * as an NLog trace event.
 */
sealed class TraceEvent {

    /**
     * One page load of a paged list: the list's category and name, the page asked for, the page
     * size and the search query, if any.
     */
    data class Paging(
        val category: String,
        val name: String,
        val pageNo: Int,
        val pageSize: Int,
        val query: String? = null,
    ) : TraceEvent()
}
