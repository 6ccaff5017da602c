/*
 * Provides HTTPS connectors for the transport: each createConnector call returns a new
 * HttpsConnector for the factory's host, and the reported default port is 443, the standard HTTPS
 * port.
 */
package nelo.transport;

import app.util2.ConditionalLog;

public final class HttpsConnectorFactory implements ConnectorProvider {
    public static final String TAG = "[NELO2]";

    @Override
    public Connector createConnector(ConnectorFactory factory) throws Exception {
        ConditionalLog.logDebugIf(false, TAG, "[Nelo2ConnectorFactory] getConnector : create HttpsConnector");
        return new HttpsConnector(factory.host);
    }

    @Override
    public int getDefaultPort() {
        return 443;
    }
}
