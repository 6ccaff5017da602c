/*
 * Read view of a lite message holding optional sub-messages for a network request metric and for
 * transport, client, gauge and trace info. Callers check each has-method before relying on the
 * matching getter.
 */
package ixretra;

import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.firebase.perf.v1.TransportInfo;
import com.google.firebase.perf.v1.c_2;
import com.google.firebase.perf.v1.f_2;
import com.google.firebase.perf.v1.k_2;
import com.google.protobuf.MessageLiteOrBuilder;

public interface NetworkEventOrBuilder extends
        MessageLiteOrBuilder {

    boolean hasNetworkRequest();

    NetworkRequestMetric getNetworkRequest();

    boolean hasTransportInfo();

    f_2 getTransportInfo();

    boolean hasClientInfo();

    k_2 getClientInfo();

    boolean hasGaugeInfo();

    c_2 getGaugeInfo();

    boolean hasTraceInfo();

    TransportInfo getTraceInfoBytes();
}
