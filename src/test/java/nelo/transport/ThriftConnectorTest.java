package nelo.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.navercorp.nelo2.android.NeloEvent;
import com.navercorp.nelo2.thrift.EventStatus;
import com.navercorp.nelo2.thrift.ThriftNeloEvent;

import nelo.server.NeloThriftCollector;

import org.apache.thrift.transport.TTransportException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The legacy NELO transport's thrift connector against a local collector. */
@RunWith(RobolectricTestRunner.class)
public class ThriftConnectorTest {

    private static NeloEvent event() {
        NeloEvent event = new NeloEvent();
        event.setProjectName("kin-player");
        event.setProjectVersion("1.0");
        event.setBody("playback failed");
        event.putSystemMessage("NetworkType", "WIFI");
        event.putCustomMessage("Tag", "");
        return event;
    }

    @Test
    public void sendsTheEventAsThriftAndKeepsTheConnectionOpen() throws Exception {
        try (NeloThriftCollector collector = new NeloThriftCollector()) {
            ThriftConnector connector = new ThriftConnector(collector.host(), collector.port(), StandardCharsets.UTF_8, 5000);
            connector.send(event(), false);

            ThriftNeloEvent received = collector.events().get(0);
            assertEquals("kin-player", received.getProjectName());
            assertEquals("1.0", received.getProjectVersion());
            assertEquals("playback failed", new String(received.getBody(), StandardCharsets.UTF_8));
            assertEquals("WIFI", StandardCharsets.UTF_8.decode(received.getFields().get("NetworkType")).toString());
            // an empty value is still sent, as "-"
            assertEquals("-", StandardCharsets.UTF_8.decode(received.getFields().get("Tag")).toString());
            assertTrue(connector.isOpen());
            connector.dispose();
        }
    }

    @Test
    public void aDeniedEventDropsTheTransport() throws Exception {
        try (NeloThriftCollector collector = new NeloThriftCollector()) {
            collector.answer(EventStatus.DENY);
            ThriftConnector connector = new ThriftConnector(collector.host(), collector.port(), StandardCharsets.UTF_8, 5000);
            try {
                connector.send(event(), true);
                fail("a denied event must fail");
            } catch (TTransportException expected) {
                assertFalse(connector.isOpen());
            }
        }
    }
}
