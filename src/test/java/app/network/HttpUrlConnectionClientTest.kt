/*
 * Tests the HTTP client against a real JDK HttpServer bound to a free loopback port. The server
 * records each request's method and body, and answers 503 with "try later" for paths ending in
 * "busy" and 200 with "accepted" otherwise. The three cases cover a normal POST, a server error
 * whose body must still be read, and a server that is already stopped, and check the
 * shouldNotRetry flag that each one produces.
 */
package app.network

import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class HttpUrlConnectionClientTest {
    private lateinit var collector: HttpServer
    private val received = mutableListOf<String>()
    private lateinit var host: String
    private var running = false

    @Before
    fun startCollector() {
        // Port 0 lets the OS pick a free port, which is read back from collector.address once the
        // server has started.
        collector = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Each entry is recorded as "METHOD body", for example POST [{"ev":"view"}].
        collector.createContext("/nlog/sdk/v1/") { exchange ->
            received += exchange.requestMethod + " " + exchange.requestBody.readBytes().decodeToString()
            val status = if (exchange.requestURI.path.endsWith("busy")) 503 else 200
            val reply = if (status == 200) "accepted" else "try later"
            // The length passed is the reply's character count, which equals its byte count only
            // because both replies are ASCII.
            exchange.sendResponseHeaders(status, reply.length.toLong())
            exchange.responseBody.use { it.write(reply.toByteArray()) }
        }
        collector.start()
        running = true
        host = "http://127.0.0.1:${collector.address.port}"
    }

    @After
    fun stopCollector() {
        if (running) collector.stop(0)
        running = false
    }

    @Test
    fun postsBodyAndReadsReply() {
        val response = HttpUrlConnectionClient().handle(
            HttpRequest2(host, "/nlog/sdk/v1/events", null, """[{"ev":"view"}]""".toByteArray()))

        assertEquals(listOf("""POST [{"ev":"view"}]"""), received)
        assertEquals(200, response.statusCode)
        assertEquals("accepted", response.responseBody)
        assertTrue(response.shouldNotRetry)
    }

    @Test
    fun serverErrorIsReadFromErrorStreamAndRetried() {
        val response = HttpUrlConnectionClient().handle(
            HttpRequest2(host, "/nlog/sdk/v1/busy", null, "[]".toByteArray()))

        assertEquals(503, response.statusCode)
        assertEquals("try later", response.responseBody)
        assertFalse(response.shouldNotRetry)
    }

    @Test
    fun unreachableCollectorGivesStatusZero() {
        // Stopping first leaves the port closed, so the connection fails and the client reports
        // status 0 with no body, and marks the request as one to retry.
        stopCollector()
        val response = HttpUrlConnectionClient().handle(
            HttpRequest2(host, "/nlog/sdk/v1/events", null, "[]".toByteArray()))

        assertEquals(0, response.statusCode)
        assertNull(response.responseBody)
        assertFalse(response.shouldNotRetry)
    }
}
