/*
 * A static HTTP GET helper. request(Context, …) reports the start on the caller's thread and then
 * runs the blocking request(url, …), either on a new thread or inline. It always posts the
 * ResponseData to the main looper. Each open connection sits in the shared set running until its
 * finally block, so cancelConnection can reach every request in flight. The Set-Cookie values are
 * stored in NidCookieManager.
 */
package com.nhn.android.login.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.naver.login.core.cookie.NidCookieManager;
import com.nhn.android.login.connection.callback.CommonConnectionCallBack;
import com.nhn.android.login.data.ResponseData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The legacy login stack's HTTP GET: sends the cookie and user agent, keeps the Set-Cookie values
 * in the cookie store for the URL, and hands the result to the callback on the main thread.
 * cancelConnection breaks off the requests under way (they end as failed).
 */
public class CommonConnection {
    /**
     * The same limit applies to the connect and to each read.
     */
    private static final int TIMEOUT_MS = 10000;
    /**
     * A concurrent set, because request threads add and remove entries while cancelConnection
     * iterates over it.
     */
    private static final Set<HttpURLConnection> running = ConcurrentHashMap.newKeySet();

    public static void cancelConnection() {
        // Iterates over a snapshot. After disconnect, the request's pending call throws, and that
        // request's own catch blocks record the failure.
        for (HttpURLConnection connection : new ArrayList<>(running)) {
            running.remove(connection);
            connection.disconnect();
        }
    }

    public static void request(Context context, String url, String cookie, String userAgent,
                               CommonConnectionCallBack callBack, boolean runOnBackground) {
        // Called on the caller's thread, before any network work starts.
        if (callBack != null) {
            callBack.onRequestStart();
        }
        Runnable work = () -> {
            ResponseData data = request(url, cookie, userAgent);
            if (callBack != null) {
                // The result is posted even when the work ran inline, so onResult always runs on
                // the main thread, and never inside this call.
                new Handler(Looper.getMainLooper()).post(() -> callBack.onResult(data));
            }
        };
        // Inline work blocks the caller for up to the timeouts. On the main thread, Android's
        // network check throws, and that exception ends up as CONNECTION_FAIL.
        if (runOnBackground) {
            new Thread(work).start();
        } else {
            work.run();
        }
    }

    /** A cookie with a Domain attribute belongs to that domain, any other to the URL it came from. */
    private static String cookieUrl(String url, String setCookie) {
        try {
            for (HttpCookie parsed : HttpCookie.parse(setCookie)) {
                String domain = parsed.getDomain();
                if (domain != null && domain.length() > 0) {
                    return "https://" + (domain.startsWith(".") ? domain.substring(1) : domain);
                }
            }
        } catch (IllegalArgumentException e) {
        }
        return url;
    }

    public static ResponseData request(String url, String cookie, String userAgent) {
        ResponseData data = new ResponseData();
        HttpURLConnection connection = null;
        try {
            // A malformed url throws here, before the connection is tracked, and is recorded as
            // CONNECTION_FAIL.
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Tracked before any network I/O, so a cancel also covers the connect phase.
            running.add(connection);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // An empty cookie string sends no Cookie header at all.
            if (cookie != null && cookie.length() > 0) {
                connection.setRequestProperty("Cookie", cookie);
            }
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            // Calling getResponseCode is what actually sends the request and waits for the status.
            data.mStatusCode = connection.getResponseCode();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // The status line's entry has a null key; equalsIgnoreCase(null) is false, so it
                // is skipped. The header name may arrive in any case.
                if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) {
                    continue;
                }
                List<String> cookies = header.getValue();
                data.mCookieList.addAll(cookies);
                for (String setCookie : cookies) {
                    NidCookieManager.getInstance().setCookie(cookieUrl(url, setCookie), setCookie);
                }
            }
            // For statuses of 400 and above, the body is read from the error stream. If that
            // stream is null, mContent stays "".
            InputStream in = data.mStatusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                in.close();
                // The body is decoded as UTF-8 whatever charset the response declares.
                data.mContent = out.toString("UTF-8");
            }
            // SUCCESS means an answer was read, including 4xx and 5xx responses; callers must
            // check mStatusCode.
            data.mStat = ResponseData.ResponseDataStat.SUCCESS;
        } catch (SocketTimeoutException e) {
            data.mStat = ResponseData.ResponseDataStat.CONNECTION_TIMEOUT;
            // String.valueOf turns a null message into "null" rather than leaving the field null.
            data.mErrorDetail = String.valueOf(e.getMessage());
        } catch (Exception e) {
            data.mStat = ResponseData.ResponseDataStat.CONNECTION_FAIL;
            data.mErrorDetail = String.valueOf(e.getMessage());
        } finally {
            // Runs on every path. The connection is null only when opening it failed, and then it
            // was never added to the set.
            if (connection != null) {
                running.remove(connection);
                connection.disconnect();
            }
        }
        return data;
    }
}
