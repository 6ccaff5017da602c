/*
 * Transition that keeps the base duration but overrides the overlapped duration to always be zero.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips.transition;

public class ClipTransitionFadeModel extends ClipTransitionBaseModel {
    public ClipTransitionFadeModel(long duration) {
        super(duration);
    }

    @Override
    public long getOverlappedDuration() {
        return 0;
    }
}
