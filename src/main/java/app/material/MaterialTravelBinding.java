/*
 * Declares a data-binding class for the material_travel_base layout. It holds final references to
 * the layout's views and fields for its bindable variables. The static inflate and bind overloads
 * resolve that layout through ViewDataBinding and cast the result to this type. The overloads
 * without a component argument fill in DataBindingUtil's default component. The getters read the
 * fields directly, while the setters are abstract, so how a value reaches the views depends on the
 * implementing subclass.
 */
package app.material;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.navercorp.fennonia.core.R;

public abstract class MaterialTravelBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    public final android.widget.ImageButton deleteButton;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final LinearLayout buttonContainer;
    @NonNull
    public final MaterialItemThumbnailBinding contentBinding;
    @NonNull
    public final com.navercorp.fennonia.core.view.SETextView titleView;
    @NonNull
    public final com.navercorp.fennonia.core.view.SETextView subtitleView;
    @NonNull
    public final LinearLayout container;
    /**
     * Backing fields for the bindable variables; each getter below returns its field unchanged,
     * and nothing in this class writes them except through subclass setter implementations.
     */
    @Bindable
    public Boolean mNpayEnabled;
    @Bindable
    public String mTitle;
    @Bindable
    public String mDescription;
    @Bindable
    public String mSubtitle;
    @Bindable
    public Integer mMaxLines;
    @Bindable
    public String mLabel;
    @Bindable
    public String mFooter;
    @Bindable
    public String mCaption;
    @Bindable
    public String mHint;
    @Bindable
    public Boolean mSelected;


    /**
     * The view references are assigned once here and are final, so a binding always points at the
     * views it was built with; _localFieldCount tells the base class how many observable fields it
     * tracks.
     */
    public MaterialTravelBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.constraintlayout.widget.ConstraintLayout root,
            android.widget.ImageButton deleteButton,
            android.view.View divider,
            LinearLayout buttonContainer,
            MaterialItemThumbnailBinding contentBinding,
            com.navercorp.fennonia.core.view.SETextView titleView,
            com.navercorp.fennonia.core.view.SETextView subtitleView,
            LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.deleteButton = deleteButton;
        this.divider = divider;
        this.buttonContainer = buttonContainer;
        this.contentBinding = contentBinding;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.container = container;
    }

    @NonNull
    public
    static MaterialTravelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component, so both the
        // non-deprecated and the deprecated paths end in the same inflateInternal call.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public
    static MaterialTravelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public
    static MaterialTravelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates material_travel_base under the given parent; the cast holds only if that layout
        // resolves to a binding of this class.
        return (MaterialTravelBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.material_travel_base, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public
    static MaterialTravelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passing a null parent with attachToRoot false leaves the inflated view detached, so the
        // caller must add binding.getRoot() to a hierarchy itself.
        return (MaterialTravelBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.material_travel_base, null, false, bindingComponent);
    }

    public static MaterialTravelBinding bind(@NonNull View view) {
        // Binds an existing view that was already inflated from material_travel_base instead of
        // inflating a new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MaterialTravelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Looks up the binding for the view using the material_travel_base layout id.
        return (MaterialTravelBinding) bind(bindingComponent, view, R.layout.material_travel_base);
    }

    /**
     * The setters are abstract, so a subclass decides how a new value is stored and when the views
     * are refreshed.
     */
    public abstract void setFooter(@Nullable String Footer);

    @Nullable
    public String getLabel() {
        return mLabel;
    }

    @Nullable
    public String getDescription() {
        return mDescription;
    }

    @Nullable
    public String getHint() {
        return mHint;
    }

    @Nullable
    public Boolean getSelected() {
        return mSelected;
    }

    @Nullable
    public String getCaption() {
        return mCaption;
    }

    @Nullable
    public String getFooter() {
        return mFooter;
    }

    @Nullable
    public String getSubtitle() {
        return mSubtitle;
    }

    @Nullable
    public Boolean getNpayEnabled() {
        return mNpayEnabled;
    }

    abstract public void setCaption(@Nullable String Caption);

    abstract public void setHint(@Nullable String Hint);

    abstract public void setSelected(@Nullable Boolean Selected);

    abstract public void setLabel(@Nullable String Label);

    abstract public void setSubtitle(@Nullable String Subtitle);

    abstract public void setDescription(@Nullable String Description);

    abstract public void setNpayEnabled(@Nullable Boolean NpayEnabled);

    @Nullable
    public Integer getMaxLines() {
        return mMaxLines;
    }

    abstract public void setTitle(@Nullable String Title);

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    abstract public void setMaxLines(@Nullable Integer MaxLines);
}
