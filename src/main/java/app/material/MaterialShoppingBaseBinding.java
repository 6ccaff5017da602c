/*
 * Defines the abstract binding for the material_shopping_base layout. It holds final references to
 * its root layout, delete button, divider, title view and included thumbnail binding, plus seven
 * bindable values with plain getters and abstract setters. Static inflate and bind methods create
 * a binding from the layout or attach one to an existing view, using DataBindingUtil's default
 * component when none is passed. A concrete subclass supplies change tracking and writes the
 * values to the views.
 */
package app.material;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class MaterialShoppingBaseBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageButton deleteButton;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final com.navercorp.fennonia.core.view.SETextView titleView;
    /**
     * The bindable fields are public and are written only by subclass setters in practice. Each
     * getter returns the last stored value, or null before any set.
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
    @NonNull
    public final MaterialItemThumbnailBinding thumbnailBinding;

    /**
     * Stores the five view and binding references it receives and nothing else. _localFieldCount
     * is handed to ViewDataBinding as the number of observed local fields.
     */
    public MaterialShoppingBaseBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.ImageButton deleteButton
        , android.view.View divider
        , MaterialItemThumbnailBinding thumbnailBinding
        , com.navercorp.fennonia.core.view.SETextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.deleteButton = deleteButton;
        this.divider = divider;
        this.titleView = titleView;
        this.thumbnailBinding = thumbnailBinding;
    }
    public abstract void setTitle(@Nullable java.lang.String Title);
    @Nullable
    public java.lang.String getTitle() {
        return mTitle;
    }
    public abstract void setSubtitle(@Nullable java.lang.String Subtitle);
    @Nullable
    public java.lang.String getSubtitle() {
        return mSubtitle;
    }
    public abstract void setDescription(@Nullable java.lang.String Description);
    @Nullable
    public java.lang.String getDescription() {
        return mDescription;
    }
    public abstract void setPrice(@Nullable java.lang.String Price);
    @Nullable
    public java.lang.String getPrice() {
        return mPrice;
    }
    public abstract void setCount(@Nullable java.lang.Integer Count);
    @Nullable
    public java.lang.Integer getCount() {
        return mCount;
    }
    public abstract void setVisible(@Nullable java.lang.Boolean Visible);
    @Nullable
    public java.lang.Boolean getVisible() {
        return mVisible;
    }
    public abstract void setEnabled(@Nullable java.lang.Boolean Enabled);
    @Nullable
    public java.lang.Boolean getEnabled() {
        return mEnabled;
    }
    @NonNull
    public static MaterialShoppingBaseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in the default DataBindingComponent and delegates to the four-argument inflate.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MaterialShoppingBaseBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MaterialShoppingBaseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // inflateInternal inflates material_shopping_base and returns the binding for its root.
        // The cast relies on that layout resolving to a subclass of this type.
        return (MaterialShoppingBaseBinding)inflateInternal(inflater, com.navercorp.fennonia.core.R.layout.material_shopping_base, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static MaterialShoppingBaseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        // A null parent with attachToRoot false returns a detached view whose root has no parent
        // layout params.
        return (MaterialShoppingBaseBinding)inflateInternal(inflater, com.navercorp.fennonia.core.R.layout.material_shopping_base, null, false, component);
    }
    public static MaterialShoppingBaseBinding bind(@NonNull android.view.View view) {
        // Binds an already inflated view with the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MaterialShoppingBaseBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        // ViewDataBinding.bind looks up or creates the binding for this view, using the layout id
        // to choose the binding class.
        return (MaterialShoppingBaseBinding)ViewDataBinding.bind(component, view, com.navercorp.fennonia.core.R.layout.material_shopping_base);
    }
}
