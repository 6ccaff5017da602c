/*
 * Sends one HTTPS GET request and returns its status code and body as an HttpResponse. A caller
 * creates it with a URL and query parameters, optionally chains addHeader, then calls execute.
 * execute calls CrashlyticsWorkers.checkBlockingThread, builds the final URL through appendQuery
 * and buildQuery, and sends every header collected so far. It then reads the body as UTF-8 through
 * readStream. The headers map persists on the instance, so headers added after one execute apply
 * only to later calls.
 */
package http;

import com.google.firebase.crashlytics.internal.Logger;

import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;
import com.google.firebase.crashlytics.internal.network.HttpResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequest2 {
    public static final String methodGet = "GET";
    /**
     * Used for both the connect and the read timeout, so each phase may wait up to 10 seconds.
     */
    public static final int timeoutMillis = 10_000;
    /**
     * Size in chars of the read buffer used by readStream, 8192.
     */
    public static final int bufferSize = 8 * 1024;

    public final Map<String, String> headers;
    public final Map<String, String> params;
    public final String url;

    public HttpRequest2(final String url, final Map<String, String> params) {
        this.url = url;
        this.params = params;

        headers = new HashMap<>();
    }

    /**
     * Joins entries in the map's iteration order as key=value pairs separated by &. Keys are
     * appended as given, while values are URL-encoded as UTF-8 and a null value is written as
     * empty. Example: q="a b" then n=null gives "q=a+b&n=". An empty map gives "", which makes
     * appendQuery return the URL untouched.
     */
    public final String buildQuery(final Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder stringBuilder = new StringBuilder();

        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        // No query parameters
        if (!iterator.hasNext()) {
            return "";
        }
        // The first pair is written without a leading &, so the loop below can prefix each later
        // pair with one.
        Map.Entry<String, String> entry = iterator.next();
        stringBuilder.append(entry.getKey());
        stringBuilder.append("=");
        stringBuilder.append(entry.getValue() != null
                ? URLEncoder.encode(entry.getValue(), "UTF-8")
                : "");

        while (iterator.hasNext()) {
            entry = iterator.next();
            stringBuilder.append("&");
            stringBuilder.append(entry.getKey());
            stringBuilder.append("=");
            stringBuilder.append(entry.getValue() != null
                    ? URLEncoder.encode(entry.getValue(), "UTF-8")
                    : "");
        }

        return stringBuilder.toString();
    }

    public final String appendQuery(String url, final Map<String, String> queries) throws UnsupportedEncodingException {
        final String queryString = buildQuery(queries);
        if (queryString.isEmpty()) {
            return url;
        }

        if (url.contains("?")) {
            return url + (url.endsWith("&") ? queryString : "&" + queryString);
        } else {
            return url + "?" + queryString;
        }
    }

    public HttpResponse execute() throws IOException {
        CrashlyticsWorkers.checkBlockingThread();

        HttpsURLConnection conn = null;

        int statusCode;
        String responseBody = null;

        InputStream is = null;
        try {
            final String requestUrl = appendQuery(HttpRequest2.this.url, params);

            Logger.getLogger().v("GET Request URL: " + requestUrl);

            // The cast requires an https URL. A plain http URL opens a connection of another
            // class, and this line throws ClassCastException.
            conn = (HttpsURLConnection) new URL(requestUrl).openConnection();
            conn.setReadTimeout(timeoutMillis);
            conn.setConnectTimeout(timeoutMillis);
            conn.setRequestMethod(methodGet);

            for (final Map.Entry<String, String> entry : headers.entrySet()) {
                conn.addRequestProperty(entry.getKey(), entry.getValue());
            }

            conn.connect();

            // getResponseCode sends the request and reads the status line. HttpURLConnection's
            // getInputStream throws an IOException for error statuses such as 404, so those leave
            // execute as exceptions instead of being returned in an HttpResponse.
            statusCode = conn.getResponseCode();

            // Read response
            is = conn.getInputStream();
            if (is != null) {
                responseBody = readStream(is);
            }

            return new HttpResponse(statusCode, responseBody);
        } finally {
            if (is != null) {
                is.close();
            }

            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Puts into the headers map, replacing any earlier value for the same key, and returns this so
     * calls can be chained.
     */
    public HttpRequest2 addHeader(final String key, final String value) {
        this.headers.put(key, value);
        return this;
    }


    /**
     * Forwards the entry's key and value to the two-argument overload.
     */
    public HttpRequest2 addHeader(final Map.Entry<String, String> entry) {
        return addHeader(entry.getKey(), entry.getValue());
    }

    /**
     * Decodes as UTF-8, reading up to bufferSize chars per call until read returns -1. The
     * caller's finally block closes the stream.
     */
    public final String readStream(final InputStream inputStream) throws IOException {
        final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        final char[] buffer = new char[bufferSize];
        final StringBuilder stringBuilder = new StringBuilder();
        for (int bufferLen; (bufferLen = reader.read(buffer)) != -1; ) {
            stringBuilder.append(buffer, 0, bufferLen);
        }

        return stringBuilder.toString();
    }
}
