package com.navercorp.vtech.vodsdk.editor.models.timelines;

import com.navercorp.vtech.vodsdk.editor.annotations.Unique;

import java.io.Serializable;

/**
 * 배경음 모델
 */
@Unique
public class BGMClipTimelineModel extends TimelineBaseModel implements Serializable {
}
