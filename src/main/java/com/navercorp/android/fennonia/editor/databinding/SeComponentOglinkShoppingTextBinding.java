/*
 * A data binding base for one OG-link shopping text layout: the root and the badge image view
 * arrive through the constructor and stay fixed, and the view model sits in a public bindable
 * field, with its setter left abstract for subclasses.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel;

/**
 * Base of the se_component_oglink_shopping_text binding (its impl is SeComponentOglinkShoppingTextBindingImpl):
 * the pay badge view and the OG-link view model.
 */
public abstract class SeComponentOglinkShoppingTextBinding extends ViewDataBinding {

    @NonNull
    public final ImageView npay;

    @Bindable
    public SEEditorOGLinkViewModel mViewModel;

    public SeComponentOglinkShoppingTextBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView npay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.npay = npay;
    }

    public abstract void setViewModel(@Nullable SEEditorOGLinkViewModel ViewModel);

    /**
     * Returns the field as it stands, so it is null until a model is assigned.
     */
    @Nullable
    public SEEditorOGLinkViewModel getViewModel() {
        return mViewModel;
    }
}
