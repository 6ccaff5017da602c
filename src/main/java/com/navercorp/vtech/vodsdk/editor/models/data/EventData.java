package com.navercorp.vtech.vodsdk.editor.models.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;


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

    @SerializedName(value = "EventType")
    @Expose
    private EventTypes mEventType = EventTypes.Motion;

    @SerializedName(value = "DoodleEventData")
    @Expose
    private DoodleEventData mDoodleEventData;

    @SerializedName(value = "MotionEventData")
    @Expose
    private MotionEventData mMotionEventData;

    /**
     * Excluded from serialization both ways, so a restored Control event has a null payload.
     */
    @Expose(serialize = false, deserialize = false)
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
