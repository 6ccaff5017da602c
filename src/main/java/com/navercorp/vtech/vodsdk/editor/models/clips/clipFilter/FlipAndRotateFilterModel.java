/*
 * Stores a clip's rotation and flip as small integer codes, which Gson serializes under Rotation
 * and Flip. The constructor routes both values through their setters, so onPropertyChanged runs
 * twice during construction, once for rotation and then once for flip.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.navercorp.vtech.vodsdk.editor.annotations.Comparable;
import com.navercorp.vtech.vodsdk.editor.models.BaseModel;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;


public class FlipAndRotateFilterModel extends BaseModel implements Serializable {

    public static final int ROTATION_0 = 0;
    public static final int ROTATION_90 = 1;
    public static final int ROTATION_180 = 2;
    public static final int ROTATION_270 = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Rotation {
    }

    public static final int FLIP_NONE = 0;
    public static final int FLIP_HORIZONTAL = 1;
    public static final int FLIP_VERTICAL = 2;
    public static final int FLIP_HORIZONTAL_VERTICAL = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Flip {
    }

    /**
     * The defaults of 0 match ROTATION_0 and FLIP_NONE, but the constructor always overwrites both
     * fields.
     */
    @Expose
    @SerializedName("Rotation")
    @Comparable
    private int rotation = 0;

    @Expose
    @SerializedName("Flip")
    @Comparable
    private int flip = 0;

    public FlipAndRotateFilterModel(@Rotation int rotation, @Flip int flip) {
        setRotation(rotation);
        setFlip(flip);
    }

    public int getFlip() {
        return flip;
    }

    public int getRotation() {
        return rotation;
    }

    public void setFlip(@Flip int flip) {
        this.flip = flip;
        onPropertyChanged();
    }

    public void setRotation(@Rotation int rotation) {
        this.rotation = rotation;
        onPropertyChanged();
    }

}
