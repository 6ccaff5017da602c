// Stand-in for the AndroidX data binding runtime (not served by the registry).
package androidx.databinding;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import java.lang.ref.WeakReference;

/**
 * Base class of the generated data bindings.
 *
 * <p>A binding watches up to {@code localFieldCount} observables (one per "local field" slot),
 * registered by the generated executeBindings() through the update*Registration methods. When one
 * of them reports a change, the generated onFieldChange() marks its dirty bits and the binding
 * schedules {@link #executePendingBindings()} on the main thread. Bindings of included layouts
 * hand their rebinds to the binding that contains them.
 *
 * <p>With a lifecycle owner set, rebinds wait until the owner is at least STARTED, and LiveData
 * and StateFlow slots are observed with that owner (without an owner they are not observed).
 */
public abstract class ViewDataBinding extends BaseObservable implements ViewBinding {

    /**
     * View tag key under which a root view keeps its binding. A resource id with type byte 0,
     * which aapt never assigns, so it cannot clash with a real id; View.setTag(int, Object)
     * accepts it because its package byte is not 0 or 1.
     */
    static final int BINDING_TAG_KEY = 0x7f00db01;

    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final String LAYOUT_TAG_PREFIX = "layout";

    private static Handler sMainHandler;

    final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private final FieldListener[] mLocalFieldObservers;
    private final Object mRebindLock = new Object();
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;
    private OnStartListener mOnStartListener;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (mRebindLock) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = checkAndCastToBindingComponent(bindingComponent);
        mRoot = root;
        mLocalFieldObservers = new FieldListener[localFieldCount];
    }

    // ---------------------------------------------------------------- generated-code contract

    /** Marks every binding expression dirty and requests a rebind. */
    public abstract void invalidateAll();

    /** Whether some binding expression is dirty. */
    public abstract boolean hasPendingBindings();

    /** Sets the layout variable with this BR id; false if the layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    /** Evaluates the dirty expressions and writes them to the views. */
    protected abstract void executeBindings();

    /**
     * Called when the observable in slot {@code localFieldId} reports property {@code fieldId}
     * changed; returns true if that made some expression dirty. Generated bindings that observe
     * nothing may omit it.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // ---------------------------------------------------------------- public API

    @Override
    public View getRoot() {
        return mRoot;
    }

    /** Evaluates pending bindings now (on the binding that contains this one, if any). */
    public void executePendingBindings() {
        if (mContainingBinding == null) {
            executeBindingsInternal();
        } else {
            mContainingBinding.executePendingBindings();
        }
    }

    /** Stops observing every registered observable. */
    public void unbind() {
        for (FieldListener listener : mLocalFieldObservers) {
            if (listener != null) {
                listener.unregister();
            }
        }
    }

    /**
     * Sets the owner whose lifecycle gates rebinds and with which LiveData/StateFlow slots are
     * observed. Generated subclasses override this to pass the owner on to included bindings.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null && mOnStartListener != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mOnStartListener);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            if (mOnStartListener == null) {
                mOnStartListener = new OnStartListener(this);
            }
            lifecycleOwner.getLifecycle().addObserver(mOnStartListener);
        }
        for (FieldListener listener : mLocalFieldObservers) {
            if (listener != null) {
                listener.setLifecycleOwner(lifecycleOwner);
            }
        }
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    // ---------------------------------------------------------------- rebind scheduling

    /**
     * Schedules {@link #executePendingBindings()} on the main thread. Included bindings forward to
     * their container; with a lifecycle owner that is not yet STARTED nothing is posted, and the
     * bindings run when the owner starts.
     */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        LifecycleOwner owner = mLifecycleOwner;
        if (owner != null
                && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (mRebindLock) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mainHandler().post(mRebindRunnable);
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            // A binding adapter changed an observed value mid-pass: run again afterwards.
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /** Used by a containing binding's executeBindings() to run an included binding. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /** Makes {@code binding} (an included layout's) hand its rebinds to this binding. */
    protected void setContainedBinding(ViewDataBinding binding) {
        if (binding != null) {
            binding.mContainingBinding = this;
        }
    }

    // ---------------------------------------------------------------- observable registration

    /** Observes {@code observable} in slot {@code localFieldId}; null clears the slot. True if the slot changed. */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        return updateRegistration(localFieldId, observable, PropertyListener.FACTORY);
    }

    protected boolean updateRegistration(int localFieldId, ObservableList<?> observable) {
        return updateRegistration(localFieldId, observable, ListListener.FACTORY);
    }

    protected boolean updateRegistration(int localFieldId, ObservableMap<?, ?> observable) {
        return updateRegistration(localFieldId, observable, MapListener.FACTORY);
    }

    /** Observes the LiveData in slot {@code localFieldId} with the lifecycle owner. */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        return updateRegistration(localFieldId, observable, LiveDataListener.FACTORY);
    }

    /** Shared by every observable kind (and by {@link ViewDataBindingKtx}). */
    boolean updateRegistration(int localFieldId, Object observable, ListenerFactory factory) {
        if (observable == null) {
            return unregisterFrom(localFieldId);
        }
        FieldListener listener = mLocalFieldObservers[localFieldId];
        if (listener != null && listener.getTarget() == observable) {
            return false;
        }
        unregisterFrom(localFieldId);
        listener = factory.create(this, localFieldId);
        mLocalFieldObservers[localFieldId] = listener;
        listener.setLifecycleOwner(mLifecycleOwner);
        listener.setTarget(observable);
        return true;
    }

    /** Stops observing slot {@code localFieldId}; true if something was observed there. */
    protected boolean unregisterFrom(int localFieldId) {
        FieldListener listener = mLocalFieldObservers[localFieldId];
        if (listener == null) {
            return false;
        }
        mLocalFieldObservers[localFieldId] = null;
        return listener.unregister();
    }

    /** Called by a slot's listener when its observable changed. */
    void handleFieldChange(int localFieldId, Object object, int fieldId) {
        FieldListener listener = mLocalFieldObservers[localFieldId];
        if (listener == null || listener.getTarget() != object) {
            return;
        }
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    // ---------------------------------------------------------------- root tags and lookup

    /** Attaches this binding to its root view, so {@link DataBindingUtil#getBinding} finds it. */
    protected void setRootTag(View view) {
        view.setTag(BINDING_TAG_KEY, this);
    }

    /** Same for every root of a merge layout. */
    protected void setRootTag(View[] views) {
        for (View view : views) {
            view.setTag(BINDING_TAG_KEY, this);
        }
    }

    static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        Object binding = view.getTag(BINDING_TAG_KEY);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    // ---------------------------------------------------------------- inflation helpers

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater,
            int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                checkAndCastToBindingComponent(bindingComponent));
    }

    protected static <T extends ViewDataBinding> T bind(Object bindingComponent, View view,
            int layoutId) {
        return DataBindingUtil.bind(checkAndCastToBindingComponent(bindingComponent), view,
                layoutId);
    }

    private static DataBindingComponent checkAndCastToBindingComponent(Object bindingComponent) {
        if (bindingComponent == null) {
            return null;
        }
        if (!(bindingComponent instanceof DataBindingComponent)) {
            throw new IllegalArgumentException("The provided bindingComponent parameter must be an"
                    + " instance of DataBindingComponent: " + bindingComponent);
        }
        return (DataBindingComponent) bindingComponent;
    }

    // ---------------------------------------------------------------- mapBindings

    /**
     * Collects the views of an inflated layout into an array indexed the way the generated
     * constructor expects: the root (tag "layout/NAME_N") at N, views tagged "binding_N" at N,
     * views listed by id in {@code viewsWithIds} at the mapped index, and the bindings of
     * included layouts (found through {@code includes}) at their index.
     */
    protected static Object[] mapBindings(Object bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(checkAndCastToBindingComponent(bindingComponent), root, bindings, includes,
                viewsWithIds, true);
        return bindings;
    }

    /** The same for a merge layout with several roots. */
    protected static Object[] mapBindings(Object bindingComponent, View[] roots, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        DataBindingComponent component = checkAndCastToBindingComponent(bindingComponent);
        for (View root : roots) {
            mapBindings(component, root, bindings, includes, viewsWithIds, true);
        }
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view,
            Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds,
            boolean isRoot) {
        if (getBinding(view) != null) {
            // Already bound by another binding: its views are not ours.
            return;
        }
        Object tag = view.getTag();
        String tagString = tag instanceof String ? (String) tag : null;
        int bindingIndex = -1;
        if (tagString != null) {
            if (tagString.startsWith(LAYOUT_TAG_PREFIX)) {
                int index = trailingIndex(tagString);
                if (!isRoot && index >= 0) {
                    // Root of another binding layout that is not one of our includes.
                    addById(view, bindings, viewsWithIds);
                    return;
                }
                bindingIndex = index;
            } else if (tagString.startsWith(BINDING_TAG_PREFIX)) {
                bindingIndex = parseIndex(tagString, BINDING_TAG_PREFIX.length());
            }
        }
        if (bindingIndex >= 0 && bindingIndex < bindings.length) {
            if (bindings[bindingIndex] == null) {
                bindings[bindingIndex] = view;
            }
        } else {
            bindingIndex = -1;
            addById(view, bindings, viewsWithIds);
        }

        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        int includeSlot = includes != null && bindingIndex >= 0
                && bindingIndex < includes.layouts.length
                && includes.layouts[bindingIndex] != null ? bindingIndex : -1;
        int nextInclude = 0;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = group.getChildAt(i);
            if (includeSlot >= 0) {
                int include = findInclude(includes, includeSlot, child, nextInclude);
                if (include >= 0) {
                    nextInclude = include + 1;
                    String layoutName = includes.layouts[includeSlot][include];
                    int index = includes.indexes[includeSlot][include];
                    int layoutId = includes.layoutIds[includeSlot][include];
                    // A merge layout adds consecutive roots tagged NAME_0, NAME_1, ...
                    int roots = 1;
                    while (i + roots < count && ("layout/" + layoutName + "_" + roots)
                            .equals(group.getChildAt(i + roots).getTag())) {
                        roots++;
                    }
                    Object included;
                    if (roots == 1) {
                        included = DataBindingUtil.bind(bindingComponent, child, layoutId);
                    } else {
                        View[] rootViews = new View[roots];
                        for (int r = 0; r < roots; r++) {
                            rootViews[r] = group.getChildAt(i + r);
                        }
                        included = DataBindingUtil.bind(bindingComponent, rootViews, layoutId);
                        i += roots - 1;
                    }
                    if (index >= 0 && index < bindings.length) {
                        bindings[index] = included;
                    }
                    continue;
                }
            }
            mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
        }
    }

    /** Index of the include of slot {@code slot} whose root is {@code child}, or -1. */
    private static int findInclude(IncludedLayouts includes, int slot, View child, int from) {
        Object tag = child.getTag();
        if (!(tag instanceof String)) {
            return -1;
        }
        String tagString = (String) tag;
        String[] names = includes.layouts[slot];
        for (int pass = 0; pass < 2; pass++) {
            // Prefer the next include in order (a layout may be included more than once), then
            // fall back to any earlier one.
            int start = pass == 0 ? from : 0;
            int end = pass == 0 ? names.length : Math.min(from, names.length);
            for (int k = start; k < end; k++) {
                if (tagString.equals("layout/" + names[k] + "_0")) {
                    return k;
                }
            }
        }
        return -1;
    }

    private static void addById(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        if (viewsWithIds == null) {
            return;
        }
        int id = view.getId();
        if (id == View.NO_ID) {
            return;
        }
        int index = viewsWithIds.get(id, -1);
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
    }

    /** N of a tag ending in "_N", or -1. */
    private static int trailingIndex(String tag) {
        int underscore = tag.lastIndexOf('_');
        if (underscore < 0) {
            return -1;
        }
        return parseIndex(tag, underscore + 1);
    }

    /** Non-negative decimal number from {@code start} to the end of {@code s}, or -1. */
    private static int parseIndex(String s, int start) {
        int length = s.length();
        if (start >= length || length - start > 9) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < length; i++) {
            char c = s.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    // ---------------------------------------------------------------- helpers used by bindings

    protected static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    @SuppressWarnings("deprecation")
    protected static int getColorFromResource(View view, int resourceId) {
        Context context = view.getContext();
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColor(resourceId);
        }
        return context.getResources().getColor(resourceId);
    }

    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    public static long safeUnbox(Long boxed) {
        return boxed == null ? 0L : boxed;
    }

    public static short safeUnbox(Short boxed) {
        return boxed == null ? 0 : boxed;
    }

    public static byte safeUnbox(Byte boxed) {
        return boxed == null ? 0 : boxed;
    }

    public static char safeUnbox(Character boxed) {
        return boxed == null ? '\u0000' : boxed;
    }

    public static double safeUnbox(Double boxed) {
        return boxed == null ? 0.0 : boxed;
    }

    public static float safeUnbox(Float boxed) {
        return boxed == null ? 0f : boxed;
    }

    public static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    // ---------------------------------------------------------------- nested types

    /**
     * Includes of a layout, per binding slot of the view group that holds them: the included
     * layout names, the binding index each include's binding goes to, and its layout id.
     */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    /** Creates the listener for one slot. */
    interface ListenerFactory {
        FieldListener create(ViewDataBinding binding, int localFieldId);
    }

    /**
     * Observes one target for one slot of a binding. Holds the binding weakly, so a long-lived
     * observable does not keep a dead binding alive; once the binding is gone the listener
     * detaches itself.
     */
    abstract static class FieldListener {
        private final WeakReference<ViewDataBinding> mBinding;
        final int mLocalFieldId;
        private volatile Object mTarget;
        LifecycleOwner mLifecycleOwner;

        FieldListener(ViewDataBinding binding, int localFieldId) {
            mBinding = new WeakReference<ViewDataBinding>(binding);
            mLocalFieldId = localFieldId;
        }

        final Object getTarget() {
            return mTarget;
        }

        final void setTarget(Object target) {
            unregister();
            mTarget = target;
            if (target != null) {
                attach(target);
            }
        }

        final boolean unregister() {
            Object target = mTarget;
            if (target == null) {
                return false;
            }
            mTarget = null;
            detach(target);
            return true;
        }

        void setLifecycleOwner(LifecycleOwner owner) {
            mLifecycleOwner = owner;
        }

        final ViewDataBinding getBinding() {
            ViewDataBinding binding = mBinding.get();
            if (binding == null) {
                unregister();
            }
            return binding;
        }

        /** Reports a change of {@code sender} (ignored if it is no longer this slot's target). */
        final void notifyChanged(Object sender, int fieldId) {
            ViewDataBinding binding = getBinding();
            if (binding != null && sender != null && sender == mTarget) {
                binding.handleFieldChange(mLocalFieldId, sender, fieldId);
            }
        }

        abstract void attach(Object target);

        abstract void detach(Object target);
    }

    private static final class PropertyListener extends FieldListener {
        static final ListenerFactory FACTORY = new ListenerFactory() {
            @Override
            public FieldListener create(ViewDataBinding binding, int localFieldId) {
                return new PropertyListener(binding, localFieldId);
            }
        };

        private final Observable.OnPropertyChangedCallback mCallback =
                new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        notifyChanged(sender, propertyId);
                    }
                };

        PropertyListener(ViewDataBinding binding, int localFieldId) {
            super(binding, localFieldId);
        }

        @Override
        void attach(Object target) {
            ((Observable) target).addOnPropertyChangedCallback(mCallback);
        }

        @Override
        void detach(Object target) {
            ((Observable) target).removeOnPropertyChangedCallback(mCallback);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final class ListListener extends FieldListener {
        static final ListenerFactory FACTORY = new ListenerFactory() {
            @Override
            public FieldListener create(ViewDataBinding binding, int localFieldId) {
                return new ListListener(binding, localFieldId);
            }
        };

        private final ObservableList.OnListChangedCallback mCallback =
                new ObservableList.OnListChangedCallback() {
                    @Override
                    public void onChanged(ObservableList sender) {
                        notifyChanged(sender, 0);
                    }

                    @Override
                    public void onItemRangeChanged(ObservableList sender, int start, int count) {
                        notifyChanged(sender, 0);
                    }

                    @Override
                    public void onItemRangeInserted(ObservableList sender, int start, int count) {
                        notifyChanged(sender, 0);
                    }

                    @Override
                    public void onItemRangeMoved(ObservableList sender, int from, int to,
                            int count) {
                        notifyChanged(sender, 0);
                    }

                    @Override
                    public void onItemRangeRemoved(ObservableList sender, int start, int count) {
                        notifyChanged(sender, 0);
                    }
                };

        ListListener(ViewDataBinding binding, int localFieldId) {
            super(binding, localFieldId);
        }

        @Override
        void attach(Object target) {
            ((ObservableList) target).addOnListChangedCallback(mCallback);
        }

        @Override
        void detach(Object target) {
            ((ObservableList) target).removeOnListChangedCallback(mCallback);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final class MapListener extends FieldListener {
        static final ListenerFactory FACTORY = new ListenerFactory() {
            @Override
            public FieldListener create(ViewDataBinding binding, int localFieldId) {
                return new MapListener(binding, localFieldId);
            }
        };

        private final ObservableMap.OnMapChangedCallback mCallback =
                new ObservableMap.OnMapChangedCallback() {
                    @Override
                    public void onMapChanged(ObservableMap sender, Object key) {
                        notifyChanged(sender, 0);
                    }
                };

        MapListener(ViewDataBinding binding, int localFieldId) {
            super(binding, localFieldId);
        }

        @Override
        void attach(Object target) {
            ((ObservableMap) target).addOnMapChangedCallback(mCallback);
        }

        @Override
        void detach(Object target) {
            ((ObservableMap) target).removeOnMapChangedCallback(mCallback);
        }
    }

    /**
     * Observes a LiveData with the binding's lifecycle owner. The value LiveData delivers at once
     * when observation starts inside executeBindings() is the one just read, so it is ignored;
     * observation restarted by a new owner does report.
     */
    private static final class LiveDataListener extends FieldListener implements Observer<Object> {
        static final ListenerFactory FACTORY = new ListenerFactory() {
            @Override
            public FieldListener create(ViewDataBinding binding, int localFieldId) {
                return new LiveDataListener(binding, localFieldId);
            }
        };

        private boolean mAttaching;

        LiveDataListener(ViewDataBinding binding, int localFieldId) {
            super(binding, localFieldId);
        }

        @Override
        void attach(Object target) {
            LifecycleOwner owner = mLifecycleOwner;
            if (owner != null) {
                mAttaching = true;
                try {
                    ((LiveData<?>) target).observe(owner, this);
                } finally {
                    mAttaching = false;
                }
            }
        }

        @Override
        void detach(Object target) {
            ((LiveData<?>) target).removeObserver(this);
        }

        @Override
        void setLifecycleOwner(LifecycleOwner owner) {
            if (owner == mLifecycleOwner) {
                return;
            }
            Object target = getTarget();
            if (target != null) {
                ((LiveData<?>) target).removeObserver(this);
            }
            mLifecycleOwner = owner;
            if (target != null && owner != null) {
                ((LiveData<?>) target).observe(owner, this);
            }
        }

        @Override
        public void onChanged(Object value) {
            if (!mAttaching) {
                notifyChanged(getTarget(), 0);
            }
        }
    }

    /** Runs pending bindings when the lifecycle owner starts (rebinds wait for that). */
    private static final class OnStartListener implements LifecycleEventObserver {
        private final WeakReference<ViewDataBinding> mBinding;

        OnStartListener(ViewDataBinding binding) {
            mBinding = new WeakReference<ViewDataBinding>(binding);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            ViewDataBinding binding = mBinding.get();
            if (binding == null) {
                source.getLifecycle().removeObserver(this);
                return;
            }
            if (event == Lifecycle.Event.ON_START) {
                binding.executePendingBindings();
            }
        }
    }
}
