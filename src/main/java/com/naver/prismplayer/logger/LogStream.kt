package com.naver.prismplayer.logger

/**
 * A place logs are written to, line by line, and read back from.
 */
interface LogStream {
    /**
     * A reader over the newest [size] logs (all of them by default), or null when they cannot be
     * read.
     */
    fun createReader(size: Int = Int.MAX_VALUE): LogReader?

    fun write(log: String)

    fun close()
}

/**
 * Reads logs one at a time; [read] gives null once none are left or the reader is closed.
 */
interface LogReader {
    fun read(): String?

    fun close()
}
