/*
 * Read view of a lite trace message with an optional name, a subtrace flag, a duration, a count,
 * trace info, and two repeated lists that can be read whole or by index.
 */
package ixretra;

import com.google.firebase.perf.v1.b_2;
import com.google.firebase.perf.v1.d_2;
import com.google.firebase.perf.v1.e_2;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface TraceOrBuilder extends
        MessageLiteOrBuilder {

    boolean hasName();

    String getName();

    ByteString getNameBytes();

    boolean hasSubtrace();

    int getDurationUs();

    e_2 getTraceInfo();

    int getCount();

    List<b_2>
    getCountersList();

    b_2 getCounters(int index);

    List<d_2> getSubtracesList();

    d_2 getSubtraces(int index);
}
