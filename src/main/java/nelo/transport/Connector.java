/*
 * Contract for a connection that sends events and reports whether its transport is open.
 */
package nelo.transport;

import com.navercorp.nelo2.android.NeloEvent;

public interface Connector {

    void close();

    void dispose();

    boolean isOpen();

    boolean isValid();

    void send(NeloEvent event, boolean suppressLog) throws Exception;
}
