package com.nhn.android.kin.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base for the item_group_mini_text row. It has no bindable variables and only exposes three views
 * as fields.
 */
public abstract class ItemGroupMiniTextBinding extends ViewDataBinding {
    /**
     * The root LinearLayout of the row.
     */
    @NonNull
    public final LinearLayout itemMiniLayout;

    @NonNull
    public final TextView message;

    /**
     * Filled from binding slot 1, while message comes from slot 2. The constructor takes them in
     * the reverse order.
     */
    @NonNull
    public final TextView messageUserNickname;

    /**
     * Arguments must come in the order layout, message, nickname. Swapping the two TextViews would
     * compile and bind the wrong views.
     */
    public ItemGroupMiniTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout itemMiniLayout, TextView message, TextView messageUserNickname
    ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.itemMiniLayout = itemMiniLayout;
        this.message = message;
        this.messageUserNickname = messageUserNickname;
    }

    /**
     * This Binding instance is created from the above data-bound layout containing the root tag and
     * the _children data-bound tags.
     * @param view The root View of the inflated layout
     * @param bindingComponent The data binding bindingComponent (or null to use just the default)
     * @return the inflated ItemGroupMiniTextBinding or null if the layout hasn't been
     *      data-bound (note: it should be data-bound.)
     */
    @Deprecated
    public static ItemGroupMiniTextBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Returns null when the view has no binding tag. Casting null passes without error.
        return (ItemGroupMiniTextBinding)bind(bindingComponent, view, R.layout.item_group_mini_text);
    }

    /**
     * This Binding instance is created from the above data-bound layout containing the root tag and
     * the _children data-bound tags.
     * This auto-selects the bindingComponent to use. You can use the bind_ method if you want to
     * specify a custom bindingComponent.
     * @param view The root View of the inflated layout
     * @return the inflated ItemGroupMiniTextBinding or null if the layout hasn't been
     *      data-bound (note: it should be data-bound.)
     */
    public static ItemGroupMiniTextBinding bind(@NonNull View view) {
        // Delegates with the registered default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout of this Binding using the given bindingComponent.
     * @param inflater The LayoutInflater used to inflate the Binding instance.
     * @param parent  Optional view to be the parent of the generated hierarchy (if attachToParent
     *                is true).
     * @param attachToParent Whether the inflated hierarchy should be attached to the
     *                parent parameter.
     * @param bindingComponent The data binding bindingComponent (or null to use just the default)
     * @return the inflated ItemGroupMiniTextBinding
     */
    @Deprecated
    @NonNull
    public static ItemGroupMiniTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // The layout is item_group_mini_text. The cast fails if the inflated binding is of another
        // class.
        return (ItemGroupMiniTextBinding)ViewDataBinding
            .inflateInternal(inflater, R.layout.item_group_mini_text, parent, attachToParent, bindingComponent);
    }

    /**
     * This Binding instance is created from the above data-bound layout containing the root tag and
     * the _children data-bound tags.
     * This auto-selects the bindingComponent to use. You can use the inflate_ method if you want to
     * specify a custom bindingComponent.
     * @param inflater The LayoutInflater used to inflate the Binding instance.
     * @param parent  Optional view to be the parent of the generated hierarchy (if attachToParent
     *                is true).
     * @param attachToParent Whether the inflated hierarchy should be attached to the
     *                parent parameter. If false, parent is only used to create the
     *                correct subclass of LayoutParams for the root view in the XML.
     * @return the inflated ItemGroupMiniTextBinding
     */
    @NonNull
    public static ItemGroupMiniTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Delegates with the registered default component, which may be null.
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout of this Binding without a parent, using the given bindingComponent.
     * @param inflater The LayoutInflater used to inflate the Binding instance.
     * @param bindingComponent The data binding bindingComponent (or null to use just the default)
     * @return the inflated ItemGroupMiniTextBinding
     */
    @Deprecated
    @NonNull
    public static ItemGroupMiniTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the root's XML layout params are not resolved against a container.
        return (ItemGroupMiniTextBinding)ViewDataBinding
            .inflateInternal(inflater, R.layout.item_group_mini_text, null, false, bindingComponent);
    }

    /**
     * This Binding instance is created from the above data-bound layout containing the root tag and
     * the _children data-bound tags.
     * This auto-selects the bindingComponent to use. You can use the inflate_ method if you want to
     * specify a custom bindingComponent.
     * @param inflater The LayoutInflater used to inflate the Binding instance.
     * @return the inflated ItemGroupMiniTextBinding
     */
    @NonNull
    public static ItemGroupMiniTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component and no parent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

}
