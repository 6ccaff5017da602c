package nelo.transport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.util2.NeloEventJson;

import com.navercorp.nelo2.android.NeloEvent;
import com.navercorp.nelo2.thrift.ThriftNeloEvent;

import nelo.server.NeloThriftCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** The legacy NELO log as a host starts it: init with a thrift connector, log, flush to the collector. */
@RunWith(RobolectricTestRunner.class)
public class NeloLogTest {

    private static String field(ThriftNeloEvent event, String key) {
        ByteBuffer value = event.getFields().get(key);
        return value == null ? null : StandardCharsets.UTF_8.decode(value.duplicate()).toString();
    }

    @Test
    public void anErrorLogReachesTheCollector() throws Exception {
        try (NeloThriftCollector collector = new NeloThriftCollector()) {
            ConnectorProvider thrift = new ConnectorProvider() {
                @Override
                public Connector createConnector(ConnectorFactory factory) throws Exception {
                    return new ThriftConnector(factory.host, getDefaultPort(), factory.charset, factory.port);
                }

                @Override
                public int getDefaultPort() {
                    return collector.port();
                }
            };
            Application app = RuntimeEnvironment.getApplication();
            // The sender thread polls with SystemClock.sleep, which under Robolectric only moves the
            // shared clock on: an unstarted one stands in for it and flush sends the queue.
            NeloLog.eventSender = new LogSendThread(null);
            Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            try {
                assertTrue(NeloLog.init(app, collector.host(), thrift, "kin-player", "1.0"));
                NeloLog.logError("PLAYER", "playback failed");
                NeloLog.flush();
            } finally {
                Thread.setDefaultUncaughtExceptionHandler(previous);
            }

            ThriftNeloEvent event = null;
            for (ThriftNeloEvent e : collector.events()) {
                if ("ERROR".equals(field(e, "logLevel"))) event = e;
            }
            assertEquals("kin-player", event.getProjectName());
            assertEquals("playback failed", new String(event.getBody(), StandardCharsets.UTF_8));
            assertEquals("PLAYER", field(event, "errorCode"));
        }
    }

    /** A native crash's event kept on disk while offline (LogFileStore's JSON) reads back with its NDK dump. */
    @Test
    public void aStoredEventKeepsItsNdkDump() throws Exception {
        NeloEvent event = new NeloEvent();
        event.setNdkDump(new byte[] {1, 2, (byte) 200});
        assertArrayEquals(event.getNdkDump(), NeloEventJson.fromJson(NeloEventJson.toJson(event)).getNdkDump());
    }
}
