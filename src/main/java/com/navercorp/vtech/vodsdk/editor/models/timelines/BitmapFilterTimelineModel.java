package com.navercorp.vtech.vodsdk.editor.models.timelines;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


/**
 * 비트맵 필터 타임라인 모델
 */
public class BitmapFilterTimelineModel extends LayeredFilterTimelineBaseModel {

    /**
     * Starts as an empty string, so getKeyName returns non-null unless setKeyName was given null.
     */
    @Expose
    @SerializedName("KeyName")
    protected String mKeyName = "";

    /**
     * 비트맵의 key name
     * @return String key name
     */
    public String getKeyName() {
        return mKeyName;
    }

    /**
     * 비트맵의 key name
     * @param mKeyName String key name
     */
    public void setKeyName(String mKeyName) {
        this.mKeyName = mKeyName;
    }
}
