/*
 * Starts a local NeloThriftCollector told to answer DENY, sends one event through a
 * ThriftConnector pointed at it, and expects a TTransportException with the connector closed
 * afterwards. try-with-resources stops the collector even when an assertion fails.
 */
package nelo.transport;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.navercorp.nelo2.android.NeloEvent;
import com.navercorp.nelo2.thrift.EventStatus;

import nelo.server.NeloThriftCollector;

import org.apache.thrift.transport.TTransportException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The legacy NELO transport's thrift connector when the collector denies an event. */
@RunWith(RobolectricTestRunner.class)
public class ThriftConnectorTest {

    /**
     * A minimal event with project, version and body, so only the collector's status decides the
     * outcome.
     */
    private static NeloEvent event() {
        NeloEvent event = new NeloEvent();
        event.setProjectName("kin-player");
        event.setProjectVersion("1.0");
        event.setBody("playback failed");
        return event;
    }

    @Test
    public void aDeniedEventDropsTheTransport() throws Exception {
        try (NeloThriftCollector collector = new NeloThriftCollector()) {
            // Set before connecting, so the very first answer is a denial.
            collector.answer(EventStatus.DENY);
            ThriftConnector connector = new ThriftConnector(collector.host(), collector.port(), StandardCharsets.UTF_8, 5000);
            try {
                connector.send(event(), true);
                // Reached only if send returns normally, which this test treats as failure.
                fail("a denied event must fail");
            } catch (TTransportException expected) {
                // After the exception the connector must report itself closed.
                assertFalse(connector.isOpen());
            }
        }
    }
}
