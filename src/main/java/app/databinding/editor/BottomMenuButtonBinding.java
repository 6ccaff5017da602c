/*
 * Gives typed access to the single text view of the bottom menu button layout, and creates
 * bindings for it either by inflating that layout or by binding a view that already holds it. Each
 * inflate and bind overload without a component argument passes DataBindingUtil's default
 * component to the overload that takes one. Only those overloads call into ViewDataBinding with
 * the layout resource.
 */
package app.databinding.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.cineditor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BottomMenuButtonBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView bottomMenuButton;

    /**
     * Hands the binding component, root view and count of observed local fields to
     * ViewDataBinding. The button view is resolved by the caller, so this class never looks it up
     * itself.
     */
    public BottomMenuButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView bottomMenuButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomMenuButton = bottomMenuButton;
    }

    @NonNull
    public static BottomMenuButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BottomMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BottomMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout under root, attaching it only when attachToRoot is true, and casts
        // the binding that inflateInternal returns to this type.
        return (BottomMenuButtonBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cineditor_bottom_menu_button, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static BottomMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same as the overload above but with no parent, so the inflated root is detached and gets
        // no layout params from a parent.
        return (BottomMenuButtonBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cineditor_bottom_menu_button, null, false, component);
    }

    public static BottomMenuButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BottomMenuButtonBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds the binding for a view already inflated from this layout, with the layout id
        // telling ViewDataBinding which binding to create.
        return (BottomMenuButtonBinding) ViewDataBinding.bind(component, view, R.layout.cineditor_bottom_menu_button);
    }
}
