/*
 * Stores hue key frames in an ArrayList, with final Object-taking overrides of contains, remove,
 * indexOf, lastIndexOf and size that forward to the typed methods containsItem, removeItem,
 * indexOfItem, lastIndexOfItem and getSize.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation;

import java.util.ArrayList;

public final class HueKeyFrameList extends ArrayList<AnimationItemInfo.HueKeyFrame> {

    public boolean containsItem(AnimationItemInfo.HueKeyFrame item) {
        return super.contains(item);
    }

    public int indexOfItem(AnimationItemInfo.HueKeyFrame item) {
        return super.indexOf(item);
    }

    public int lastIndexOfItem(AnimationItemInfo.HueKeyFrame item) {
        return super.lastIndexOf(item);
    }

    @Override
    public final boolean contains(Object o) {
        return !(o instanceof AnimationItemInfo.HueKeyFrame) ? false : containsItem(
                (AnimationItemInfo.HueKeyFrame) o
        );
    }

    @Override
    public final boolean remove(Object o) {
        // A null or non-HueKeyFrame argument returns false and leaves the list unchanged; a match
        // removes only the first equal element.
        return !(o instanceof AnimationItemInfo.HueKeyFrame) ? false : removeItem((AnimationItemInfo.HueKeyFrame) o);
    }

    public boolean removeItem(AnimationItemInfo.HueKeyFrame item) {
        return super.remove(item);
    }

    @Override
    public final int indexOf(Object o) {
        return !(o instanceof AnimationItemInfo.HueKeyFrame) ? -1 : indexOfItem((AnimationItemInfo.HueKeyFrame) o);
    }

    @Override
    public final int lastIndexOf(Object o) {
        // Yields -1 for any other type, the same value ArrayList gives when no element is equal,
        // so both cases look alike.
        return !(o instanceof AnimationItemInfo.HueKeyFrame) ? -1 : lastIndexOfItem((AnimationItemInfo.HueKeyFrame) o);
    }
    
    @Override
    public final int size() {
        return getSize();
    }

    public int getSize() {
        return super.size();
    }
}
