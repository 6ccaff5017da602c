package com.navercorp.vtech.vodsdk.editor.models.data;

import java.io.Serializable;

import serialization.AppBarBinding;
import serialization.JsonName;

/**
 * 이벤트 data
 */
public class EventData implements Serializable {
    /**
     * Tells which of the payload fields below is meaningful.
     */
    public enum EventTypes {
        Motion,

        Doodle,

        /**
         * @deprecated
         */
        @Deprecated
        Control
    }

    @JsonName(value = "EventType")
    @AppBarBinding
    private EventTypes mEventType = EventTypes.Motion;

    @JsonName(value = "DoodleEventData")
    @AppBarBinding
    private DoodleEventData mDoodleEventData;

    @JsonName(value = "MotionEventData")
    @AppBarBinding
    private MotionEventData mMotionEventData;

    /**
     * Excluded from serialization both ways, so a restored Control event has a null payload.
     */
    @AppBarBinding(serialize = false, deserialize = false)
    private ControlEventData mControlEventData;

    /**
     * Motion 이벤트를 초기화 합니다.
     *
     * @param motionEventData 모션 이벤트 데이터
     */
    public EventData(MotionEventData motionEventData) {
        // Only the motion payload is set; the doodle payload stays null.
        mMotionEventData = motionEventData;
    }

    @Deprecated
    public ControlEventData getControlEventData() {
        return mControlEventData;
    }

    public DoodleEventData getDoodleEventData() {
        return mDoodleEventData;
    }

    public EventTypes getEventType() {
        return mEventType;
    }

    public MotionEventData getMotionEventData() {
        return mMotionEventData;
    }

    /**
     * Doodle 이벤트를 초기화 합니다.
     *
     * @param doodleEventData Doodle 이벤트 데이터
     * @param motionEventData 모션 이벤트 데이터
     */
    public EventData(DoodleEventData doodleEventData, MotionEventData motionEventData) {
        // Motion data may go with a doodle event, for example to carry touch coordinates.
        mEventType = EventTypes.Doodle;
        mMotionEventData = motionEventData;
        mDoodleEventData = doodleEventData;
    }

    /**
     * Doodle 이벤트를 초기화 합니다.
     *
     * @param doodleEventData Doodle 이벤트 데이터
     */
    public EventData(DoodleEventData doodleEventData) {
        mEventType = EventTypes.Doodle;
        // mMotionEventData stays null here.
        mDoodleEventData = doodleEventData;
    }

    /**
     * Control 이벤트를 초기화 합니다.
     *
     * @param controlEventData 제어 이벤트 데이터
     * @deprecated
     */
    @Deprecated
    public EventData(ControlEventData controlEventData) {
        // The type is Control, but the payload is not serialized.
        mEventType = EventTypes.Control;
        mControlEventData = controlEventData;
    }
}
