package app.material;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import annotations.NonNull2;
import annotations.Nullable2;

/**
 * Abstract binding for material_shopping_base. Setters are left to the implementation, and getters
 * return the stored values.
 */
public abstract class MaterialShoppingBaseBinding extends ViewDataBinding {
    @NonNull2
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull2
    public final android.widget.ImageButton deleteButton;
    @NonNull2
    public final android.view.View divider;
    @NonNull2
    public final com.navercorp.fennonia.core.view.SETextView titleView;
    /**
     * These fields are written by the setters and read directly by the getters and by a bind pass.
     */
    @Bindable
    public java.lang.String mTitle;
    @Bindable
    public java.lang.String mSubtitle;
    @Bindable
    public java.lang.String mDescription;
    @Bindable
    public java.lang.String mPrice;
    @Bindable
    public java.lang.Integer mCount;
    @Bindable
    public java.lang.Boolean mVisible;
    @Bindable
    public java.lang.Boolean mEnabled;
    @NonNull2
    public final MaterialItemThumbnailBinding thumbnailBinding;

    /**
     * Arguments are positional. A subclass must pass root layout, delete button, divider,
     * thumbnail and title in exactly this order.
     */
    public MaterialShoppingBaseBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.ImageButton deleteButton
        , android.view.View divider
        , MaterialItemThumbnailBinding thumbnailBinding
        , com.navercorp.fennonia.core.view.SETextView titleView
    ) {
        // _localFieldCount sizes the observed-field slots for included bindings.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.deleteButton = deleteButton;
        this.divider = divider;
        this.titleView = titleView;
        this.thumbnailBinding = thumbnailBinding;
    }
    public abstract void setTitle(@Nullable2 java.lang.String Title);
    @Nullable2
    public java.lang.String getTitle() {
        return mTitle;
    }
    public abstract void setSubtitle(@Nullable2 java.lang.String Subtitle);
    @Nullable2
    public java.lang.String getSubtitle() {
        return mSubtitle;
    }
    public abstract void setDescription(@Nullable2 java.lang.String Description);
    @Nullable2
    public java.lang.String getDescription() {
        return mDescription;
    }
    public abstract void setPrice(@Nullable2 java.lang.String Price);
    @Nullable2
    public java.lang.String getPrice() {
        return mPrice;
    }
    public abstract void setCount(@Nullable2 java.lang.Integer Count);
    @Nullable2
    public java.lang.Integer getCount() {
        return mCount;
    }
    public abstract void setVisible(@Nullable2 java.lang.Boolean Visible);
    @Nullable2
    public java.lang.Boolean getVisible() {
        return mVisible;
    }
    public abstract void setEnabled(@Nullable2 java.lang.Boolean Enabled);
    @Nullable2
    public java.lang.Boolean getEnabled() {
        return mEnabled;
    }
    @NonNull2
    public static MaterialShoppingBaseBinding inflate(@NonNull2 android.view.LayoutInflater inflater, @Nullable2 android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent set on DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull2
    public static MaterialShoppingBaseBinding inflate(@NonNull2 android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull2
    @Deprecated
    public static MaterialShoppingBaseBinding inflate(@NonNull2 android.view.LayoutInflater inflater, @Nullable2 android.view.ViewGroup root, boolean attachToRoot, @Nullable2 java.lang.Object component) {
        // The cast holds only if this layout resource is bound to a subclass of this type.
        return (MaterialShoppingBaseBinding)inflateInternal(inflater, com.navercorp.fennonia.core.R.layout.material_shopping_base, root, attachToRoot, component);
    }
    @NonNull2
    @Deprecated
    public static MaterialShoppingBaseBinding inflate(@NonNull2 android.view.LayoutInflater inflater, @Nullable2 java.lang.Object component) {
        return (MaterialShoppingBaseBinding)inflateInternal(inflater, com.navercorp.fennonia.core.R.layout.material_shopping_base, null, false, component);
    }
    public static MaterialShoppingBaseBinding bind(@NonNull2 android.view.View view) {
        // view must be the root of an inflated material_shopping_base layout.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MaterialShoppingBaseBinding bind(@NonNull2 android.view.View view, @Nullable2 java.lang.Object component) {
        return (MaterialShoppingBaseBinding)ViewDataBinding.bind(component, view, com.navercorp.fennonia.core.R.layout.material_shopping_base);
    }
}
