package com.navercorp.vtech.vodsdk.editor.models.timelines;

import com.navercorp.vtech.vodsdk.editor.annotations.Unique;

/**
 * 즉석 미리보기 타임라인 모델
 */
@Unique
public class InstantPreviewTimelineModel extends FilterTimelineBaseModel {
}
