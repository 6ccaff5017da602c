/*
 * Filter timeline subclass annotated @Unique that adds no fields or behavior.
 */
package com.navercorp.vtech.vodsdk.editor.models.timelines;

import com.navercorp.vtech.vodsdk.editor.annotations.Unique;

@Unique
public class TouchFilterTimelineModel extends FilterTimelineBaseModel {

}
