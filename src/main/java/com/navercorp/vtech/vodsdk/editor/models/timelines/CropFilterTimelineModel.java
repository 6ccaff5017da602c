package com.navercorp.vtech.vodsdk.editor.models.timelines;

/**
 * 비디오 자르기 필터 타임라인 모델
 */
@Deprecated
public class CropFilterTimelineModel extends FilterTimelineBaseModel {
}
