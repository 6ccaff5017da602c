/*
 * Sends events to a collector over Thrift: the constructor stacks a socket, framed transport and
 * binary protocol under a generated client and opens the connection at once, so construction fails
 * if the host cannot be reached. send converts each NeloEvent and treats any non-OK status as a
 * transport failure that tears the connection down, making isOpen false so ConnectorFactory builds
 * a fresh connector next time. close only schedules dispose on a daemon timer after closeDelayMs,
 * and the closed flag lets that delayed dispose run once.
 */
package nelo.transport;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.util2.ConditionalLog;

import com.navercorp.nelo2.android.NeloEvent;
import com.navercorp.nelo2.thrift.EventStatus;
import com.navercorp.nelo2.thrift.ThriftNeloEvent;
import com.navercorp.nelo2.thrift.ThriftNeloEventServer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TFramedTransport;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class ThriftConnector
        implements Connector {
    public static final String TAG = "[NELO2] ThriftConnector";
    public boolean debug;
    public TSocket socket = null;
    public TTransport transport = null;
    public TBinaryProtocol protocol = null;
    public ThriftNeloEventServer.Client client = null;
    public AtomicBoolean closed = new AtomicBoolean(false);
    public Timer timer = null;

    public ThriftConnector(String host, int port, Charset charset, int timeout, String transportType, boolean debug)
            throws Exception {
        this.debug = debug;
        ConditionalLog.logDebugIf(this.debug, TAG, "[ThriftConnector] host : " + host + " / port : " + port);
        this.socket = new TSocket(host, port, timeout);
        this.transport = new TFramedTransport(this.socket);
        this.protocol = new TBinaryProtocol(this.transport);
        this.client = new ThriftNeloEventServer.Client(this.protocol);

        // Opens the socket inside the constructor; a TTransportException here propagates and no
        // object is returned.
        this.transport.open();
        this.timer = new Timer(true);
        this.closed.set(false);
        // Field initializers have already run, so maxCloseDelayMs is 180000 here. Example: timeout
        // 10000 gives closeDelayMs 10000, timeout 300000 is capped to 180000; both constructors
        // reach this line, so the 30000 initializer is always replaced.
        if (timeout > this.maxCloseDelayMs) {
            this.closeDelayMs = this.maxCloseDelayMs;
        } else {
            this.closeDelayMs = timeout;
        }
    }

    public TimerTask closeTask = null;
    public int closeDelayMs = 30000;
    public int maxCloseDelayMs = 180000;

    public ThriftConnector(String host, int port, Charset charset, int timeout)
            throws Exception {
        this(host, port, charset, timeout, "tcp", false);
    }

    @Override
    public void send(NeloEvent event, boolean suppressLog)
            throws TTransportException {
        try {
            ConditionalLog.logDebugIf(this.debug, TAG, "[ThriftConnector] sendMessage start");
            ThriftNeloEvent thrifteEvent = toThriftEvent(event);
            EventStatus status = this.client.sendNeloEvent(thrifteEvent);
            if (status == EventStatus.OK) {
                ConditionalLog.logDebugIf(this.debug, TAG, "[ThriftConnector] sendMessage (" + System.currentTimeMillis() + ") send succeed..");
            } else {
                if (status == EventStatus.DENY) {
                    if (!suppressLog) {
                        Log.e(TAG, "[ThriftConnector] sendMessage (" + System.currentTimeMillis() + ") send failed..  Deny message : " + status.toString());
                    }
                    // Thrown inside the try, so the catch below still runs: a denied event also
                    // closes and drops the transport.
                    throw new TTransportException("[ThriftConnector] sendMessage Send failed..   throw TTransportException : Deny Message ");
                }
                if (!suppressLog) {
                    Log.e(TAG, "[ThriftConnector] sendMessage (" + System.currentTimeMillis() + ") send failed..  Error occur : " + status.toString());
                }
                throw new TTransportException("[ThriftConnector] sendMessage Send failed..   throw TTransportException : Error occur");
            }
        } catch (TTransportException e) {
            if (!suppressLog) {
                Log.e(TAG, "[ThriftConnector] sendMessage (" + System.currentTimeMillis() + ") send failed..   TTransportException : " + e.getMessage());
            }
            // Dropping client and protocol and closing the transport makes isOpen and isValid
            // return false, which is what lets ConnectorFactory.getConnector replace this
            // connector.
            if (this.client != null) {
                this.client = null;
            }
            if (this.protocol != null) {
                this.protocol = null;
            }
            if (this.transport != null) {
                this.transport.close();
                this.transport = null;
            }
            // Rethrows with the original message appended, so callers see TTransportException both
            // for transport errors and for DENY or other non-OK statuses.
            throw new TTransportException("[ThriftConnector] sendMessage Send failed..   throw TTransportException : " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "[ThriftConnector] sendMessage (" + System.currentTimeMillis() + ") send failed..   Exception : " + e.toString() + " / message : " + e.getMessage());
        }
    }

    /**
     * Copies the fixed event properties, then each entry of getFields() through putEncodedField,
     * then the native dump; the body uses String.getBytes() without a charset, so the platform
     * default decides its bytes.
     */
    public final ThriftNeloEvent toThriftEvent(NeloEvent event) {
        ThriftNeloEvent nelo2Msg = new ThriftNeloEvent();
        nelo2Msg.setProjectName(event.getProjectName());
        nelo2Msg.setProjectVersion(event.getProjectVersion());
        nelo2Msg.setHost(event.getHost());
        nelo2Msg.setLogSource(event.getLogSource());
        nelo2Msg.setLogType(event.getLogType());
        nelo2Msg.setBody(event.getBody().getBytes());
        nelo2Msg.setSendTime(event.getSendTime());

        for (Map.Entry<String, String> entry : event.getFields().entrySet()) {
            putEncodedField(nelo2Msg, entry.getKey(), entry.getValue());
        }

        if (event.getNdkDump() != null) {
            // Base64 flag 2 is Base64.NO_WRAP, giving one unbroken line; written last, it replaces
            // any DmpData entry copied from the fields map.
            nelo2Msg.putToFields("DmpData", ByteBuffer.wrap(Base64.encode(event.getNdkDump(), 2)));
        }

        return nelo2Msg;
    }

    @Override
    public synchronized void close() {
        try {
            if ((this.closed.get()) || (this.timer == null)) {
                ConditionalLog.logDebugIf(this.debug, TAG, "[ThriftConnector] close (" + System.currentTimeMillis() + ") called close  : already Closed");
                return;
            }

            ConditionalLog.logDebugIf(this.debug, TAG, "[ThriftConnector] close (" + System.currentTimeMillis() + ") called close");
            if (this.closeTask != null) {
                this.closeTask.cancel();
                this.closeTask = null;
            }
            // The transport is disposed only after a delay, unless it was already closed
            this.closeTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // compareAndSet flips closed only once, so only the first task to run
                        // disposes and later close calls return at once.
                        if (ThriftConnector.this.closed.compareAndSet(false, true)) {
                            ConditionalLog.logDebugIf(ThriftConnector.this.debug, TAG, "[ThriftConnector] TimerTask run : dispose()");
                            dispose();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "[ThriftConnector] Close thrift transport error occur : " + e.getMessage());
                    }
                }
            };
            this.timer.schedule(this.closeTask, this.closeDelayMs);
        } catch (Exception e) {
            Log.e(TAG, "[ThriftConnector] close occur error : " + e.toString() + " / " + e.getMessage());
            Log.e(TAG, "[ThriftConnector] force close transport");
            dispose();
        }
    }

    /**
     * Skips empty or null keys and replaces an empty value with "-"; toMessage does not
     * URL-encode, so values are stored as is. Example: ("Carrier", "") stores the bytes of "-".
     */
    public final void putEncodedField(ThriftNeloEvent oMessage, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        String v = toMessage(TextUtils.isEmpty(value) ? "-" : value);

        oMessage.putToFields(key, toByteBuffer(v));
    }

    @Override
    public synchronized void dispose() {
        if (this.transport != null) {
            this.transport.close();
            this.transport = null;
        }
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * Unlike putEncodedField, an empty value adds no entry at all, and the key is not checked.
     */
    public void putField(ThriftNeloEvent oMessage, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }

        String v = toMessage(value);

        oMessage.putToFields(key, toByteBuffer(v));
    }

    /**
     * Uses the platform default charset; returns null if getBytes throws.
     */
    public final ByteBuffer toByteBuffer(String value) {
        ByteBuffer buff = null;
        try {
            buff = ByteBuffer.wrap(value.getBytes());
        } catch (Exception e) {
            Log.w(TAG, "[toByteBuffer] error occur : " + e);
        }
        return buff;
    }

    public final String toMessage(String value) {
        return toMessageEncoded(value, false);
    }

    /**
     * Empty or null input returns null. With isEncoded true the value is URL-encoded as UTF-8, so
     * "a b&c" becomes "a+b%26c"; if that encoding fails the raw value is returned.
     */
    public final String toMessageEncoded(String value, boolean isEncoded) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        if (isEncoded) {
            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "[toMessage] error occur : " + e.getMessage());
            }
        }
        return value;
    }

    @Override
    public synchronized boolean isOpen() {
        return (this.transport != null) && (this.transport.isOpen());
    }

    @Override
    public boolean isValid() {
        TTransport t = this.transport;
        return (t != null) && (t.isOpen());
    }
}
