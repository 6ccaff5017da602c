/*
 * Builds connectors from a factory's settings and supplies a default port.
 */
package nelo.transport;

public interface ConnectorProvider {

		Connector createConnector(ConnectorFactory connectorFactory) throws Exception;

    int getDefaultPort();
}
