/*
 * Holds anchor-point key frames in an ArrayList and routes each Object-typed lookup, removal and
 * size query through a typed public counterpart. The overrides are final and forward to the typed
 * method only after an instanceof check.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation;

import java.util.ArrayList;

public final class AnchorPointKeyFrameList extends ArrayList<AnimationItemInfo.AnchorPointKeyFrame> {

    public boolean containsItem(AnimationItemInfo.AnchorPointKeyFrame item) {
        return super.contains(item);
    }

    public int indexOfItem(AnimationItemInfo.AnchorPointKeyFrame item) {
        return super.indexOf(item);
    }

    public int lastIndexOfItem(AnimationItemInfo.AnchorPointKeyFrame item) {
        return super.lastIndexOf(item);
    }

    @Override
    public final boolean contains(Object o) {
        // Any argument that is not an AnchorPointKeyFrame, null included, yields false without
        // touching the list; otherwise containsItem runs the inherited equals-based search.
        return !(o instanceof AnimationItemInfo.AnchorPointKeyFrame) ? false : containsItem(
                (AnimationItemInfo.AnchorPointKeyFrame) o
        );
    }

    @Override
    public final boolean remove(Object o) {
        return !(o instanceof AnimationItemInfo.AnchorPointKeyFrame) ? false : removeItem((AnimationItemInfo.AnchorPointKeyFrame) o);
    }

    public boolean removeItem(AnimationItemInfo.AnchorPointKeyFrame item) {
        return super.remove(item);
    }

    @Override
    public final int indexOf(Object o) {
        // Returns -1 for a foreign type or null, matching ArrayList's not-found result, so callers
        // see one sentinel either way.
        return !(o instanceof AnimationItemInfo.AnchorPointKeyFrame) ? -1 : indexOfItem((AnimationItemInfo.AnchorPointKeyFrame) o);
    }

    @Override
    public final int lastIndexOf(Object o) {
        return !(o instanceof AnimationItemInfo.AnchorPointKeyFrame) ? -1 : lastIndexOfItem((AnimationItemInfo.AnchorPointKeyFrame) o);
    }
    
    @Override
    public final int size() {
        return getSize();
    }

    public int getSize() {
        return super.size();
    }
}
