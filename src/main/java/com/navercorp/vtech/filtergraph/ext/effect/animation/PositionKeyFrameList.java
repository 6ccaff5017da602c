/*
 * Holds position key frames in an ArrayList; the Object-taking contains, remove, indexOf,
 * lastIndexOf and size are final and pass through an instanceof check to typed methods that call
 * the inherited implementation.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation;

import java.util.ArrayList;

public final class PositionKeyFrameList extends ArrayList<AnimationItemInfo.PositionKeyFrame> {

    public boolean containsItem(AnimationItemInfo.PositionKeyFrame item) {
        return super.contains(item);
    }

    public int indexOfItem(AnimationItemInfo.PositionKeyFrame item) {
        return super.indexOf(item);
    }

    public int lastIndexOfItem(AnimationItemInfo.PositionKeyFrame item) {
        return super.lastIndexOf(item);
    }

    @Override
    public final boolean contains(Object o) {
        return !(o instanceof AnimationItemInfo.PositionKeyFrame) ? false : containsItem(
                (AnimationItemInfo.PositionKeyFrame) o
        );
    }

    @Override
    public final boolean remove(Object o) {
        // Returns false without modifying the list when the argument is null or another type;
        // otherwise removeItem drops the first element equal to it.
        return !(o instanceof AnimationItemInfo.PositionKeyFrame) ? false : removeItem((AnimationItemInfo.PositionKeyFrame) o);
    }

    public boolean removeItem(AnimationItemInfo.PositionKeyFrame item) {
        return super.remove(item);
    }

    @Override
    public final int indexOf(Object o) {
        // A foreign type gives -1, the same result as an absent key frame, so a caller cannot tell
        // the two apart.
        return !(o instanceof AnimationItemInfo.PositionKeyFrame) ? -1 : indexOfItem((AnimationItemInfo.PositionKeyFrame) o);
    }

    @Override
    public final int lastIndexOf(Object o) {
        return !(o instanceof AnimationItemInfo.PositionKeyFrame) ? -1 : lastIndexOfItem((AnimationItemInfo.PositionKeyFrame) o);
    }
    
    @Override
    public final int size() {
        return getSize();
    }

    public int getSize() {
        return super.size();
    }
}
