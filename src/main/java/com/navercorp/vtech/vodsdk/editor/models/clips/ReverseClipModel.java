/*
 * Deprecated timeline clip that carries only the start time and duration of its base class.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips;

import java.io.Serializable;

@Deprecated
public class ReverseClipModel extends TimelineClipBaseModel implements Serializable {
    public ReverseClipModel(long startTime, long duration) {
        super(startTime, duration);
    }
}
