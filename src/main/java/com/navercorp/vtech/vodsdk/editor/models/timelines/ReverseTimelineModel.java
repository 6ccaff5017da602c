package com.navercorp.vtech.vodsdk.editor.models.timelines;

import java.io.Serializable;

@Deprecated
public class ReverseTimelineModel extends TimelineBaseModel implements Serializable {
}
