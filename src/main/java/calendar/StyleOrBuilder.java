/*
 * Read access to a style: a visibility flag, opacity, scale, rotation and an e0_2 offset.
 */
package calendar;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.e0_2;

public interface StyleOrBuilder extends
    MessageLiteOrBuilder {

  boolean isVisible();

  float getOpacity();

  float getScale();


  float getRotation();


  e0_2 getOffset();

}
