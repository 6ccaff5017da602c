/*
 * Filter clip placing an optional bitmap with position, scale, rotation angle and opacity, all
 * serialized through exposed fields. The constructor validates a non-null bitmap Uri against the
 * file manager and stores it as a string. Every setter stores its value and raises
 * onPropertyChanged.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.net.Uri;

import com.navercorp.vtech.filemanager.PrismFileManager;
import com.navercorp.vtech.vodsdk.editor.annotations.Comparable;
import com.navercorp.vtech.vodsdk.editor.exceptions.UnsupportedSchemeException;

import androidx.annotation.Nullable;


public class BitmapFilterClipModel extends FilterClipBaseModel {
    @Expose
    @Comparable
    @SerializedName(value = "X")
    private float mX;
    @Expose
    @Comparable
    @SerializedName(value = "Y")
    private float mY;
    @Expose
    @Comparable
    @SerializedName(value = "ScaleX")
    private float mScaleX;
    @Expose
    @Comparable
    @SerializedName(value = "ScaleY")
    private float mScaleY;
    @Expose
    @Comparable
    @SerializedName(value = "Angle")
    private float mAngle;
    /**
     * Opacity is not a constructor argument, so new clips start at 1.0 until setOpacity is called.
     */
    @Expose
    @Comparable
    @SerializedName(value = "Opacity")
    private float mOpacity = 1.0f;
    @Expose
    @Comparable
    @SerializedName(value = "BitmapPath")
    private String mBitmapPath;

    public BitmapFilterClipModel(long startTime,
                                 long duration,
                                 @Nullable Uri bitmapPathUri,
                                 float x,
                                 float y,
                                 float scaleX,
                                 float scaleY,
                                 float angle) throws UnsupportedOperationException, UnsupportedSchemeException {
        super(startTime, duration);

        // A null Uri is allowed and leaves mBitmapPath null. getBitmapPathUri then returns null.
        if (bitmapPathUri != null) {
            // Existence is checked only for non-null Uris; a missing file throws
            // UnsupportedSchemeException and the clip is not created.
            if (PrismFileManager.exists(bitmapPathUri) == false) {
                throw new UnsupportedSchemeException("bitmapPathUri is not supported");
            }
            // Stored as text so the exposed BitmapPath field serializes as a plain string.
            mBitmapPath = bitmapPathUri.toString();
        }

        // Geometry is stored as given, with no range check on scale, angle or position.
        mX = x;
        mY = y;
        mScaleX = scaleX;
        mScaleY = scaleY;
        mAngle = angle;
    }

    public float getAngle() {
        return mAngle;
    }

    public Uri getBitmapPathUri() {
        // Builds a new Uri from the stored string on each call.
        return mBitmapPath == null ? null : Uri.parse(mBitmapPath);
    }

    public float getOpacity() {
        return mOpacity;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public void setAngle(float angle) {
        mAngle = angle;
        onPropertyChanged();
    }

    public void setOpacity(float opacity) {
        // No clamp is applied, so any float is kept as passed.
        mOpacity = opacity;
        onPropertyChanged();
    }

    public void setScaleX(float scaleX) {
        mScaleX = scaleX;
        onPropertyChanged();
    }

    public void setScaleY(float scaleY) {
        mScaleY = scaleY;
        onPropertyChanged();
    }

    public void setX(float x) {
        mX = x;
        onPropertyChanged();
    }

    public void setY(float y) {
        mY = y;
        onPropertyChanged();
    }
}
