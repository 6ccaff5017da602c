/*
 * Groups four per-clip filter models (flip/rotate, colour, crop and adjust) into one object that
 * Gson serializes under keys named after each type. Each slot starts null and is filled only
 * through its setter. CropFilterBaseModel.apply writes the crop slot, and
 * CropFilterBaseModel.applyWithFitXY clears it.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips.clipFilter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.navercorp.vtech.vodsdk.editor.annotations.Comparable;
import com.navercorp.vtech.vodsdk.editor.models.BaseModel;

import java.io.Serializable;


public class ClipFilterModel extends BaseModel implements Serializable {

    @Expose
    @SerializedName("FlipAndRotateFilterModel")
    @Comparable
    private FlipAndRotateFilterModel flipAndRotateFilterModel;

    @Expose
    @SerializedName("ColorFilterModel")
    @Comparable
    private ColorFilterModel colorFilterModel;

    /**
     * Typed as the abstract base so that either crop subclass, blur background or solid colour,
     * can be held here.
     */
    @Expose
    @SerializedName("CropFilterModel")
    @Comparable
    private CropFilterBaseModel cropFilterModel;

    @Expose
    @SerializedName("AdjustFilterModel")
    @Comparable
    private AdjustFilterModel adjustFilterModel;

    public AdjustFilterModel getAdjustFilterModel() {
        return adjustFilterModel;
    }

    public ColorFilterModel getColorFilterModel() {
        return colorFilterModel;
    }

    /**
     * The cast to T is unchecked, so T is whatever the caller's assignment infers. Asking for a
     * CropSolidColorBGFilterModel while a CropBlurBGFilterModel is stored raises
     * ClassCastException at the call site, and a null slot comes back as null.
     */
    public <T extends CropFilterBaseModel> T getCropFilterModel() {
        return (T) cropFilterModel;
    }

    public FlipAndRotateFilterModel getFlipAndRotateFilterModel() {
        return flipAndRotateFilterModel;
    }

    public void setAdjustFilterModel(AdjustFilterModel adjustFilterModel) {
        this.adjustFilterModel = adjustFilterModel;
    }

    public void setColorFilterModel(ColorFilterModel colorFilterModel) {
        this.colorFilterModel = colorFilterModel;
    }

    public void setCropFilterModel(CropFilterBaseModel cropFilterModel) {
        this.cropFilterModel = cropFilterModel;
    }

    public void setFlipAndRotateFilterModel(FlipAndRotateFilterModel flipAndRotateFilterModel) {
        this.flipAndRotateFilterModel = flipAndRotateFilterModel;
    }
}
