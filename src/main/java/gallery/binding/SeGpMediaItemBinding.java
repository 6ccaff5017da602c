/*
 * Base binding for the se_gp_media_item layout: it holds the checkbox frame, root layout and check
 * icon views plus two nullable bindable Integers, selectedIndex and selectedCount. Subclasses
 * implement the setters, and the static inflate and bind methods create or attach a binding for
 * that layout, using the default binding component unless one is given.
 */
package gallery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.Resources2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeGpMediaItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout checkboxFrame;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageView checkIcon;
    @Bindable
    public Integer selectedIndex;
    @Bindable
    public Integer selectedCount;

    /**
     * The views arrive already resolved from the subclass's mapBindings array, and the local field
     * count tells the base how many observable slots to track.
     */
    public SeGpMediaItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout checkboxFrame
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.ImageView checkIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkboxFrame = checkboxFrame;
        this.rootLayout = rootLayout;
        this.checkIcon = checkIcon;
    }

    /**
     * Implementations are expected to store the value and schedule a rebind; a null value is
     * allowed.
     */
    public abstract void setSelectedIndex(@Nullable Integer selectedIndex);

    @Nullable
    public Integer getSelectedIndex() {
        return selectedIndex;
    }
    public abstract void setSelectedCount(@Nullable Integer selectedCount);

    @Nullable
    public Integer getSelectedCount() {
        return selectedCount;
    }

    @NonNull
    public static SeGpMediaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SeGpMediaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (SeGpMediaItemBinding) ViewDataBinding.inflateInternal(inflater, Resources2.layout.se_gp_media_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SeGpMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SeGpMediaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent and attachToRoot false, the new view is not attached anywhere, and the
        // caller must add it.
        return (SeGpMediaItemBinding) ViewDataBinding.inflateInternal(inflater, Resources2.layout.se_gp_media_item, null, false, bindingComponent);
    }
    public static SeGpMediaItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SeGpMediaItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view is bound against se_gp_media_item; a view from another layout cannot be cast to
        // this type.
        return (SeGpMediaItemBinding)bind(bindingComponent, view, com.navercorp.fennonia.gallerypicker.ui.Resources2.layout.se_gp_media_item);
    }
}
