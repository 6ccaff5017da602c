/*
 * Posts one body and reports the outcome only by throwing. A status outside 200..299 throws
 * ResponseErrorException with the code and message. An IOException from connecting, writing or
 * reading is rethrown wrapped in ConnectErrorException. The connection is disconnected on every
 * path.
 */
package nelo.util

import app.logging2.LoggerConfig
import com.naver.nelo.sdk.android.exceptions.ConnectErrorException
import com.naver.nelo.sdk.android.exceptions.ResponseErrorException
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets

/**
 * Sends one batch of logs (a JSON array) to the collector at the given address.
 */
object SendStore {

    @Throws(ConnectErrorException::class, ResponseErrorException::class)
    fun send(url: String, body: String) {
        var connection: HttpURLConnection? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = LoggerConfig.CONNECT_TIMEOUT_MILLIS.toInt()
            connection.readTimeout = LoggerConfig.READ_TIMEOUT_MILLIS.toInt()
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            // The length is the UTF-8 byte count, not the character count: "é" is one character
            // but two bytes, and the fixed length must equal what is written.
            val bytes = body.toByteArray(StandardCharsets.UTF_8)
            connection.setFixedLengthStreamingMode(bytes.size)
            connection.outputStream.use { it.write(bytes) }
            // Reading the code waits for the answer; for example, 204 passes and 301 throws.
            val code = connection.responseCode
            if (code !in 200..299) {
                throw ResponseErrorException("HTTP $code ${connection.responseMessage}", code)
            }
            NeloLogUtil.getLogger().info("send, $url answered $code")
        } catch (e: IOException) {
            throw ConnectErrorException(e)
        } finally {
            connection?.disconnect()
        }
    }
}
