package com.navercorp.vtech.vodsdk.editor.models.clips.transition;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.navercorp.vtech.vodsdk.editor.annotations.Comparable;


/**
 * Swipe transition that adds a direction to the base duration.
 */
public class ClipTransitionSwipeModel extends ClipTransitionBaseModel {
    /**
     * 좌에서 우 방향
     */
    public static final int LEFT_TO_RIGHT = 1;

    /**
     * 우에서 좌 방향
     */
    public static final int RIGHT_TO_LEFT = 2;

    /**
     * 위에서 아래 방향
     */
    public static final int TOP_TO_BOTTOM = 3;

    /**
     * 아래에서 위 방향
     */
    public static final int BOTTOM_TO_TOP = 4;

    @SerializedName(value = "Direction")
    @Comparable
    @Expose
    private int direction = LEFT_TO_RIGHT;

    /**
     * The constructor goes through setDirection, so onPropertyChanged also fires during
     * construction.
     */
    public ClipTransitionSwipeModel(long duration, int direction) {
        super(duration);
        setDirection(direction);
    }

    /**
     * 전환시 방향을 세팅 합니다.
     *
     * @param direction 전환시 방향 ({@link #LEFT_TO_RIGHT}, {@link #RIGHT_TO_LEFT}, {@link #TOP_TO_BOTTOM}, {@link #BOTTOM_TO_TOP})
     */
    public void setDirection(int direction) {
        // No range check: any int is stored, not just the four direction constants.
        this.direction = direction;
        onPropertyChanged();
    }

    /**
     * 전환시 방향을 반환 합니다.
     *
     * @return 전환시 방향 ({@link #LEFT_TO_RIGHT}, {@link #RIGHT_TO_LEFT}, {@link #TOP_TO_BOTTOM}, {@link #BOTTOM_TO_TOP})
     */
    public int getDirection() {
        return direction;
    }
}
