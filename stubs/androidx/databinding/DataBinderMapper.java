// Stand-in for the AndroidX data binding runtime (not served by the registry).
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Maps a layout id (and the tag on its root view) to the generated binding class. Each module
 * has one subclass (its DataBinderMapperImpl); {@link MergedDataBinderMapper} asks all of them.
 */
public abstract class DataBinderMapper {

    /** Creates the binding for a layout with a single root view, or null if the layout is not this mapper's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);

    /** Creates the binding for a merge layout with several root views, or null. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
            int layoutId);

    /** Layout id for a root tag such as "layout/foo_0", or 0 if this mapper does not know it. */
    public abstract int getLayoutId(String tag);

    /** Name of a BR id, or null if unknown. */
    public abstract String convertBrIdToString(int id);

    /** Mappers of the modules this one depends on; they are merged in as well. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
