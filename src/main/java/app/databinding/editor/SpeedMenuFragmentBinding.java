/*
 * Declares the typed binding for the speed menu layout, holding the bottom menu, the speed
 * seekbar, the speed text and the bindable view model. Its static helpers either inflate
 * R.layout.cineditor_fragment_menu_speed through ViewDataBinding.inflateInternal, or wrap an
 * existing view of that layout through ViewDataBinding.bind. Overloads that take no component use
 * DataBindingUtil.getDefaultComponent. setViewModel is abstract, so storing the model and
 * scheduling a rebind are left to the concrete class.
 */
package app.databinding.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.cineditor.R;
import com.navercorp.cineditor.common.widget.CineditorSeekbar;
import com.navercorp.cineditor.presentation.menu.BottomMenuView;
import com.navercorp.cineditor.presentation.menu.speed.SpeedMenuViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SpeedMenuFragmentBinding extends ViewDataBinding {
    @Bindable
    public SpeedMenuViewModel viewModel;
    @NonNull
    public final BottomMenuView bottomMenu;
    @NonNull
    public final CineditorSeekbar speedSeekbar;
    @NonNull
    public final TextView speedText;

    /**
     * Fields are set from arguments given in this fixed order: bottomToolbar becomes bottomMenu,
     * speedSeekbar keeps its name and tvSpeed becomes speedText.
     */
    public SpeedMenuFragmentBinding(final Object _bindingComponent, final View _root, final int _localFieldCount, final BottomMenuView bottomToolbar, final CineditorSeekbar speedSeekbar, final TextView tvSpeed) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomMenu = bottomToolbar;
        this.speedSeekbar = speedSeekbar;
        this.speedText = tvSpeed;
    }

    @Nullable
    public SpeedMenuViewModel getViewModel() {
        return this.viewModel;
    }

    @NonNull
    public static SpeedMenuFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with a null parent and without attaching, via the deprecated overload that
        // takes a component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SpeedMenuFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SpeedMenuFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.cineditor_fragment_menu_speed, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SpeedMenuFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.cineditor_fragment_menu_speed, null, false, component);
    }

    public static SpeedMenuFragmentBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SpeedMenuFragmentBinding bind(@NonNull final View view, @Nullable final Object component) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (SpeedMenuFragmentBinding) ViewDataBinding.bind(component, view, R.layout.cineditor_fragment_menu_speed);
    }

    public abstract void setViewModel(@Nullable final SpeedMenuViewModel p0);
}
