/*
 * Resource-based filter clip that records touch-down events. addMotionEvent keeps only ACTION_DOWN
 * and ACTION_POINTER_DOWN events, and getMotionEventDataAll hands out a copy of the recorded list.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.net.Uri;
import android.view.MotionEvent;

import com.navercorp.vtech.vodsdk.editor.models.data.MotionEventData;

import java.util.ArrayList;
import java.util.List;


public class TouchFilterClipModel extends ResourceBasedFilterClipModel {
    @Expose
    @SerializedName("MotionEvents")
    @com.navercorp.vtech.vodsdk.editor.annotations.Comparable
    private List<MotionEventData> mMotionEvents = new ArrayList<>();

    public TouchFilterClipModel(long startTime, long duration, Uri jsonPathUri) throws UnsupportedOperationException {
        super(startTime, duration, jsonPathUri);
    }

    public MotionEventData addMotionEvent(MotionEventData motionEvent) {
        // Any other action is dropped and null is returned, so callers can tell whether the event
        // was kept. Kept events are appended in call order.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
            mMotionEvents.add(motionEvent);
        } else {
            return null;
        }

        return motionEvent;
    }
    public List<MotionEventData> getMotionEventDataAll() {
        return new ArrayList<>(mMotionEvents);
    }
}
