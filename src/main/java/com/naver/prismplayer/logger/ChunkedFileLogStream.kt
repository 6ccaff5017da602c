/*
 * Splits log entries across numbered files in one directory, each written through a LogStream from
 * createFileLogStream. write opens a file lazily, counts its entries and, at logPerFile, closes it
 * and records the path in savedPaths, deleting the oldest files beyond maxFile. createReader
 * snapshots those paths plus the partly filled current file for ReaderImpl, which returns the
 * newest entries oldest first.
 */
package com.naver.prismplayer.logger

import java.io.File
import java.util.LinkedList

class ChunkedFileLogStream(
    private val path: String,
    private val logPerFile: Int,
    private val maxFile: Int,
    private val createFileLogStream: (path: String) -> LogStream,
    private val removeFileLogStream: (path: String) -> Unit = {
        runCatching {
            File(it).delete()
        }
    }
) : LogStream {

    class ReaderImpl(
        chunks: List<Pair<String, Int>>,
        private val size: Int,
        private val createLogStream: (path: String) -> LogStream
    ) : LogReader {

        private var readIndex = 0

        private var currentReader: LogReader? = null

        /**
         * Walks chunks newest to oldest, prepending each, and stops once the collected counts
         * reach the requested size, so only the files needed are kept, oldest first.
         */
        private val readableChunks: List<Pair<String, Int>> by lazy {
            var size = 0
            LinkedList<Pair<String, Int>>().also {
                for (pair in chunks.asReversed()) {
                    it.addFirst(pair)
                    size += pair.second
                    if (size >= this.size) {
                        break
                    }
                }
            }
        }

        override fun close() {
            currentReader?.close()
            currentReader = null
        }

        override fun read(): String? {
            // The open chunk is drained first; only when it yields null is it closed and the next
            // chunk opened.
            currentReader?.let { reader ->
                reader.read()?.let { return it }
            }
            currentReader?.close()
            currentReader = null

            val chunks = readableChunks
            if (readIndex == chunks.size) {
                return null
            }

            // Only the oldest chosen chunk is trimmed: with counts 100, 100 and 30 and size 150,
            // all three are kept, the total 230 exceeds size by 80, so the first file's reader is
            // asked for 100 - 80 = 20 entries.
            currentReader = if (readIndex == 0) {
                // in first chunk file
                val totalLogSize = chunks.sumBy { it.second }
                val skipLogSize = totalLogSize - size
                val (path, logCount) = chunks[0]
                createLogStream(path).createReader(logCount - skipLogSize)
            } else {
                val (path, _) = chunks[readIndex]
                createLogStream(path).createReader()
            }
            readIndex++

            return currentReader?.read()
        }
    }

    // An existing directory is used as is, an existing file is swapped for a timestamp-suffixed
    // sibling name, and a missing path is created; on failure or an exception dir is null and
    // write drops every entry.
    private val dir = runCatching {
        val file = File(path)
        when {
            file.exists() ->
                if (file.isDirectory) file else File(file.parentFile, "chunked.${System.currentTimeMillis()}")
            file.mkdirs() ->
                file
            else -> null
        }
    }.getOrNull()

    private var logCount: Int = 0

    private var currentStream: LogStream? = null

    private var sequence = 0

    private var currentPath: String = ""

    private val savedPaths: ArrayList<String> = ArrayList()

    override fun createReader(size: Int): LogReader {
        return ReaderImpl(
            ArrayList<Pair<String, Int>>().apply {
                // Saved files count as full with logPerFile entries; the current file is added
                // with its live count only when it holds entries.
                for (path in savedPaths) {
                    add(Pair(path, logPerFile))
                }
                if (currentPath.isNotEmpty() && logCount > 0) {
                    add(Pair(currentPath, logCount))
                }
            },
            size,
            createFileLogStream
        )
    }

    override fun write(log: String) {
        val dir = this.dir ?: return
        if (currentStream == null) {
            currentPath = File(dir, "$sequence").absolutePath
            Logger2.log("ChunkedFileLogStream.create: `$currentPath`")
            currentStream = createFileLogStream(currentPath)
            sequence++
            while (maxFile > 0 && savedPaths.size + 1 > maxFile) {
                savedPaths.removeFirst().also { path ->
                    Logger2.log("ChunkedFileLogStream.remove: `$path`")
                    removeFileLogStream(path)
                }
            }
        }
        currentStream?.write(log)
        logCount++
        if (logCount == logPerFile) {
            if (currentPath.isNotEmpty()) {
                savedPaths.add(currentPath)
                Logger2.log("ChunkedFileLogStream.save: `$currentPath`")
            }
            logCount = 0
            currentPath = ""
            currentStream?.close()
            currentStream = null
        }
    }

    // Forgets all files without deleting them; sequence restarts at zero, so the next write reuses
    // the name 0.
    override fun close() {
        currentPath = ""
        savedPaths.clear()
        sequence = 0
        logCount = 0
        currentStream?.close()
        currentStream = null
    }
}
