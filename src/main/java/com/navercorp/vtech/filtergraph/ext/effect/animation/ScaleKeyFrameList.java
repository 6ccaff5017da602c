/*
 * Stores scale key frames in an ArrayList where contains, remove, indexOf, lastIndexOf and size
 * are final and forward, after a type check, to typed methods that call the inherited versions.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation;

import java.util.ArrayList;

public final class ScaleKeyFrameList extends ArrayList<AnimationItemInfo.ScaleKeyFrame> {

    public boolean containsItem(AnimationItemInfo.ScaleKeyFrame item) {
        return super.contains(item);
    }

    public int indexOfItem(AnimationItemInfo.ScaleKeyFrame item) {
        return super.indexOf(item);
    }

    public int lastIndexOfItem(AnimationItemInfo.ScaleKeyFrame item) {
        return super.lastIndexOf(item);
    }

    @Override
    public final boolean contains(Object o) {
        return !(o instanceof AnimationItemInfo.ScaleKeyFrame) ? false : containsItem(
                (AnimationItemInfo.ScaleKeyFrame) o
        );
    }

    @Override
    public final boolean remove(Object o) {
        // A null or non-ScaleKeyFrame argument returns false and the list stays unchanged; a
        // matching key frame is removed once, first occurrence only.
        return !(o instanceof AnimationItemInfo.ScaleKeyFrame) ? false : removeItem((AnimationItemInfo.ScaleKeyFrame) o);
    }

    public boolean removeItem(AnimationItemInfo.ScaleKeyFrame item) {
        return super.remove(item);
    }

    @Override
    public final int indexOf(Object o) {
        return !(o instanceof AnimationItemInfo.ScaleKeyFrame) ? -1 : indexOfItem((AnimationItemInfo.ScaleKeyFrame) o);
    }

    @Override
    public final int lastIndexOf(Object o) {
        // Returns -1 for any other type, the same as when no equal key frame is found.
        return !(o instanceof AnimationItemInfo.ScaleKeyFrame) ? -1 : lastIndexOfItem((AnimationItemInfo.ScaleKeyFrame) o);
    }
    
    @Override
    public final int size() {
        return getSize();
    }

    public int getSize() {
        return super.size();
    }
}
