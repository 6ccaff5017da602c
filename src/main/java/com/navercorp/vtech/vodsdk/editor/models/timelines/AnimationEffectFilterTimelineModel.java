package com.navercorp.vtech.vodsdk.editor.models.timelines;

import com.navercorp.vtech.vodsdk.editor.annotations.Unique;

/**
 * 애니메이션 효과 필터 타임라인 모델
 */
@Unique
public class AnimationEffectFilterTimelineModel extends LayeredFilterTimelineBaseModel {
}
