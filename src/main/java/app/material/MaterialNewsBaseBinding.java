package app.material;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import annotations.NonNull2;
import annotations.Nullable2;

/**
 * Abstract binding for material_news_base. It holds the bindable values and the shared views, and
 * the concrete class decides which setters mark views dirty.
 */
public abstract class MaterialNewsBaseBinding extends ViewDataBinding {
    @NonNull2
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull2
    public final androidx.constraintlayout.widget.ConstraintLayout textLayout;
    @NonNull2
    public final android.widget.ImageButton deleteButton;
    @NonNull2
    public final android.widget.LinearLayout buttonContainer;
    @NonNull2
    public final com.navercorp.fennonia.core.view.SETextView subtitleView;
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
    public java.lang.Integer mColor;
    @NonNull2
    public final MaterialItemThumbnailBinding thumbnailBinding;

    /**
     * Arguments are positional and in a different order from the fields. A subclass must pass root
     * layout, delete button, thumbnail, button container, subtitle, title and text layout in
     * exactly this order, or views land in the wrong fields.
     */
    public MaterialNewsBaseBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.ImageButton deleteButton
        , MaterialItemThumbnailBinding thumbnailBinding
        , android.widget.LinearLayout buttonContainer
        , com.navercorp.fennonia.core.view.SETextView subtitleView
        , com.navercorp.fennonia.core.view.SETextView titleView
        , androidx.constraintlayout.widget.ConstraintLayout textLayout
    ) {
        // _localFieldCount sizes the observed-field slots, and the implementation passes 1 for the
        // thumbnail.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.deleteButton = deleteButton;
        this.buttonContainer = buttonContainer;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.textLayout = textLayout;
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
    public abstract void setColor(@Nullable2 java.lang.Integer Color);
    @Nullable2
    public java.lang.Integer getColor() {
        return mColor;
    }
    @NonNull2
    public static MaterialNewsBaseBinding inflate(@NonNull2 android.view.LayoutInflater inflater, @Nullable2 android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent set on DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull2
    public static MaterialNewsBaseBinding inflate(@NonNull2 android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull2
    @Deprecated
    public static MaterialNewsBaseBinding inflate(@NonNull2 android.view.LayoutInflater inflater, @Nullable2 android.view.ViewGroup root, boolean attachToRoot, @Nullable2 java.lang.Object component) {
        // The cast holds only if this layout resource is bound to a subclass of this type.
        return (MaterialNewsBaseBinding)inflateInternal(inflater, com.navercorp.fennonia.core.R.layout.material_news_base, root, attachToRoot, component);
    }
    @NonNull2
    @Deprecated
    public static MaterialNewsBaseBinding inflate(@NonNull2 android.view.LayoutInflater inflater, @Nullable2 java.lang.Object component) {
        return (MaterialNewsBaseBinding)inflateInternal(inflater, com.navercorp.fennonia.core.R.layout.material_news_base, null, false, component);
    }
    public static MaterialNewsBaseBinding bind(@NonNull2 android.view.View view) {
        // view must be the root of an inflated material_news_base layout.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MaterialNewsBaseBinding bind(@NonNull2 android.view.View view, @Nullable2 java.lang.Object component) {
        return (MaterialNewsBaseBinding)ViewDataBinding.bind(component, view, com.navercorp.fennonia.core.R.layout.material_news_base);
    }
}
