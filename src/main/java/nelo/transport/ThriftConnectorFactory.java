package nelo.transport;

import app.util2.ConditionalLog;

public final class ThriftConnectorFactory
        implements ConnectorProvider {
    public static final String TAG = "[NELO2]";

    @Override
    public Connector createConnector(ConnectorFactory connectorFactory) throws Exception {
        ConditionalLog.logDebugIf(connectorFactory.isDebug(), "[NELO2]", "[ThriftConnectorFactory] getConnector : create ThriftConnector");
        // The port always comes from getDefaultPort (10006 unless set). connectorFactory.port carries the
        // timeout and is passed in that position.
        return new ThriftConnector(connectorFactory.host, connectorFactory.factory.getDefaultPort(), connectorFactory.charset, connectorFactory.port, connectorFactory.protocol, connectorFactory.isDebug());
    }

    @Override
    public int getDefaultPort() {
        // The setting kin.nelo.thrift.port points it at another collector's port (one on this machine).
        return Integer.getInteger("kin.nelo.thrift.port", NeloConstants.DEFAULT_PROTOCOL_PORT);
    }
}
