/*
 * Filter clip that holds an animation-info Uri, kept as its string form so the exposed field
 * serializes as plain text.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.net.Uri;

import com.navercorp.vtech.vodsdk.editor.annotations.Comparable;
import com.navercorp.vtech.vodsdk.editor.exceptions.UnsupportedSchemeException;


public class AnimationEffectFilterClipModel extends FilterClipBaseModel {
    @Expose
    @Comparable
    @SerializedName(value = "animationInfo")
    private final String mAnimationInfo;

    public AnimationEffectFilterClipModel(long startTime, long duration, Uri animationInfo)
        throws UnsupportedOperationException, UnsupportedSchemeException {
        super(startTime, duration);

        // A null animationInfo throws NullPointerException here.
        mAnimationInfo = animationInfo.toString();
    }

    public Uri getAnimationInfo() {
        // Parses the stored string again on each call, so every call returns a fresh Uri.
        return Uri.parse(mAnimationInfo);
    }
}
