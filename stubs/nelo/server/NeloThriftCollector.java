/*
 * Stand-in for the legacy NELO log collector's thrift endpoint (a remote server), run on this machine
 * on a free port. It speaks what the app's ThriftConnector speaks: framed transport, binary protocol,
 * the call "sendNeloEvent" of ThriftNeloEventServer. Each event is kept (events()) and answered with
 * the status set by answer(...) (OK unless told otherwise).
 */
package nelo.server;

import com.navercorp.nelo2.thrift.EventStatus;
import com.navercorp.nelo2.thrift.ThriftNeloEvent;
import com.navercorp.nelo2.thrift.ThriftNeloEventServer;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TFramedTransport;
import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TTransport;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens on a loopback port chosen by the system and serves each accepted connection on its own
 * daemon thread with framed binary Thrift. Each sendNeloEvent call is stored in events() and
 * answered with the status last set by answer(). Any other call name, or a call without an event
 * struct in field EVENT_FIELD, gets an UNKNOWN_METHOD exception reply, and a read or write failure
 * closes that connection.
 */
public final class NeloThriftCollector implements AutoCloseable {
    private final TServerSocket server;
    private final List<ThriftNeloEvent> events = new CopyOnWriteArrayList<>();
    private volatile EventStatus answer = EventStatus.OK;

    public NeloThriftCollector() throws TException {
        server = new TServerSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        server.listen();
        Thread accept = new Thread(this::acceptLoop, "nelo-collector");
        accept.setDaemon(true);
        accept.start();
    }

    public String host() {
        return server.getServerSocket().getInetAddress().getHostAddress();
    }

    public int port() {
        return server.getServerSocket().getLocalPort();
    }

    public void answer(EventStatus status) {
        answer = status;
    }

    public List<ThriftNeloEvent> events() {
        return events;
    }

    private void acceptLoop() {
        try {
            while (true) {
                TTransport client = new TFramedTransport(server.accept());
                Thread serve = new Thread(() -> serve(new TBinaryProtocol(client)), "nelo-collector-client");
                serve.setDaemon(true);
                serve.start();
            }
        } catch (TException closed) {
            // the socket was closed
        }
    }

    private void serve(TProtocol protocol) {
        try {
            while (true) {
                TMessage call = protocol.readMessageBegin();
                ThriftNeloEvent event = null;
                protocol.readStructBegin();
                for (TField field = protocol.readFieldBegin(); field.type != TType.STOP; field = protocol.readFieldBegin()) {
                    if (field.id == ThriftNeloEventServer.EVENT_FIELD.id && field.type == TType.STRUCT) {
                        event = new ThriftNeloEvent();
                        event.read(protocol);
                    } else {
                        TProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                protocol.readMessageEnd();
                if (!ThriftNeloEventServer.SEND_NELO_EVENT.equals(call.name) || event == null) {
                    protocol.writeMessageBegin(new TMessage(call.name, TMessageType.EXCEPTION, call.seqid));
                    new TApplicationException(TApplicationException.UNKNOWN_METHOD, "unknown call " + call.name).write(protocol);
                } else {
                    events.add(event);
                    protocol.writeMessageBegin(new TMessage(call.name, TMessageType.REPLY, call.seqid));
                    protocol.writeStructBegin(ThriftNeloEventServer.RESULT_STRUCT);
                    protocol.writeFieldBegin(ThriftNeloEventServer.SUCCESS_FIELD);
                    protocol.writeI32(answer.getValue());
                    protocol.writeFieldEnd();
                    protocol.writeFieldStop();
                    protocol.writeStructEnd();
                }
                protocol.writeMessageEnd();
                protocol.getTransport().flush();
            }
        } catch (TException disconnected) {
            protocol.getTransport().close();
        }
    }

    @Override
    public void close() {
        server.close();
    }
}
