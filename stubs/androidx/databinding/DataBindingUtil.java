// Stand-in for the AndroidX data binding runtime (not served by the registry).
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Entry points that inflate or bind data binding layouts. The binding class for a layout is
 * found through a {@link MergedDataBinderMapper} built on first use from the app's root mapper:
 * {@code androidx.databinding.DataBinderMapperImpl} if the build generated one, otherwise
 * {@code com.nhn.android.kin.DataBinderMapperImpl}; every mapper listed (recursively) in
 * collectDependencies() is merged in.
 */
public class DataBindingUtil {

    /** Root mappers tried in order; the first class found is used. */
    static final String[] ROOT_MAPPER_CLASSES = {
            "androidx.databinding.DataBinderMapperImpl",
            "com.nhn.android.kin.DataBinderMapperImpl",
    };

    private static volatile MergedDataBinderMapper sMapper;
    private static volatile DataBindingComponent sDefaultComponent;

    private DataBindingUtil() {
    }

    static DataBinderMapper getMapper() {
        MergedDataBinderMapper mapper = sMapper;
        if (mapper == null) {
            synchronized (DataBindingUtil.class) {
                mapper = sMapper;
                if (mapper == null) {
                    mapper = new MergedDataBinderMapper();
                    DataBinderMapper root = loadRootMapper();
                    if (root != null) {
                        mapper.addMapper(root);
                    }
                    sMapper = mapper;
                }
            }
        }
        return mapper;
    }

    private static DataBinderMapper loadRootMapper() {
        ClassLoader loader = DataBindingUtil.class.getClassLoader();
        for (String name : ROOT_MAPPER_CLASSES) {
            Class<?> type;
            try {
                type = Class.forName(name, true, loader);
            } catch (ClassNotFoundException e) {
                continue;
            }
            if (!DataBinderMapper.class.isAssignableFrom(type)) {
                continue;
            }
            try {
                return (DataBinderMapper) type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create data binder mapper " + name, e);
            }
        }
        return null;
    }

    /** Component passed to bindings created without an explicit one; null unless set. */
    public static void setDefaultComponent(DataBindingComponent bindingComponent) {
        sDefaultComponent = bindingComponent;
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    /**
     * Inflates the layout and binds it. When attached to a parent, the views the inflation added
     * to the parent are bound (several of them for a merge layout).
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bindToAddedViews(bindingComponent, parent, startChildren, layoutId);
        }
        return bind(bindingComponent, view, layoutId);
    }

    /** Returns the binding of an already inflated layout root, creating it if needed. */
    public static <T extends ViewDataBinding> T bind(View root) {
        return bind(root, sDefaultComponent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root,
            DataBindingComponent bindingComponent) {
        T existing = getBinding(root);
        if (existing != null) {
            return existing;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        int layoutId = getMapper().getLayoutId((String) tag);
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return (T) getMapper().getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root,
            int layoutId) {
        return (T) getMapper().getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View[] roots,
            int layoutId) {
        return (T) getMapper().getDataBinder(bindingComponent, roots, layoutId);
    }

    private static <T extends ViewDataBinding> T bindToAddedViews(
            DataBindingComponent bindingComponent, ViewGroup parent, int startChildren,
            int layoutId) {
        int endChildren = parent.getChildCount();
        int added = endChildren - startChildren;
        if (added == 1) {
            return bind(bindingComponent, parent.getChildAt(endChildren - 1), layoutId);
        }
        View[] views = new View[added];
        for (int i = 0; i < added; i++) {
            views[i] = parent.getChildAt(i + startChildren);
        }
        return bind(bindingComponent, views, layoutId);
    }

    /** The binding whose root is {@code view}, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }
}
