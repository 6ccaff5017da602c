/*
 * Caches one Connector and replaces it through a ConnectorProvider whenever it is missing or no
 * longer open. The provider receives this object and reads host, timeout, charset, protocol and
 * debug from its public fields. close disposes an open connector but keeps the reference, so the
 * next getConnector finds it closed and builds a new one.
 */
package nelo.transport;

import app.util2.ConditionalLog;

import java.nio.charset.Charset;

public class ConnectorFactory {
    public static final String TAG = "[NELO2]";

    public Connector connector = null;
    public ConnectorProvider factory;
    public Charset charset;
    public boolean debug = false;
    public String host;
    /**
     * Holds the constructor's timeOut value, which ThriftConnectorFactory passes on as the socket
     * timeout.
     */
    public int port = 0;
    public String protocol;

    public ConnectorFactory(String host, ConnectorProvider factory, Charset charset, int timeOut, String protocol) {
        this.host = host;
        this.factory = factory;
        this.charset = charset;
        this.port = timeOut;
        this.protocol = protocol;
    }

    public void close() {
        if ((connector != null) && (connector.isOpen())) {
            connector.dispose();
        }
    }

    public synchronized Connector getConnector() throws Exception {

        if ((connector == null) || (!connector.isOpen())) {
            if (connector != null) {
                ConditionalLog.logDebugIf(debug, TAG, "[Nelo2ConnectorFactory] getConnector : connector is null or closed > try to dispose");
                connector.dispose();
            }
            connector = factory.createConnector(this);
        } else {
            ConditionalLog.logDebugIf(debug, TAG, "[Nelo2ConnectorFactory] getConnector : connector is not null");
        }
        return connector;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
