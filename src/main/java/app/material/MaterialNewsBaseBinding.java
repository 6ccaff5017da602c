/*
 * Defines the abstract binding for the material_news_base layout. It holds final references to the
 * layout's views and to the included thumbnail binding, plus seven bindable values: four strings,
 * a count, a visibility flag and a color. Getters return the stored fields directly, but every
 * setter is abstract, so a concrete subclass decides how a change is recorded and written to the
 * views. Callers get an instance through the static inflate or bind methods, set values through
 * the setters, and ViewDataBinding applies them on its next binding pass.
 */
package app.material;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class MaterialNewsBaseBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout textLayout;
    @NonNull
    public final android.widget.ImageButton deleteButton;
    @NonNull
    public final android.widget.LinearLayout buttonContainer;
    @NonNull
    public final com.navercorp.fennonia.core.view.SETextView subtitleView;
    @NonNull
    public final com.navercorp.fennonia.core.view.SETextView titleView;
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
    @NonNull
    public final MaterialItemThumbnailBinding thumbnailBinding;

    /**
     * Receives views that the caller has already located and only stores the references. It sets
     * no tags and no values. _localFieldCount goes to ViewDataBinding as the number of observed
     * local fields.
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
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.deleteButton = deleteButton;
        this.buttonContainer = buttonContainer;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.textLayout = textLayout;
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
    public abstract void setColor(@Nullable java.lang.Integer Color);
    @Nullable
    public java.lang.Integer getColor() {
        return mColor;
    }
    @NonNull
    public static MaterialNewsBaseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Supplies the default DataBindingComponent from DataBindingUtil and delegates to the
        // four-argument form.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MaterialNewsBaseBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Same default-component delegation, for the form that inflates without a parent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MaterialNewsBaseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // inflateInternal inflates material_news_base and returns the binding created for its
        // root. The cast holds as long as that layout resolves to a subclass of this type.
        return (MaterialNewsBaseBinding)inflateInternal(inflater, com.navercorp.fennonia.core.R.layout.material_news_base, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static MaterialNewsBaseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        // A null parent with attachToRoot false inflates a detached view, so the root gets no
        // layout params from a parent.
        return (MaterialNewsBaseBinding)inflateInternal(inflater, com.navercorp.fennonia.core.R.layout.material_news_base, null, false, component);
    }
    public static MaterialNewsBaseBinding bind(@NonNull android.view.View view) {
        // Attaches to a view that is already inflated, using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MaterialNewsBaseBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        // ViewDataBinding.bind returns the binding for an existing view of material_news_base. The
        // layout id is passed so the right binding class is chosen.
        return (MaterialNewsBaseBinding)ViewDataBinding.bind(component, view, com.navercorp.fennonia.core.R.layout.material_news_base);
    }
}
