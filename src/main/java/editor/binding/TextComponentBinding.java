/*
 * Abstract binding type for the default text component layout, with one SEEditText. It has two
 * bindable variables: an enabled flag and the text view model. The getters return the public
 * fields, and the abstract setters let the concrete class record changes for its next binding
 * pass. The static inflate and bind overloads all use the same layout resource, with the default
 * binding component unless one is passed.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel;

public abstract class TextComponentBinding extends ViewDataBinding {

    @NonNull
    public final SEEditText editText;

    @Bindable
    public Boolean enabled;

    /**
     * Read by the concrete binding when it fills the edit text.
     */
    @Bindable
    public SEEditorTextViewModel viewModel;

    /**
     * The single edit-text view is passed by the subclass. _localFieldCount is how many observable
     * fields that subclass watches.
     */
    public TextComponentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            SEEditText editText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
    }

    /**
     * Abstract so that the implementing binding can flag the change and request a rebind.
     */
    public abstract void setEnabled(@Nullable Boolean enabled);

    @Nullable
    public Boolean getEnabled() {
        return enabled;
    }

    public abstract void setViewModel(@Nullable SEEditorTextViewModel viewModel);

    @Nullable
    public SEEditorTextViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static TextComponentBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, no attachment, and the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TextComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // When attachToRoot is true, root must not be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TextComponentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The generic argument assumes the binding created for this layout is a subtype of this
        // class.
        return ViewDataBinding.<TextComponentBinding>inflateInternal(inflater, EditorResources.layout.se_component_text_default, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static TextComponentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<TextComponentBinding>inflateInternal(inflater, EditorResources.layout.se_component_text_default, null, false, component);
    }

    public static TextComponentBinding bind(@NonNull View view) {
        // Binds an already inflated view of this layout using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TextComponentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding created for this layout id extends this type.
        return (TextComponentBinding)bind(component, view, EditorResources.layout.se_component_text_default);
    }
}
