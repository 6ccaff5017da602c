/*
 * Client side of the collector's single thrift call. sendNeloEvent writes a CALL message whose
 * argument struct holds the event as field 1, flushes, then blocks reading the reply. The
 * constants fix the method name, struct names, field ids and types so the request and the reply
 * parsing match the service's wire layout.
 */
package com.navercorp.nelo2.thrift;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * The collector's thrift service: one call, sendNeloEvent(1: ThriftNeloEvent event) returning an EventStatus.
 */
public class ThriftNeloEventServer {
    public static final String SEND_NELO_EVENT = "sendNeloEvent";
    public static final TStruct ARGS_STRUCT = new TStruct("sendNeloEvent_args");
    public static final TField EVENT_FIELD = new TField("event", TType.STRUCT, (short) 1);
    public static final TStruct RESULT_STRUCT = new TStruct("sendNeloEvent_result");
    public static final TField SUCCESS_FIELD = new TField("success", TType.I32, (short) 0);

    public static class Client extends TServiceClient {

        public Client(TProtocol protocol) {
            // The same protocol serves as input and output, so request and reply travel over one
            // transport.
            super(protocol, protocol);
        }

        /** Sends one event and waits for the collector's status. */
        public EventStatus sendNeloEvent(ThriftNeloEvent event) throws TException {
            // seqid_ goes up by one before each call; e.g. the third call on a Client sends 3.
            oprot_.writeMessageBegin(new TMessage(SEND_NELO_EVENT, TMessageType.CALL, ++seqid_));
            oprot_.writeStructBegin(ARGS_STRUCT);
            oprot_.writeFieldBegin(EVENT_FIELD);
            event.write(oprot_);
            oprot_.writeFieldEnd();
            oprot_.writeFieldStop();
            oprot_.writeStructEnd();
            oprot_.writeMessageEnd();
            // Flushing before the read is required: a buffered transport would otherwise hold the
            // request while the client waits for a reply that never comes.
            oprot_.getTransport().flush();

            TMessage message = iprot_.readMessageBegin();
            // A server-side failure arrives as an EXCEPTION message; it is read off the stream,
            // the message is closed, and it is thrown as a TApplicationException.
            if (message.type == TMessageType.EXCEPTION) {
                TApplicationException e = TApplicationException.read(iprot_);
                iprot_.readMessageEnd();
                throw e;
            }
            Integer status = null;
            iprot_.readStructBegin();
            // Fields are read until STOP. Only id 0 with type I32 is kept as the result; any other
            // field is skipped, so extra reply fields do not break parsing.
            for (TField field = iprot_.readFieldBegin(); field.type != TType.STOP; field = iprot_.readFieldBegin()) {
                if (field.id == SUCCESS_FIELD.id && field.type == TType.I32) {
                    status = iprot_.readI32();
                } else {
                    TProtocolUtil.skip(iprot_, field.type);
                }
                iprot_.readFieldEnd();
            }
            iprot_.readStructEnd();
            iprot_.readMessageEnd();
            // A reply without the success field, e.g. an empty result struct, becomes a
            // MISSING_RESULT error rather than a null status.
            if (status == null) {
                throw new TApplicationException(TApplicationException.MISSING_RESULT, "sendNeloEvent failed: unknown result");
            }
            // A reply of field 0 = 1 returns DENY, while a number EventStatus does not know, e.g.
            // 3, returns null instead of throwing.
            return EventStatus.findByValue(status);
        }
    }
}
