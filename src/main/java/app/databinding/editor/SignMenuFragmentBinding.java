/*
 * Declares the typed binding for the sign menu layout. It keeps the bottom menu, a label and a
 * control image along with the bindable view model, and exposes static inflate and bind helpers.
 * Every inflate overload ends in ViewDataBinding.inflateInternal and every bind overload in
 * ViewDataBinding.bind, each with R.layout.cineditor_fragment_menu_sign. The overloads without a
 * component fill in DataBindingUtil.getDefaultComponent. setViewModel is abstract and is
 * implemented by the concrete binding class.
 */
package app.databinding.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.cineditor.R;
import com.navercorp.cineditor.presentation.menu.BottomMenuView;
import com.navercorp.cineditor.presentation.menu.sign.SignMenuViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SignMenuFragmentBinding extends ViewDataBinding {
    @Bindable
    public SignMenuViewModel viewModel;
    @NonNull
    public final BottomMenuView bottomMenu;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final ImageView signControlImage;

    /**
     * Arguments arrive in layout naming and are stored under new names: bottomToolbar becomes
     * bottomMenu, btnImageLabel becomes labelText and ivSignControl becomes signControlImage.
     * Callers must pass them in this order.
     */
    public SignMenuFragmentBinding(final Object _bindingComponent, final View _root, final int _localFieldCount, final BottomMenuView bottomToolbar, final TextView btnImageLabel, final ImageView ivSignControl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomMenu = bottomToolbar;
        this.labelText = btnImageLabel;
        this.signControlImage = ivSignControl;
    }

    @Nullable
    public SignMenuViewModel getViewModel() {
        return this.viewModel;
    }

    @NonNull
    public static SignMenuFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
        // Forwards through the deprecated two-argument overload, which inflates with a null parent
        // and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SignMenuFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SignMenuFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.cineditor_fragment_menu_sign, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SignMenuFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.cineditor_fragment_menu_sign, null, false, component);
    }

    public static SignMenuFragmentBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SignMenuFragmentBinding bind(@NonNull final View view, @Nullable final Object component) {
        // Wraps a view already inflated from this layout rather than inflating a new one.
        return (SignMenuFragmentBinding) ViewDataBinding.bind(component, view, R.layout.cineditor_fragment_menu_sign);
    }

    public abstract void setViewModel(@Nullable final SignMenuViewModel p0);
}
