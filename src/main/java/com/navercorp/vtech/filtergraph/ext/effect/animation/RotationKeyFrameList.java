/*
 * Keeps rotation key frames in an ArrayList and narrows the Object-typed contains, remove,
 * indexOf, lastIndexOf and size to final forwards onto typed public methods, each of which calls
 * the matching inherited ArrayList method.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation;

import java.util.ArrayList;

public final class RotationKeyFrameList extends ArrayList<AnimationItemInfo.RotationKeyFrame> {

    public boolean containsItem(AnimationItemInfo.RotationKeyFrame item) {
        return super.contains(item);
    }

    public int indexOfItem(AnimationItemInfo.RotationKeyFrame item) {
        return super.indexOf(item);
    }

    public int lastIndexOfItem(AnimationItemInfo.RotationKeyFrame item) {
        return super.lastIndexOf(item);
    }

    @Override
    public final boolean contains(Object o) {
        // Anything other than a RotationKeyFrame, null included, gives false; a key frame is
        // searched for with the inherited equals comparison.
        return !(o instanceof AnimationItemInfo.RotationKeyFrame) ? false : containsItem(
                (AnimationItemInfo.RotationKeyFrame) o
        );
    }

    @Override
    public final boolean remove(Object o) {
        return !(o instanceof AnimationItemInfo.RotationKeyFrame) ? false : removeItem((AnimationItemInfo.RotationKeyFrame) o);
    }

    public boolean removeItem(AnimationItemInfo.RotationKeyFrame item) {
        return super.remove(item);
    }

    @Override
    public final int indexOf(Object o) {
        return !(o instanceof AnimationItemInfo.RotationKeyFrame) ? -1 : indexOfItem((AnimationItemInfo.RotationKeyFrame) o);
    }

    @Override
    public final int lastIndexOf(Object o) {
        // Searches from the end through lastIndexOfItem; a null or foreign argument returns -1
        // without scanning.
        return !(o instanceof AnimationItemInfo.RotationKeyFrame) ? -1 : lastIndexOfItem((AnimationItemInfo.RotationKeyFrame) o);
    }
    
    @Override
    public final int size() {
        return getSize();
    }

    public int getSize() {
        return super.size();
    }
}
