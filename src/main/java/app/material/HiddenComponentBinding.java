/*
 * Abstract data binding for the se_component_hidden layout, holding one bindable Boolean named
 * starred. Every static entry point funnels into ViewDataBinding. The inflate overloads call
 * inflateInternal with the default binding component from DataBindingUtil, and bind does the same
 * for a view that is already inflated. The library builds the binding registered for that layout
 * id, and the static methods cast it to this type. Subclasses must implement setStarred, while
 * getStarred reads the shared public field.
 */
package app.material;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.core.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Binding for the layout used by the hidden component. **/
public abstract class HiddenComponentBinding extends ViewDataBinding {

    /**
     * localFieldCount is the number of observable slots the base class tracks;
     * HiddenComponentBindingImpl passes 0.
     */
    public HiddenComponentBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static HiddenComponentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot false, so the new view is not added to any
        // container.
        return inflateInternal(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HiddenComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HiddenComponentBinding inflateInternal(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast succeeds only when the layout id maps to a binding of this type.
        return (HiddenComponentBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.se_component_hidden, root, attachToRoot, bindingComponent);
    }
    
    @Deprecated
    @NonNull
    public static HiddenComponentBinding inflateInternal(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (HiddenComponentBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.se_component_hidden, null, false, bindingComponent);
    }

    /**
     * Does not inflate; root must be a view already inflated from se_component_hidden.
     */
    public static HiddenComponentBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HiddenComponentBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        return (HiddenComponentBinding) ViewDataBinding.bind(bindingComponent, root, R.layout.se_component_hidden);
    }

    public abstract void setStarred(@Nullable Boolean starred);

    public @Nullable Boolean getStarred() {
        return this.starred;
    }

    /**
     * setStarred in the subclass writes it and getStarred reads it back. Because it is public, any
     * holder can also assign it directly.
     */
    @Bindable
    public Boolean starred;
}
