package com.navercorp.vtech.vodsdk.editor.models.timelines;

/**
 * 비디오 색상 조절 필터 타임라인 모델
 */
@Deprecated
public class ColorFilterTimelineModel extends FilterTimelineBaseModel {
}
