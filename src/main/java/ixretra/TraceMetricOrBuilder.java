package ixretra;

import com.google.firebase.perf.v1.k_2;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;
import java.util.Map;

/**
 * Read view of a lite trace message with a completion flag, an optional name, an optional start
 * time, end time and duration, and two repeated subtrace lists of different element types. It also
 * has two keyed counter maps, one long-valued and one string-valued, each with size, contains,
 * lookup and default-taking getters.
 */
public interface TraceMetricOrBuilder extends
        MessageLiteOrBuilder {

    boolean isComplete();

    boolean hasName();

    String getName();

    ByteString
    getNameBytes();

    boolean hasStartTime();

    long getStartTimeUs();

    boolean hasEndTime();

    boolean hasDurationUs();

    long getDurationUs();

    int getSubtraceCount();

    /**
     * Each subtrace list has its own index getter, which takes a position within the matching
     * list, from 0 to that list's count minus one.
     */
    List<k_2> getSubtracesList();

    k_2 getSubtraces(int index);

    @Deprecated
    Map<String, Long>
    getNamesCounters();

    int getCountersMapSize();

    boolean containsCounter(
            String key);

    Map<String, String>
    getCountersMap();

    long getCounterValue(
            String key);

    long getCounterOrDefault(
            String key,
            long defaultValue);

    Map<String, Long>
    getCountersMapLong();

    int getCountersMapSize2();

    boolean containsCounter2(
            String key);

    @Deprecated
    Map<String, String>
    getCountersMap2();

    String getCounter2(
            String key);

    String getCounter2OrDefault(
            String key,
            String defaultValue);

    List<com.google.firebase.perf.v1.j_2>
    getSubtracesList2();

    com.google.firebase.perf.v1.j_2 getSubtrace(int index);

    int getSubtraceIndex();
}
