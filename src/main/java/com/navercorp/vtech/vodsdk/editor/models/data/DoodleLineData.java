/*
 * Describes one drawn stroke: its style, color, size and list of DoodleLineVectorData points. All
 * are set once in the constructor and serialized by Gson under the given names.
 */
package com.navercorp.vtech.vodsdk.editor.models.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;


/**
 * Doodle 선 data
 */
public class DoodleLineData implements Serializable {
  public enum DoodleStyles {
    SOLID_STROKE,
    SHADOW_STROKE
  }

  @SerializedName(value = "Style")
  @Expose
  private DoodleStyles mStyle;

  @SerializedName(value = "Color")
  @Expose
  private int mColor;

  @SerializedName(value = "Size")
  @Expose
  private float mSize;

  @SerializedName(value = "LineVectors")
  @Expose
  private List<DoodleLineVectorData> mLineVectors;

  public DoodleLineData(DoodleStyles style, int color, float size, List<DoodleLineVectorData> lineVectors) {
    mStyle = style;
    mColor = color;
    mSize = size;
    // Keeps the caller's list itself, so later changes to that list show through getLineVectors.
    mLineVectors = lineVectors;
  }

  public int getColor() {
    return mColor;
  }

  public List<DoodleLineVectorData> getLineVectors() {
    return mLineVectors;
  }

  public float getSize() {
    return mSize;
  }

  public DoodleStyles getStyle() {
    return mStyle;
  }

}
