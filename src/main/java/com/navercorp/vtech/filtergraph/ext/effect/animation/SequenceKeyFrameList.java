/*
 * Holds sequence key frames in an ArrayList; the Object-taking query, removal and size methods are
 * final and hand off, after an instanceof check, to typed public methods that call the inherited
 * ArrayList code.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation;

import java.util.ArrayList;

public final class SequenceKeyFrameList extends ArrayList<AnimationItemInfo.SequenceKeyFrame> {

    public boolean containsItem(AnimationItemInfo.SequenceKeyFrame item) {
        return super.contains(item);
    }

    public int indexOfItem(AnimationItemInfo.SequenceKeyFrame item) {
        return super.indexOf(item);
    }

    public int lastIndexOfItem(AnimationItemInfo.SequenceKeyFrame item) {
        return super.lastIndexOf(item);
    }

    @Override
    public final boolean contains(Object o) {
        // A null or foreign-type argument yields false without searching; a SequenceKeyFrame is
        // looked up with the inherited equals-based scan.
        return !(o instanceof AnimationItemInfo.SequenceKeyFrame) ? false : containsItem(
                (AnimationItemInfo.SequenceKeyFrame) o
        );
    }

    @Override
    public final boolean remove(Object o) {
        return !(o instanceof AnimationItemInfo.SequenceKeyFrame) ? false : removeItem((AnimationItemInfo.SequenceKeyFrame) o);
    }

    public boolean removeItem(AnimationItemInfo.SequenceKeyFrame item) {
        return super.remove(item);
    }

    @Override
    public final int indexOf(Object o) {
        // Yields -1 both for a foreign type and for an absent key frame, so the two results cannot
        // be told apart.
        return !(o instanceof AnimationItemInfo.SequenceKeyFrame) ? -1 : indexOfItem((AnimationItemInfo.SequenceKeyFrame) o);
    }

    @Override
    public final int lastIndexOf(Object o) {
        return !(o instanceof AnimationItemInfo.SequenceKeyFrame) ? -1 : lastIndexOfItem((AnimationItemInfo.SequenceKeyFrame) o);
    }
    
    @Override
    public final int size() {
        return getSize();
    }

    public int getSize() {
        return super.size();
    }
}
