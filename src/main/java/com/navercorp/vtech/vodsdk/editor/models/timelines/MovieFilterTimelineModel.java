package com.navercorp.vtech.vodsdk.editor.models.timelines;

import com.navercorp.vtech.vodsdk.editor.annotations.Unique;

/**
 * 비디오 필터 타임라인 모델
 */
@Unique
public class MovieFilterTimelineModel extends FilterTimelineBaseModel {
}
