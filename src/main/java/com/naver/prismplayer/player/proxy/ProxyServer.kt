/*
 * Runs a local HTTP server that relays GET requests to a remote server through a media3 DataSource
 * and streams the upstream response back. start picks a free port on the IO scheduler and starts
 * ProxyHttpd. Back on the caller's scheduler, it records the proxy URL and data source factory and
 * installs handleHttpGet as the request handler. For each GET, handleHttpGet rebuilds the request
 * URI against the real server's authority and opens it. It then wraps the open source in a
 * DataSourceResponse, whose InputStream reads straight from that DataSource. stop disposes pending
 * start work and stops the server off the calling thread.
 */
package com.naver.prismplayer.player.proxy

import android.net.Uri
import com.naver.prismplayer.logger.Logger
import androidx.media3.datasource.DataSource
import com.naver.prismplayer.player.proxy.NanoHTTPD.IHTTPSession
import com.naver.prismplayer.player.proxy.NanoHTTPD.Method
import com.naver.prismplayer.player.proxy.NanoHTTPD.Response
import com.naver.prismplayer.player.proxy.NanoHTTPD.Response.ChunkedOutputStream
import com.naver.prismplayer.player.proxy.NanoHTTPD.Response.IStatus
import com.naver.prismplayer.player.proxy.NanoHTTPD.Response.Status
import com.naver.prismplayer.scheduler.getCurrentScheduler
import com.naver.prismplayer.scheduler.runOnIoScheduler
import com.naver.prismplayer.utils.addDisposable
import com.naver.prismplayer.utils.buildUri
import com.naver.prismplayer.utils.subscribeOnIo
import androidx.media3.datasource.DataSpec
import functions.Function
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Single
import java.io.BufferedWriter
import java.io.InputStream
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.net.ServerSocket
import java.util.logging.Level

class ProxyServer(@JvmField val domain: String = "127.0.0.1") {

    private var httpd: ProxyHttpd? = null
    /**
     * Read and written only through the synchronized accessors below, so handleHttpGet on server
     * threads can see a replacement set by start.
     */
    private var realServerUrl: Uri = Uri.EMPTY
    @JvmField
    var proxyUrl: Uri = Uri.EMPTY
    private var dataSourceFactory: DataSource.Factory? = null

    private val disposables = CompositeDisposable()

    @Synchronized
    fun getRealServerUrl(): Uri = realServerUrl.buildUpon().build()

    @Synchronized
    fun setRealServerUrl(serverUrl: Uri) {
        this.realServerUrl = serverUrl.buildUpon().build()
    }

    /**
     * If a server is already running, only the target URL and factory are replaced and callback
     * fires at once with the existing proxyUrl. Otherwise callback runs later on the caller's
     * scheduler, with Uri.EMPTY and the error on failure.
     */
    fun start(
        realServerUrl: Uri,
        dataSourceFactory: DataSource.Factory,
        callback: (proxyUrl: Uri, error: Throwable?) -> Unit
    ) {
        if (httpd != null) {
            setRealServerUrl(realServerUrl)
            this.dataSourceFactory = dataSourceFactory
            callback(proxyUrl, null)
            return
        }
        // Captured before subscribing so the result is delivered back on the thread that called
        // start.
        val currentScheduler = getCurrentScheduler()

        disposables.addDisposable(
            Single.just("")
                .map {
                    // grab a free local port for the HTTP server
                    val socket = ServerSocket(0)
                    val port = socket.localPort
                    socket.close()
                    ProxyHttpd(port).also { httpd ->
                        httpd.start()
                    }.let {
                        // Assigned on the IO thread before any handler exists, so until setHandler
                        // runs every request falls through to NanoHTTPD's default serve.
                        this.httpd = it
                    }
                    port
                }
                .subscribeOnIo()
                .observeOn(currentScheduler)
                .subscribe({ port ->
                    setRealServerUrl(realServerUrl)
                    proxyUrl = Uri.parse("http://${domain}:$port")
                    this.dataSourceFactory = dataSourceFactory
                    Logger.error("ProxyPlayer", "HTTPD started: $proxyUrl, real: $realServerUrl")
                    // Installed only after proxyUrl and dataSourceFactory are set, because
                    // handleHttpGet reads both.
                    httpd?.setHandler { session ->
                        handleHttpGet(session)
                    }
                    callback(proxyUrl, null)
                }) {
                    Logger.warn("ProxyPlayer", "HTTPD error: $it")
                    callback(Uri.EMPTY, it)
                }
        )
    }

    fun stop() {
        // Disposes a start still in flight so its subscriber never runs; httpd is nulled first so
        // a later start creates a fresh server.
        disposables.clear()
        httpd?.let {
            httpd = null
            // Stopping the server can block, so it is done on the IO scheduler rather than the
            // caller's thread.
            runOnIoScheduler {
                Logger.error("ProxyPlayer", "HTTPD stop...")
                it.stop()
                Logger.error("ProxyPlayer", "HTTPD stop...done")
            }
        }
    }

    private fun handleHttpGet(session: IHTTPSession): Response {
        Logger.error("ProxyPlayer", "HTTP GET: ${session.uri}, ${session.queryParameterString}")

        // Starts from proxyUrl and replaces path, query and authority, so the request path and raw
        // query are kept while host and port come from the real server.
        val uri = proxyUrl.buildUri {
            path(session.uri)
            // An empty query string is skipped so no bare "?" is added.
            session.queryParameterString?.takeIf { it.isNotEmpty() }?.let {
                encodedQuery(it)
            }
            encodedAuthority(getRealServerUrl().authority)
        }
        val spec = DataSpec.Builder()
            .setUri(uri)
            .i(0)
            .h(-1)
            .g(null)
            .setFlags(
                1 // allow gzip
            )
            .build()

        // Throws when start has not finished; ProxyHttpd.serve turns the exception into a 500
        // response.
        val dataSource = dataSourceFactory?.createDataSource() ?: throw IllegalStateException()
        val length = dataSource.open(spec)
        // -1 tells Response the length is unknown. Otherwise a Content-Length header of "2048"
        // gives 2048L, and without the header the length returned by open is used.
        val contentLength = if (dataSource.responseHeaders["Transfer-Encoding"]?.contains("chunked") == true) {
            -1L
        } else {
            dataSource.responseHeaders["Content-Length"]
                ?.get(0)
                ?.toLong()
                ?: length
        }
        return DataSourceResponse(Status.OK, dataSource, contentLength).apply {
            // Only the first value of each upstream header is added, and header entries with a
            // null key are skipped.
            dataSource.responseHeaders.forEach { entry ->
                if (entry.key != null && 1 <= entry.value.size) {
                    addHeader(entry.key, entry.value[0])
                }
            }
        }
    }

    internal class ProxyHttpd(port: Int) : NanoHTTPD(port) {

        /**
         * Null until ProxyServer installs it.
         */
        private var handler: Function<IHTTPSession, Response>? = null

        init {
            // LOG is a static logger, so this silences NanoHTTPD logging for every server
            // instance, not just this one.
            NanoHTTPD.LOG.level = Level.OFF
        }

        @Synchronized
        fun getHandler() = handler

        @Synchronized
        fun setHandler(handler: Function<IHTTPSession, Response>?) {
            this.handler = handler
        }

        /**
         * Only GET requests reach the handler; other methods, and GET before a handler is set, use
         * the default serve. Any exception from the handler, such as a failed open, becomes a
         * plain-text 500 response.
         */
        override fun serve(session: IHTTPSession): Response {
            if (session.method == Method.GET) {
                handler?.let {
                    return try {
                        it.apply(session)
                    } catch (e: Exception) {
                        NanoHTTPD.newFixedLengthResponse(
                            Status.INTERNAL_ERROR,
                            "text/plain",
                            "Internal Server Error"
                        )
                    }
                }
            }
            return super.serve(session)
        }
    }

    /**
     * The body stream wraps the same dataSource, so reading data pulls bytes from upstream.
     */
    internal class DataSourceResponse(status: IStatus?, val dataSource: DataSource, contentLength: Long = -1L) :
        Response(status, null, DataSourceInputStream(dataSource), contentLength) {

        // The data source hands over a gzip body already decompressed.
        val isCompressed: Boolean
            get() = dataSource.responseHeaders["Content-Encoding"]?.any {
                it.equals("gzip", true)
            } ?: false

        /**
         * A compressed upstream response is always sent chunked, because its decompressed length
         * is not known in advance.
         */
        val isChunked: Boolean
            get() = isCompressed || dataSource.responseHeaders["Transfer-Encoding"]?.any {
                it.equals("chunked", true)
            } ?: false

        /**
         * Copies in 16 KiB blocks until read returns a negative count; a zero-byte read simply
         * loops again.
         */
        private fun writeBody(writer: OutputStream) {
            val buffer = ByteArray(16 * 1024)
            // Read bytes
            do {
                val read = data.read(buffer)
                if (read < 0) {
                    break
                }
                writer.write(buffer, 0, read)
            } while (true)
        }

        override fun send(outputStream: OutputStream) {
            if (status == null) {
                throw Error("sendResponse(): Status can't be null.")
            }

            val pw = PrintWriter(BufferedWriter(OutputStreamWriter(outputStream)), false)
            pw.append("HTTP/1.1 ").append(Status.OK.description).append(" \r\n")

            (dataSource.responseHeaders ?: emptyMap()).forEach {
                val key = it.key
                // A decompressed body does not match the upstream's encoding, length and framing,
                // so those headers are left out and the body is sent chunked.
                if (key != null && !(isCompressed && listOf("Content-Encoding", "Content-Length", "Transfer-Encoding").any { h -> h.equals(key, true) })) {
                    pw.append(key).append(": ")
                    // Multiple values for one header are joined into a single line, e.g. values
                    // "a" and "b" become "a, b".
                    it.value.forEachIndexed { i, s ->
                        if (0 < i) {
                            pw.append(", ")
                        }
                        pw.append(s)
                    }
                    pw.append("\r\n")
                }
            }
            // Replaces the framing header that was dropped above for compressed bodies.
            if (isCompressed) {
                pw.append("Transfer-Encoding: chunked\r\n")
            }
            pw.append("\r\n")
            // Pushes the buffered header text out before body bytes go directly to outputStream;
            // otherwise the body could be written ahead of the headers.
            pw.flush()
            if (isChunked) {
                val os = ChunkedOutputStream(outputStream)
                writeBody(os)
                // Ends the chunked body after the last data block.
                os.finish()
            } else {
                writeBody(outputStream)
            }
            outputStream.flush()
            // Closing data closes the underlying DataSource through DataSourceInputStream.
            data.close()
        }

    }

    /**
     * Adapts a DataSource to InputStream so NanoHTTPD's Response can hold it as its body; close
     * releases the source at most once.
     */
    internal class DataSourceInputStream(private val dataSource: DataSource) : InputStream() {

        private val singleByteBuffer = ByteArray(1)

        // Internal state.

        private var closed = false
        /**
         * Running total of bytes returned by read.
         */
        private var bytesRead = 0L

        override fun close() {
            if (!closed) {
                dataSource.close()
                closed = true
            }
        }

        override fun read(): Int {
            // Masking to 0..255 keeps a 0xFF byte from being returned as -1, which would signal
            // end of stream.
            return if (read(singleByteBuffer) != -1) singleByteBuffer[0].toInt() and 0xFF else -1
        }

        override fun read(buffer: ByteArray) = read(buffer, 0, buffer.size)

        override fun read(target: ByteArray, offset: Int, length: Int): Int {
            val bytesRead = dataSource.read(
                /* target= */
                target, offset, length
            )
            // The DataSource returns -1 at end of input; that value is passed through unchanged,
            // and other counts are added to the running total.
            val read = if (bytesRead == -1) {
                -1
            } else {
                this.bytesRead += bytesRead.toLong()
                bytesRead
            }
            return read
        }

    }
}
