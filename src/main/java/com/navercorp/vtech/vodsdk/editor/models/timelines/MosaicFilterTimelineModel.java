package com.navercorp.vtech.vodsdk.editor.models.timelines;

import com.navercorp.vtech.vodsdk.editor.annotations.Unique;

/**
 * 모자이크 타임라인 모델
 */
@Unique
public class MosaicFilterTimelineModel extends LayeredFilterTimelineBaseModel {
}
