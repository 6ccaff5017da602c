/*
 * Abstract parent for filter clips; passes start time and duration unchanged to
 * TimelineClipBaseModel.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips;

import java.io.Serializable;

public abstract class FilterClipBaseModel extends TimelineClipBaseModel implements Serializable {

    public FilterClipBaseModel(long startTime, long duration) {
        super(startTime, duration);
    }
}
