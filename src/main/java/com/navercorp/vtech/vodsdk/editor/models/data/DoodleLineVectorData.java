package com.navercorp.vtech.vodsdk.editor.models.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;


/**
 * Doodle 선의 한 점
 */
public class DoodleLineVectorData implements Serializable {
  @SerializedName(value = "X")
  @Expose
  private float mX;

  @SerializedName(value = "Y")
  @Expose
  private float mY;

  public DoodleLineVectorData(float x, float y) {
    mX = x;
    mY = y;
  }

  public float getX() {
    return mX;
  }

  public float getY() {
    return mY;
  }

}
