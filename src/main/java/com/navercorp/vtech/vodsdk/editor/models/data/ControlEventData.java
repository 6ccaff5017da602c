/*
 * Deprecated pairing of a control event type with an untyped value, fixed at construction and with
 * no setters.
 */
package com.navercorp.vtech.vodsdk.editor.models.data;

import java.io.Serializable;

/**
 * 제어 이벤트 data
 *
 * @deprecated
 */
@Deprecated
public class ControlEventData implements Serializable {
    /**
     * The only constructor always overwrites this default, even with null.
     */
    private ControlEventTypes mEventType = ControlEventTypes.Volume;
    private Object mValue;

    public enum ControlEventTypes {
        Volume,
        VolumeBGM
    }

    public ControlEventData(ControlEventTypes eventType, Object objValue) {
        mEventType = eventType;
        mValue = objValue;
    }

    public ControlEventTypes getEventType() {
        return mEventType;
    }

    public Object getValue() {
        return mValue;
    }
}
