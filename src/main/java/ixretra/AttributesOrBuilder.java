/*
 * Read-only view of a protobuf lite message with an optional app state, details, session id and
 * URL, plus a string-to-string label map. Each optional field pairs a has-check with its getter,
 * and the string fields also expose their raw ByteString form.
 */
package ixretra;

import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.a_2;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Map;

public interface AttributesOrBuilder extends
        MessageLiteOrBuilder {

    boolean hasAppState();

    ApplicationProcessState getAppState();

    boolean hasDetails();

    a_2 getDetails();

    boolean hasSessionId();

    String getSessionId();

    ByteString
    getSessionIdBytes();

    boolean hasUrl();

    String getUrl();

    ByteString
    getUrlBytes();

    int getLabelsCount();

    boolean containsLabel(
            String key);

    @Deprecated
    Map<String, String>
    getLabels();

    Map<String, String>
    getLabelsMap();

    String getLabelOrDefault(
            String key,
            String defaultValue);

    String getLabel(
            String key);
}
