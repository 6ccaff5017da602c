/*
 * Keeps opacity key frames in an ArrayList whose Object-based query and removal methods are final
 * and forward, after a type check, to typed public methods that call the inherited ArrayList
 * versions.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation;

import java.util.ArrayList;

public final class OpacityKeyFrameList extends ArrayList<AnimationItemInfo.OpacityKeyFrame> {

    public boolean containsItem(AnimationItemInfo.OpacityKeyFrame item) {
        return super.contains(item);
    }

    public int indexOfItem(AnimationItemInfo.OpacityKeyFrame item) {
        return super.indexOf(item);
    }

    public int lastIndexOfItem(AnimationItemInfo.OpacityKeyFrame item) {
        return super.lastIndexOf(item);
    }

    @Override
    public final boolean contains(Object o) {
        // Non-OpacityKeyFrame arguments, null among them, give false at once; for a key frame the
        // inherited search compares elements with equals.
        return !(o instanceof AnimationItemInfo.OpacityKeyFrame) ? false : containsItem(
                (AnimationItemInfo.OpacityKeyFrame) o
        );
    }

    @Override
    public final boolean remove(Object o) {
        return !(o instanceof AnimationItemInfo.OpacityKeyFrame) ? false : removeItem((AnimationItemInfo.OpacityKeyFrame) o);
    }

    public boolean removeItem(AnimationItemInfo.OpacityKeyFrame item) {
        return super.remove(item);
    }

    @Override
    public final int indexOf(Object o) {
        return !(o instanceof AnimationItemInfo.OpacityKeyFrame) ? -1 : indexOfItem((AnimationItemInfo.OpacityKeyFrame) o);
    }

    @Override
    public final int lastIndexOf(Object o) {
        return !(o instanceof AnimationItemInfo.OpacityKeyFrame) ? -1 : lastIndexOfItem((AnimationItemInfo.OpacityKeyFrame) o);
    }
    
    @Override
    public final int size() {
        // Final and delegating to getSize, which returns the inherited count, so size and getSize
        // always report the same number, for example 0 on a new list.
        return getSize();
    }

    public int getSize() {
        return super.size();
    }
}
