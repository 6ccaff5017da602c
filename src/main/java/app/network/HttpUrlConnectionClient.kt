/*
 * Sends an HttpRequest2 as a blocking POST over HttpURLConnection and turns the reply, or any
 * exception, into an HttpResponse2. The handle method sets up the connection from the request's
 * timeouts and headers, streams the body with a fixed length, then reads the status and the
 * matching stream through readStream. Streams and the connection are released in finally, and no
 * exception escapes handle because each one becomes a failure response.
 */
package app.network

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import javax.net.ssl.HttpsURLConnection

class HttpUrlConnectionClient : RequestHandler {
    override fun handle(networkRequest: HttpRequest2): HttpResponse2 {
        var conn: HttpURLConnection? = null
        var output: OutputStream? = null
        var input: BufferedInputStream? = null
        try {
            // A URL that could not be built or a null body fails the !! checks, and the catch
            // below turns that into a failure response.
            val url = networkRequest.getUrl()!!
            // Both branches wrap the connection with Firebase Performance instrumentation; only
            // the https branch casts to HttpsURLConnection.
            conn = if (url.protocol == "https") {
                FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpsURLConnection
            } else {
                FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            }
            conn.setConnectTimeout(networkRequest.connectTimeout)
            conn.setReadTimeout(networkRequest.readTimeout)
            conn.setDoOutput(true)
            conn.setRequestMethod("POST")
            for (headerName in networkRequest.headers.keys) {
                conn.setRequestProperty(headerName, networkRequest.headers[headerName])
            }

            val body = networkRequest.body!!
            // Fixed-length streaming declares the exact byte count, so the body written below must
            // be this same array.
            conn.setFixedLengthStreamingMode(body.size)
            output = conn.getOutputStream()
            output!!.write(body)
            output!!.flush()

            val statusCode = conn.getResponseCode()
            val headerFields = conn.getHeaderFields()

            // Only status 200 reads the normal input stream; every other code, including other 2xx
            // codes, reads the error stream.
            input = if (statusCode == 200) {
                BufferedInputStream(conn.getInputStream())
            } else {
                BufferedInputStream(conn.getErrorStream())
            }
            val responseBody = readStream(input!!)
            return HttpResponse2(networkRequest, statusCode, headerFields, responseBody)
        } catch (e: Exception) {
            e.printStackTrace()
            return HttpResponse2(networkRequest, e)
        } finally {
            if (output != null) {
                try {
                    output.close()
                } catch (ignored: IOException) {
                }
            }
            if (input != null) {
                try {
                    input.close()
                } catch (ignored: IOException) {
                }
            }
            if (conn != null) {
                try {
                    conn.disconnect()
                } catch (t: Exception) {
                }
            }
        }
    }

    /**
     * readLines strips line terminators, so the lines "a" and "b" come back as "ab". If reading
     * fails, the error is printed and an empty string is returned.
     */
    fun readStream(inputStream: InputStream): String {
        val readBuffer = StringBuffer()
        var input: BufferedReader? = null
        try {
            input = BufferedReader(InputStreamReader(inputStream, HttpRequest2.CHARSET))
            val lines = input.readLines()
            for (line in lines) {
                readBuffer.append(line)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (input != null) {
                try {
                    input.close()
                } catch (ignored: IOException) {
                }
            }
        }
        return readBuffer.toString()
    }
}
