/*
 * Filter timeline with one extra serialized integer, "Zorder", defaulting to 0 and exposed through
 * plain accessors without a range check.
 */
package com.navercorp.vtech.vodsdk.editor.models.timelines;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZOrderFilterTimelineModel extends FilterTimelineBaseModel {
    @Expose
    @SerializedName("Zorder")
    int mZorder = 0;

    public int getZorder() {
        return mZorder;
    }

    public void setZorder(int mZorder) {
        this.mZorder = mZorder;
    }
}
