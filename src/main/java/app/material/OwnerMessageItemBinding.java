/*
 * Abstract binding for the se_chat_component_message_item_owner layout, exposing its avatar image,
 * content text and name text views as final fields set by the constructor. The inflate overloads
 * pass the default binding component from DataBindingUtil to inflateInternal, and bind wraps a
 * view already inflated from this layout. The library builds the binding registered for the layout
 * id, and each static method casts the result to this type.
 */
package app.material;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.core.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class OwnerMessageItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final SETextView contentView;
    @NonNull
    public final SETextView nameView;

    /**
     * The subclass passes the views in the order avatar, content, name. Its localFieldCount of 0
     * means no observable is tracked.
     */
    public OwnerMessageItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView avatarImage, SETextView contentView, SETextView nameView) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.contentView = contentView;
        this.nameView = nameView;
    }

    @NonNull
    public static OwnerMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflateInternal(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OwnerMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A non-null root supplies layout params to the new view even when attachToRoot is false.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OwnerMessageItemBinding inflateInternal(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (OwnerMessageItemBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.se_chat_component_message_item_owner
                , root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static OwnerMessageItemBinding inflateInternal(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same as the four-argument form with no parent and no attaching.
        return (OwnerMessageItemBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.se_chat_component_message_item_owner
                , null, false, bindingComponent);
    }

    /**
     * Does not inflate; root must come from se_chat_component_message_item_owner.
     */
    public static OwnerMessageItemBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OwnerMessageItemBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        // The cast holds only when the layout id maps to a binding of this type.
        return (OwnerMessageItemBinding) ViewDataBinding.bind(bindingComponent, root,
                R.layout.se_chat_component_message_item_owner);
    }
}
