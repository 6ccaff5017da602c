/*
 * Interface with no members, used as a parameter type by FrameReceiver.deliver.
 */
package com.linecorp.planetkit;

public interface EmptyMarker {
}
