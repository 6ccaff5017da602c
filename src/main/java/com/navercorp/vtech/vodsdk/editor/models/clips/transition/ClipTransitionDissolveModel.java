/*
 * Transition with only the base state, so its overlapped duration equals its full duration.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips.transition;

public class ClipTransitionDissolveModel extends ClipTransitionBaseModel {
    public ClipTransitionDissolveModel(long duration) {
        super(duration);
    }
}
