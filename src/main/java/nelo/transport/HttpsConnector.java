/*
 * Posts each log event as one JSON object to a fixed HTTPS endpoint, opening a fresh connection
 * for every send. send calls openConnection2 to set up a POST on the shared connection field,
 * toJson to flatten the event, and postPayload to write it and read the status code; any code
 * other than 200 becomes a Nelo2Exception. close does not shut down at once: it schedules dispose
 * on a daemon timer after closeDelayMs, and the closeRequested flag lets that timer path dispose
 * only once. isOpen and isValid only report whether a connection object has been created.
 */
package nelo.transport;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.navercorp.nelo2.android.NeloEvent;
import com.navercorp.nelo2.android.exception.Nelo2Exception;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import app.util2.ConditionalLog;
import app.util2.IoUtils;

/*
 * Https request and send log
 */
public class HttpsConnector implements Connector {
    public static final String TAG = "[NELO2] HttpsConnector";

    /**
     * Off by default; when true, ConditionalLog emits this class's debug traces.
     */
    public boolean debug = false;
    /**
     * Full URL given to new URL in openConnection2, so it must include the scheme; a value without
     * one ends in a MalformedURLException and a null connection.
     */
    public final String host;

    /**
     * Becomes true once the scheduled close task has run, after which close only logs that it is
     * already closed.
     */
    public AtomicBoolean closeRequested = new AtomicBoolean(false);
    public Timer timer = null;
    public TimerTask closeTask = null;
    /**
     * Delay between close and dispose: 2 * 5000 = 10000 ms.
     */
    public int closeDelayMs = 2 * 5000;

    /**
     * Replaced on every send by openConnection2 and not cleared by disconnect or dispose, so
     * isValid stays true once any send has opened it.
     */
    public HttpsURLConnection connection = null;

    /**
     * path for send a log
     *
     * @param host host name
     */
    public HttpsConnector(final String host) throws Exception {
        this.host = host;
        ConditionalLog.logDebugIf(debug, TAG, "[HttpsConnector] host : " + host);

        // Daemon timer, so a pending close task does not keep the process alive; dispose cancels
        // it and clears the field.
        timer = new Timer(true);
        closeRequested.set(false);
    }

    /**
     * Send log event
     *
     * @param event NeloEvent Log event of Nelo
     * @param quiet boolean if quiet is true, sending failure is not traced
     * @throws Nelo2Exception Exception occurs during send log
     */
    @Override
    public void send(NeloEvent event, boolean quiet) throws Nelo2Exception {
        // A non-200 code or a connection that could not be opened reaches the caller as a
        // Nelo2Exception. quiet only silences the first message.
        try {
            ConditionalLog.logDebugIf(debug, TAG, "[ThriftConnector] sendMessage start");
            // A new connection is opened for each event because postPayload disconnects it after
            // reading the status.
            openConnection2();
            if (connection == null) {
                throw new Nelo2Exception("[HttpsConnector] sendMessage Send failed..   throw Nelo2Exception : connection not opened");
            }
            // postPayload returns 500 when writing or reading fails with an IOException, so such
            // failures also land in the non-200 branch.
            int responseCode = postPayload(toJson(event));
            if (responseCode != 200) {
                if (!quiet) {
                    Log.e(TAG, "[HttpsConnector] sendMessage (" + System.currentTimeMillis() + ") send failed..  Error occur : " + responseCode);
                }
                throw new Nelo2Exception("[HttpsConnector] sendMessage Send failed..   throw Nelo2Exception : Error occur : " + responseCode);
            } else {
                ConditionalLog.logDebugIf(debug, TAG, "[HttpsConnector] sendMessage (" + System.currentTimeMillis() + ") send succeed..");
            }
        } catch (Nelo2Exception e) {
            throw e;
        } catch (Exception e) {
            Log.e(TAG, "[HttpsConnector] sendMessage (" + System.currentTimeMillis() + ") send failed..   Exception : " + e.toString() + " / message : " + e.getMessage());
        }
    }

    public final boolean isWebUrl(String url) {

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return Patterns.WEB_URL.matcher(toHttps(url)).matches();
    }

    @Override
    public synchronized void close() {
        try {
            // A close while a task is pending cancels it and schedules a new one, so dispose
            // happens closeDelayMs after the latest close; once closeRequested is true or dispose
            // has cleared timer, nothing is scheduled.
            if (!closeRequested.get() && timer != null) {
                ConditionalLog.logDebugIf(debug, TAG, "[HttpsConnector] close (" + System.currentTimeMillis() + ") called close");
                if (closeTask != null) {
                    closeTask.cancel();
                    closeTask = null;
                }
                closeTask = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            // compareAndSet lets the timer path dispose at most once, even if
                            // several tasks were scheduled.
                            if (closeRequested.compareAndSet(false, true)) {
                                ConditionalLog.logDebugIf(debug, TAG, "[HttpsConnector] TimerTask run : dispose()");
                                dispose();
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "[HttpsConnector] Close http error occur : " + e.getMessage());
                        }
                    }
                };
                timer.schedule(closeTask, closeDelayMs);
            } else {
                ConditionalLog.logDebugIf(debug, TAG, "[HttpsConnector] close (" + System.currentTimeMillis() + ") called close  : already Closed");
            }
        } catch (Exception e) {
            // If scheduling fails, the connector is disposed immediately instead of after the
            // delay.
            Log.e(TAG, "[HttpsConnector] close occur error : " + e.toString() + " / " + e.getMessage());
            Log.e(TAG, "[HttpsConnector] force close transport");
            dispose();
        }
    }

    public final String toHttps(String url) {
        return url.replace("http://", "https://");
    }

    @Override
    public boolean isValid() {
        // True only means a connection object exists, not that it is still connected.
        if (connection != null) {
            return true;
        }
        return false;
    }

    @Override
    public synchronized boolean isOpen() {
        return isValid();
    }

    @Override
    public synchronized void dispose() {

        if (connection != null) {
            connection.disconnect();
        }
        // Clearing timer makes later close calls take the already-closed branch.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public final void openConnection2() {
        try {
            URL url = new URL(host);
            // The cast assumes host uses the https scheme; the connection is wrapped for
            // performance monitoring before it is configured.
            connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            connection.setRequestMethod("POST");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            // A chunk length of 0 selects the default chunk size, so the body is streamed without
            // a Content-Length header.
            connection.setChunkedStreamingMode(0);
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-type", "application/json");
        } catch (MalformedURLException e) {
            Log.e(TAG, "[initHttpsClientFactory] MalformedURLException occur : " + e.getMessage());
            connection = null;
        } catch (IOException e) {
            Log.e(TAG, "[initHttpsClientFactory] IOException occur : " + e.getMessage());
            connection = null;
        }
    }

    public final int postPayload(String payload) {

        OutputStream outputStream = null;
        OutputStreamWriter streamWriter = null;
        BufferedWriter bufferedWriter = null;


        try {
            // Getting the output stream already connects, so the later connect() call has no
            // further effect.
            outputStream = connection.getOutputStream();
            streamWriter = new OutputStreamWriter(outputStream, "UTF-8");
            bufferedWriter = new BufferedWriter(streamWriter);

            bufferedWriter.write(payload);
            bufferedWriter.flush();

            connection.connect();

            // The status is read before the finally block disconnects, so the return value is
            // still the server's code.
            return connection.getResponseCode();

        } catch (IOException e) {
            Log.e(TAG, Thread.currentThread().getName() + "[sendMessageByHttps] IOException occur : " + e.getMessage());
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(bufferedWriter);
            IoUtils.closeQuietly(streamWriter);
            IoUtils.closeQuietly(outputStream);

            // Runs on success too, so each connection serves exactly one post.
            connection.disconnect();

        }

        // Reached only after an IOException; 500 marks a failed send and makes send throw.
        return 500;
    }

    public final String toJson(NeloEvent event) {

        HashMap<String, Object> contextData = new HashMap<>();
        JSONObject jsonObject = null;
        try {

            contextData.put("projectName", event.getProjectName());
            contextData.put("projectVersion", event.getProjectVersion());
            contextData.put("sendTime", String.valueOf(event.getSendTime()));
            contextData.put("body", event.getBody());
            contextData.put("host", event.getHost());
            contextData.put("logSource", event.getLogSource());
            contextData.put("logType", event.getLogType());

            // Custom fields are added after the fixed keys, so a field named, for example, host
            // overwrites the event's host value in the output.
            for (Map.Entry<String, String> entry : event.getFields().entrySet()) {
                contextData.put(entry.getKey(), entry.getValue());
            }

            jsonObject = new JSONObject(contextData);
            // A native crash dump, when present, is sent as a single-line Base64 string under
            // DmpData.
            if (event.getNdkDump() != null) {
                jsonObject.put("DmpData", Base64.encodeToString(event.getNdkDump(), Base64.NO_WRAP));
            }


        } catch (Exception e) {
            // Any failure yields an empty object, so the result is "{}" rather than a partial
            // event.
            Log.e(TAG, "[thriftEventToJSONString] error occur : " + e.getMessage());
            contextData.clear();
            jsonObject = new JSONObject(contextData);
        }


        return jsonObject.toString();
    }

}
