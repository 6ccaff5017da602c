package logsink

/**
 * Where SEOneLogger reports the lines it is asked to report. The host sets a [Reporter] (its crash
 * or log service); the last [CAPACITY] reports are kept for it to read back.
 */
object SeOneSink {

    const val CAPACITY = 100

    fun interface Reporter {
        fun report(level: String, tag: String, message: String, throwable: Throwable?)
    }

    data class Report(val level: String, val tag: String, val message: String, val withStack: Boolean)

    @JvmStatic
    var reporter: Reporter? = null

    private val reports = ArrayDeque<Report>()

    @JvmStatic
    fun recentReports(): List<Report> = synchronized(reports) { reports.toList() }

    fun logDebug(tag: String, message: String, withStack: Boolean) {
        add(Report("d", tag, message, withStack), null)
    }

    fun logError(tag: String, message: String, withStack: Boolean) {
        add(Report("e", tag, message, withStack), null)
    }

    /** Always a report (the crash handler's stored crash comes with [report] false). */
    fun reportError(tag: String, message: String, throwable: Throwable?, report: Boolean) {
        add(Report("e", tag, message, throwable != null), throwable)
    }

    private fun add(report: Report, throwable: Throwable?) {
        synchronized(reports) {
            if (reports.size == CAPACITY) reports.removeFirst()
            reports.addLast(report)
        }
        reporter?.report(report.level, report.tag, report.message, throwable)
    }
}
