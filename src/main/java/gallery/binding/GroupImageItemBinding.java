/*
 * Declares the typed binding for the se_gp_group_image_item layout, which exposes four views: the
 * preview button, the deleted-state holder, the cell image and the selected border. It declares no
 * bindable variables, so callers set any state directly on these fields. The static inflate and
 * bind factories go through ViewDataBinding with that layout, and the overloads that are not
 * deprecated supply DataBindingUtil's default component.
 */
package gallery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.Resources2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class GroupImageItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView previewButton;

    @NonNull
    public final LinearLayout deletedHolder;

    @NonNull
    public final ImageView cellImage;

    @NonNull
    public final View selectedBorder;

    /**
     * Views arrive in the order the concrete subclass pulls them out of its mapped slot array;
     * this constructor only stores them.
     */
    public GroupImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView previewButton
            , LinearLayout deletedHolder
            , ImageView cellImage
            , View selectedBorder
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.previewButton = previewButton;
        this.deletedHolder = deletedHolder;
        this.cellImage = cellImage;
        this.selectedBorder = selectedBorder;
    }

    /**
     * Inflates with no parent and does not attach; use the overload that takes a ViewGroup when
     * the parent's layout params are needed.
     */
    @NonNull
    @Deprecated
    public static GroupImageItemBinding inflate(@NonNull LayoutInflater _inflater, @Nullable Object __bindingComponent) {
        return ViewDataBinding.<GroupImageItemBinding>inflateInternal(_inflater, Resources2.layout.se_gp_group_image_item, null, false, __bindingComponent);
    }

    @NonNull
    @Deprecated
    public static GroupImageItemBinding inflate(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _root, boolean attachToRoot, @Nullable Object __bindingComponent) {
        return ViewDataBinding.<GroupImageItemBinding>inflateInternal(_inflater, Resources2.layout.se_gp_group_image_item, _root, attachToRoot, __bindingComponent);
    }

    @NonNull
    public static GroupImageItemBinding inflate(@NonNull LayoutInflater _inflater) {
        return inflate(_inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GroupImageItemBinding inflate(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _root, boolean attachToRoot) {
        return inflate(_inflater, _root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Attaches to a view that has already been inflated; the cast requires that view to come from
     * se_gp_group_image_item.
     */
    @Deprecated
    public static GroupImageItemBinding bind(@NonNull View _root, @Nullable Object __bindingComponent) {
        return (GroupImageItemBinding) ViewDataBinding.bind(__bindingComponent, _root, Resources2.layout.se_gp_group_image_item);
    }

    public static GroupImageItemBinding bind(@NonNull View _root) {
        return bind(_root, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

}
