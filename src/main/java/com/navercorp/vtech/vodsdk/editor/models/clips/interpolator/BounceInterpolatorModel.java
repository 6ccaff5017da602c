/*
 * Adds nothing; its implicit constructor runs the base no-argument constructor, so it holds no
 * arguments.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips.interpolator;

public final class BounceInterpolatorModel extends InterpolatorBaseModel {

}
