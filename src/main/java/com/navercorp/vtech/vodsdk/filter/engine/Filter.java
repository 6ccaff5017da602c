package com.navercorp.vtech.vodsdk.filter.engine;

import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.UUID;

/**
 * Base class of filters arranged in a tree of child filters.
 */
public abstract class Filter {
    /**
     * A callback to be invoked when a filter is added.
     */
    public interface OnFilterAddedListener<T extends IFilterControl> {
        /**
         * @param filterControl
         *            {@link IFilterControl}
         */
        void onFilterAdded(IFilterControl filterControl);
    }

    /**
     * Order matters. Render and update walk this list from first to last, and touch dispatch walks
     * it from last to first, so the last child added is drawn last and offered touches first.
     */
    protected final LinkedList<Filter> mChildList = new LinkedList<Filter>();

    /**
     * A filter starts disabled. addChild enables it when it is attached.
     */
    protected boolean mEnabled = false;
    protected boolean mVisible = true;
    /**
     * Set only by initializeInternal and initializeChildren and cleared by releaseInternal,
     * releaseChildren and releaseChildrenRecursive, so initialize runs once per release cycle
     * through those methods.
     */
    private boolean mInitialized = false;

    protected String mId;

    protected Filter mParent;

    /**
     * {@link IFilterControl} implementation holding a weak reference to the
     * filter.
     */
    public static class WeakFilterControl implements IFilterControl {
        /**
         * Weak so a handed-out control does not keep the filter alive. Once the filter is
         * collected, both setters do nothing.
         */
        private WeakReference filterRef;

        public WeakFilterControl(Filter filter) {
            this.filterRef = new WeakReference(filter);
        }

        /**
         * Implement
         * {@link IFilterControl#setVisible2(boolean)}
         * 
         * @param visible
         *            filter's visibility.
         */
        @Override
        public void setVisible2(boolean visible) {
            Filter filter = (Filter) filterRef.get();
            if (filter != null) {
                filter.setVisible(visible);
            }
        }

        /**
         * Implement
         * {@link IFilterControl#setEnabled2(boolean)}
         *
         * @param enabled
         *            filter's activation state.
         */
        @Override
        public void setEnabled2(boolean enabled) {
            Filter filter = (Filter) filterRef.get();
            if (filter != null) {
                filter.setEnabled(enabled);
            }
        }
    }

    /**
     * One shared control per filter, returned by getFilterControl unless that method is
     * overridden.
     */
    private final IFilterControl mDefaultControl = new WeakFilterControl(this);

    private final UUID mUUID = UUID.randomUUID();
    protected Object mUserObject;

    /**
     * Constructor of this filter.
     * 
     * @param id
     *            this filter's id
     */
    public Filter(String id) {
        mId = id;
    }

    /**
     * Add a filter to the child filter of this filter.
     * 
     * @param filter
     *            a filter to add.
     */
    public final void addChild(Filter filter) {
        // Re-adding to the same parent is ignored, so a child never appears twice in the list.
        if (filter.mParent == this)
            return;

        // Detaching from the old parent first keeps a filter in at most one child list.
        if (filter.mParent != null)
            filter.mParent.removeChild(filter);

        mChildList.add(filter);
        filter.mParent = this;
        // Every attached child is enabled, even one that was disabled before.
        filter.setEnabled(true);
    }

    /**
     * Dispatch touch event to the filters.
     * If the mChild events are not handled, try to callback {@link
     * #onTouchEvent(PooledTouchEvent)} of this filter.
     * If this filter is not interested on this event, {@code false} must
     * be returned.
     * If it returns {@code true}, the event will disappear.
     * 
     * @param event
     *            a touch event to consume.
     * @return By default, this returns {@code true} if the touch event
     *         handled.
     *         or {@code false} when not handled.
     */
    public boolean dispatchTouchEvent(PooledTouchEvent event) {
        boolean handled = false;

        // The filter itself must be initialized, visible and enabled. Otherwise neither its
        // children nor onTouchEvent see the event.
        if (!(true && isInitialized() && isVisible() && isEnabled()))
            return false;

        // Child view event.
        Iterator<Filter> itor = mChildList.descendingIterator();

        // Stops at the first child that handles the event. The child's own dispatch repeats the
        // visibility and initialization checks.
        while (itor.hasNext() && !handled) {
            Filter filter = itor.next();
            if (!filter.isEnabled())
                continue;

            if (filter.dispatchTouchEvent(event))
                handled = true;
        }

        // This filter sees the event only when no child took it.
        if (!handled)
            handled = onTouchEvent(event);

        return handled;
    }

    /**
     * Find child filter in this filter.
     * 
     * @param filterId
     *            the filter id to find.
     * @return If not found, {@code null}, otherwise, the filter object
     *         corresponding to the filter id.
     */
    @Nullable
    public final Filter findFilter(String filterId) {
        return findFilter(filterId, true, true);
    }

    /**
     * Returns the number of mChild filters.
     * 
     * @return the size of mChild filters.
     */
    public final int getChildCount() {
        return mChildList.size();
    }

    /**
     * Returns filter control interface.
     * 
     * By default, the filter control holds a weak reference to this filter.
     * Override this function to provide your own interface.
     * 
     * @return filter control.
     */
    public IFilterControl getFilterControl() {
        return mDefaultControl;
    }

    /**
     * Returns the first mChild filter from the parent filter.
     * 
     * @return the first mChild filter, {@code null}, otherwise.
     */
    @Nullable
    public final Filter getFirstChild() {
        Filter filter = mChildList.peekFirst();

        return filter;
    }

    /**
     * Get this filter's id.
     * 
     * @return this filter's id.
     */
    public final String getId() {
        return mId;
    }

    /**
     * Get next sibling's filter id.
     * 
     * @return the next sibling of this filter.
     */
    @Nullable
    public final Filter getNextSibling() {
        if (mParent == null)
            return null;

        LinkedList<Filter> filterList = mParent.mChildList;

        // Minus one when this filter is missing from the parent's list, which then yields null.
        int index = filterList.indexOf(this);

        if (index >= 0 && (index + 1) < filterList.size())
            return filterList.get(index + 1);

        return null;
    }

    @Nullable
    public final Filter getParent() {
        return mParent;
    }

    /**
     * Get previous sibling's filter id.
     * 
     * @return the previous sibling of this filter.
     */
    @Nullable
    public final Filter getPrevSibling() {
        if (mParent == null)
            return null;

        LinkedList<Filter> siblingList = mParent.mChildList;

        int index = siblingList.indexOf(this);

        if (index > 0)
            return siblingList.get(index - 1);

        return null;
    }

    /**
     * Get filter's unique id.
     * 
     * @return unique id.
     */
    public UUID getUUID() {
        return mUUID;
    }

    /**
     * Get user object attached to this filter.
     * 
     * @return user object.
     */
    public final Object getUserObject() {
        return mUserObject;
    }

    /**
     * Callback to initialize this filter.
     * 
     * @param fb
     *            framebuffer
     */
    public abstract void initialize(FrameBuffer fb);

    /**
     * Initialize mChild filters.
     * 
     * @param fb
     *            used in this frame.
     */
    public final void initializeChildren(FrameBuffer fb) {
        // Covers direct children only. Grandchildren need their own call.
        for (Filter filter : mChildList) {
            if (!filter.mInitialized) {
                filter.initialize(fb);
                filter.mInitialized = true;
            }
        }
    }

    /**
     * Initialize this filter.
     * 
     * @param fb
     *            framebuffer used in this frame.
     */
    public final void initializeInternal(FrameBuffer fb) {
        if (!mInitialized) {
            initialize(fb);
            mInitialized = true;
        }
    }

    /**
     * Check this filter is activated.
     * 
     * @return current activation state.
     */
    public final boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Returns whether this filter and all parent filters are activated.
     * 
     * @return activation result.
     */
    public final boolean isEnabledInHierarchy() {
        if (!isEnabled())
            return false;

        // Walks up to the root. Any disabled ancestor makes the result false.
        for (Filter parent = getParent(); parent != null; parent = parent.getParent()) {
            if (!parent.isEnabled())
                return false;
        }

        return true;
    }

    /**
     * Check this filter is initialized.
     * 
     * @return If initialized, {@code true}, otherwise, {@code false}.
     */
    public final boolean isInitialized() {
        return mInitialized;
    }

    /**
     * Check this filter is visible.
     * 
     * @return If visible, {@code true}, otherwise, {@code false}.
     */
    public final boolean isVisible() {
        return mVisible;
    }

    /**
     * Release the mChild filters of this filter.
     */
    public final void releaseChildren() {
        // Calls release and clears the initialized flag of each child.
        for (Filter filter : mChildList) {
            filter.release();
            filter.mInitialized = false;
        }
    }

    /**
     * Release recursively all mChild filters and their mChild filters of this
     * filter.
     */
    public final void releaseChildrenRecursive() {
        // Descendants are released before the filter that holds them.
        for (Filter filter : mChildList) {
            filter.releaseChildrenRecursive();
            filter.release();
            filter.mInitialized = false;
        }
    }

    /**
     * Calls {@link #release()}, sets {@link #mInitialized} to {@code false}.
     */
    public final void releaseInternal() {
        if (mInitialized) {
            release();
            mInitialized = false;
        }
    }

    /**
     * Remove all mChild filters.
     */
    public final void removeAllChildren() {
        // The loop ends because each listed child has this filter as its parent, which addChild
        // keeps true, so every removeChild shrinks the list.
        while (mChildList.isEmpty() == false) {
            removeChild(mChildList.getFirst());
        }
    }

    /**
     * Removes a child filter.
     * 
     * @param filter
     *            child filter you want to remove.
     */
    public final void removeChild(Filter filter) {
        if (filter == null)
            return;

        // Filters not parented here are left untouched.
        if (filter.mParent == this) {
            mChildList.remove(filter);
            filter.mParent = null;
        }
    }

    /**
     * Callback to render this filter.
     * 
     * @param fb
     *            framebuffer used in this frame.
     * @param elapsedTimeUs
     *            elapsed time in microseconds.
     * @param presentationTimeUs
     *            presentation time in microseconds.
     */
    public abstract void render(FrameBuffer fb, long elapsedTimeUs, long presentationTimeUs);

    /**
     * Render mChild filters.
     * 
     * @param fb
     *            framebuffer used in this frame.
     * @param elapsedTimeUs
     *            elapsed time in microseconds.
     * @param presentationTimeUs
     *            presentation time in microseconds.
     */
    public final void renderChildren(FrameBuffer fb, long elapsedTimeUs, long presentationTimeUs) {
        for (Filter filter : mChildList) {
            if (filter.isEnabled() && filter.isVisible())
                filter.render(fb, elapsedTimeUs, presentationTimeUs);
        }
    }

    /**
     * Render recursively mChild filters.
     * 
     * @param fb
     *            framebuffer used in this frame.
     * @param elapsedTimeUs
     *            elapsed time in microseconds.
     * @param presentationTimeUs
     *            presentation time in microseconds.
     */
    public final void renderChildrenRecursive(FrameBuffer fb, long elapsedTimeUs, long presentationTimeUs) {
        // A disabled or hidden filter skips its whole subtree. Initialization is not checked here.
        for (Filter filter : mChildList) {
            if (filter.isEnabled() && filter.isVisible()) {
                filter.render(fb, elapsedTimeUs, presentationTimeUs);
                filter.renderChildrenRecursive(fb, elapsedTimeUs, presentationTimeUs);
            }
        }
    }

    public abstract void release();

    /**
     * Render this filter.
     * 
     * @param fb
     *            framebuffer used in this frame.
     * @param elapsedTimeUs
     *            elapsed time in microseconds.
     * @param presentationTimeUs
     *            presentation time in microseconds.
     */
    public final void renderInternal(FrameBuffer fb, long elapsedTimeUs, long presentationTimeUs) {
        // All three flags are needed, so an uninitialized or released filter is never rendered.
        if (mInitialized && mEnabled && mVisible) {
            render(fb, elapsedTimeUs, presentationTimeUs);
        }
    }

    /**
     * Called when the framebuffer information changed.
     * 
     * @param surfaceWidth
     *            surface's width.
     * @param surfaceHeight
     *            surface's height.
     */
    public void onResizeEvent(int surfaceWidth, int surfaceHeight) {
    }

    /**
     * Calls {@link #onResizeEvent(int, int)} of the mChild filters if this
     * filter is initialized.
     * 
     * @param nWidth
     *            the width of the surface.
     * @param nHeight
     *            the height of the surface.
     */
    public final void resizeChildren(int nWidth, int nHeight) {
        for (Filter filter : mChildList) {
            if (isInitialized())
                filter.onResizeEvent(nWidth, nHeight);
        }
    }

    /**
     * Enable or disable this filter.
     * 
     * @param enabled
     *            a activation state.
     */
    public final void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    /**
     * Set the filter ID.
     * 
     * @param id
     *            id to set.
     */
    public final void setId(String id) {
        mId = id;
    }

    /**
     * Set user object to this filter.
     * 
     * @param obj
     *            a user object to set.
     */
    public final void setUserObject(Object obj) {
        mUserObject = obj;
    }

    /**
     * Set the visibility of this filter.
     * 
     * @param visible
     *            a visibility of this filter.
     */
    public final void setVisible(boolean visible) {
        mVisible = visible;
    }

    /**
     * On touch event in the screen.
     * 
     * This is not called when the child events are consumed.
     * 
     * By default, this function does nothing and returns {@code false}.
     * 
     * @param event
     * @return {@code true} if consumed, {@code false}, otherwise.
     */
    public boolean onTouchEvent(PooledTouchEvent event) {
        return false;
    }

    public abstract void update(FrameBuffer fb, long elapsedTimeUs, long presentationTimeUs);

    /**
     * Update mChild filters.
     * 
     * @param fb
     *            framebuffer used in this frame.
     * @param elapsedTimeUs
     *            elapsed time in microseconds.
     * @param presentationTimeUs
     *            presentation time in microseconds.
     */
    public final void updateChildren(FrameBuffer fb, long elapsedTimeUs, long presentationTimeUs) {
        for (Filter filter : mChildList) {
            if (filter.isEnabled())
                filter.update(fb, elapsedTimeUs, presentationTimeUs);
        }
    }

    /**
     * Update mChild filters recursively.
     * 
     * @param fb
     *            framebuffer used in this frame.
     * @param elapsedTimeUs
     *            elapsed time in microseconds.
     * @param presentationTimeUs
     *            presentation time in microseconds.
     */
    public final void updateChildrenRecursive(FrameBuffer fb, long elapsedTimeUs, long presentationTimeUs) {
        // A disabled filter skips its whole subtree.
        for (Filter filter : mChildList) {
            if (filter.isEnabled()) {
                filter.update(fb, elapsedTimeUs, presentationTimeUs);
                filter.updateChildrenRecursive(fb, elapsedTimeUs, presentationTimeUs);
            }
        }
    }

    /**
     * Update this filter if it is initialized and enabled.
     * 
     * @param fb
     *            framebuffer used in this frame.
     * @param elapsedTimeUs
     *            elapsed time in microseconds.
     * @param presentationTimeUs
     *            presentation time in microseconds.
     */
    public final void updateInternal(FrameBuffer fb, long elapsedTimeUs, long presentationTimeUs) {
        // Visibility is not checked, so a hidden filter still updates.
        if (mInitialized && mEnabled) {
            update(fb, elapsedTimeUs, presentationTimeUs);
        }
    }

    /**
     * Find a filter by a user-defined filter id.
     * 
     * @param filterId
     *            The user-defined filter id.
     * @param searchChildren
     *            searching includes mChild filters
     * @return If not exist, {@code null}, otherwise, found filter.
     */
    @Nullable
    public final Filter findFilter(String filterId, boolean searchChildren) {
        return findFilter(filterId, searchChildren, true);
    }

    /**
     * Find a filter by a user-defined filter id.
     * 
     * @param filterId
     *            The user-defined filter id.
     * @param searchChildren
     *            searching includes mChild filters
     * @param exactMatch
     *            if {@code true}, the id must match exactly, otherwise, the
     *            id only has to contain {@code filterId}.
     * @return If not exist, {@code null}, otherwise, found filter.
     */
    @Nullable
    public final Filter findFilter(String filterId, boolean searchChildren, boolean exactMatch) {
        LinkedList<Filter> list = mChildList;

        // All direct children are checked before any grandchild, so a shallower match wins.
        for (Filter filter : list) {
            // With exactMatch false, any id containing filterId matches, so "ab" finds "cabd".
            if (exactMatch ? filter.mId.contentEquals(filterId) : filter.mId.contains(filterId))
                return filter;
        }

        if (searchChildren == true) {
            Iterator<Filter> iterator = list.iterator();

            while (iterator.hasNext()) {
                // The recursion passes true, so the deeper search always covers the full subtree.
                Filter foundFilter = iterator.next().findFilter(filterId, true, exactMatch);
                if (foundFilter != null)
                    return foundFilter;
            }
        }

        return null;
    }
}
