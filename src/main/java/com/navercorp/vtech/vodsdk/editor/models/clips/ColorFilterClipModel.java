/*
 * Deprecated filter clip naming a color filter type and a resource path, with an adjustable
 * opacity. Type and path are fixed at construction; only opacity has a setter, and that setter
 * raises onPropertyChanged.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


@Deprecated
public class ColorFilterClipModel extends FilterClipBaseModel {
    /**
     * The three filter kinds; Gson writes the chosen constant by name into ColorFilterType.
     */
    public enum ColorFilterTypes {
        Table,
        Remap,
        Lookup
    }

    @Expose
    @SerializedName(value = "Opacity")
    private float            mOpacity         = 1.0f;
    @Expose
    @SerializedName(value = "ResourcePath")
    private String               mResourcePath;
    @Expose
    @SerializedName(value = "ColorFilterType")
    private ColorFilterTypes mColorFilterType;

    public ColorFilterClipModel(long startTime, long duration, ColorFilterTypes colorFilterType, String resourcePath) {
        super(startTime, duration);
        // Fields are assigned directly, so construction raises no change notification.
        mResourcePath = resourcePath;
        mColorFilterType = colorFilterType;

    }

    public ColorFilterTypes getColorFilterType() {
        return mColorFilterType;
    }

    public float getOpacity() {
        return mOpacity;
    }

    public String getResourcePath() {
        return mResourcePath;
    }

    public void setOpacity(float opacity) {
        mOpacity = opacity;
        onPropertyChanged();
    }
}
