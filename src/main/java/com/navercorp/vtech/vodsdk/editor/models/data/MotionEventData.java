package com.navercorp.vtech.vodsdk.editor.models.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.view.MotionEvent;

import java.io.Serializable;


/**
 * Motion 이벤트 data
 */
public class MotionEventData implements Serializable {
    /**
     * Serialized fields hold normalized coordinates and timing; the raw event and view size are
     * transient.
     */
    @SerializedName(value = "X")
    @Expose
    private float mX;

    @SerializedName(value = "Y")
    @Expose
    private float mY;

    @SerializedName(value = "DownTime")
    @Expose
    private long mDownTime;

    @SerializedName(value = "EventTime")
    @Expose
    private long mEventTime;

    @SerializedName(value = "Action")
    @Expose
    private int mAction;

    @SerializedName(value = "PtsUs")
    @Expose
    private long mPtsUs;

    /**
     * Transient and excluded from serialization, so this is null after deserialization.
     */
    @Expose(serialize = false, deserialize = false)
    private transient MotionEvent mMotionEvent;

    /**
     * Transient and excluded from serialization, so a restored instance has 0 here.
     */
    @Expose(serialize = false, deserialize = false)
    private transient int mWidth, mHeight;

    /**
     * Motion 이벤트 데이터를 초기화 합니다.
     *
     * @param ptsUs        비디오 타임
     * @param motionEvent  {@link MotionEvent}
     * @param width        좌표 비율 변환에 쓰이는 너비
     * @param height       좌표 비율 변환에 쓰이는 높이
     */
    public MotionEventData(long ptsUs, MotionEvent motionEvent, int width, int height) {
        // motionEvent 정보를 Motion data 로 전환 (좌표는 너비, 높이로 나눈 비율)
        int pointerIndex = motionEvent.getActionIndex();
        // Uses the pointer from the action index, so for a secondary pointer's down or up event
        // these are that pointer's coordinates.
        mX = motionEvent.getX(pointerIndex) / width;
        // For example, a touch at y 960 on a height of 1920 gives 0.5. A height of 0 gives
        // Infinity or NaN instead of throwing.
        mY = motionEvent.getY(pointerIndex) / height;
        mDownTime = motionEvent.getDownTime();
        mEventTime = motionEvent.getEventTime();
        // The masked action drops the pointer index bits.
        mAction = motionEvent.getActionMasked();
        mPtsUs = ptsUs;

        setWidth(width);
        setHeight(height);
        // Stores a copy made with obtain, so the caller may recycle its own event.
        setMotionEvent(motionEvent);
    }

    public int getAction() {
        return mAction;
    }

    public long getDownTime() {
        return mDownTime;
    }

    public long getEventTime() {
        return mEventTime;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * 원본 {@link MotionEvent} 의 복사본을 반환합니다.
     *
     * @return {@link MotionEvent}
     */
    public MotionEvent getMotionEvent() {
        // Returns the stored copy itself, not a new copy on each call.
        return mMotionEvent;
    }

    public long getPtsUs() {
        return mPtsUs;
    }

    public int getWidth() {
        return mWidth;
    }

    /**
     * Width 비율을 반환합니다.
     */
    public float getX() {
        return mX;
    }

    /**
     * Height 비율을 반환합니다.
     */
    public float getY() {
        return mY;
    }

    public void setHeight(int Height) {
        this.mHeight = Height;
    }

    public void setMotionEvent(MotionEvent motionEvent) {
        this.mMotionEvent = MotionEvent.obtain(motionEvent);
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

}
