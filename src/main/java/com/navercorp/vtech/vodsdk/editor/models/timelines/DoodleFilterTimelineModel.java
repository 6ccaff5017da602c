package com.navercorp.vtech.vodsdk.editor.models.timelines;

import com.navercorp.vtech.vodsdk.editor.annotations.Unique;

/**
 * 낙서 모델
 */
@Unique
public class DoodleFilterTimelineModel extends LayeredFilterTimelineBaseModel {
}
