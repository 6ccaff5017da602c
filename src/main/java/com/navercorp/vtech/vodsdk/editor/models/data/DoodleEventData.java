/*
 * One doodle event: a type tag plus, for Size, Color and Style, the matching payload field, which
 * Gson serializes under the given names. The static factories forward to constructors that
 * overload on argument type, and each value constructor sets its own tag.
 */
package com.navercorp.vtech.vodsdk.editor.models.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;


/**
 * Doodle 이벤트 data
 */
public class DoodleEventData implements Serializable {
    public enum DoodleEventTypes {
        Style,
        Size,
        Color,
        Undo,
        Finish,
        Clear
    }

    /**
     * This enum is separate from DoodleLineData.DoodleStyles even though it has the same
     * constants, so values of the two types are not interchangeable.
     */
    public enum DoodleStyles {
        SOLID_STROKE,
        SHADOW_STROKE
    }

    @SerializedName(value = "DoodleEventType")
    @Expose
    private DoodleEventTypes mDoodleEventType;

    @SerializedName(value = "Size")
    @Expose
    private float mSize;

    @SerializedName(value = "Color")
    @Expose
    private int mColor;

    @SerializedName(value = "Style")
    @Expose
    private DoodleStyles mStyle;

    public static DoodleEventData createDoodleColorEvent(int color) {
        return new DoodleEventData(color);
    }

    public static DoodleEventData createDoodleControlEvent(DoodleEventTypes eventType) {
        return new DoodleEventData(eventType);
    }

    public static DoodleEventData createDoodleSizeEvent(float size) {
        return new DoodleEventData(size);
    }

    public static DoodleEventData createDoodleStyleEvent(DoodleStyles style) {
        return new DoodleEventData(style);
    }

    /**
     * Sets only the tag, so size and color stay 0 and style stays null, even when type is Size,
     * Color or Style.
     */
    public DoodleEventData(DoodleEventTypes type) {
        mDoodleEventType = type;
    }

    public DoodleEventData(float size) {
        mDoodleEventType = DoodleEventTypes.Size;
        mSize = size;
    }

    public DoodleEventData(int color) {
        mDoodleEventType = DoodleEventTypes.Color;
        mColor = color;
    }

    public DoodleEventData(DoodleStyles style) {
        mDoodleEventType = DoodleEventTypes.Style;
        mStyle = style;
    }

    public int getColor() {
        return mColor;
    }

    public DoodleEventTypes getDoodleEventType() {
        return mDoodleEventType;
    }

    public float getSize() {
        return mSize;
    }

    public DoodleStyles getStyle() {
        return mStyle;
    }
}
