/*
 * Declares the binding type for the se_chateditor_message_item_owner_not layout, with the same
 * five view handles and two listener variables as the owner item binding. Setters are left to the
 * subclass, which stores each listener and asks for a rebind. The inflate and bind helpers pass
 * this layout id to ViewDataBinding and cast the result to this type. The overloads without a
 * component use DataBindingUtil's default.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class SeChateditorMessageItemOwnerNotBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView btnDeleteBubble;
    @NonNull
    public final SEEditText content;
    @NonNull
    public final ConstraintLayout messageRoot;
    @NonNull
    public final ConstraintLayout messageWrapper;
    @NonNull
    public final SETextView name;
    /**
     * Holds the last value given to setOnInputEnterListener, and is null until then.
     * getOnInputEnterListener returns it unchanged.
     */
    @Bindable
    public OnInputEnterListener mOnInputEnterListener;
    /**
     * Holds the last value given to setOnReachMaxLengthListener, and is null until then.
     */
    @Bindable
    public OnReachMaxLengthListener mOnReachMaxLengthListener;

    /**
     * The view arguments are kept as passed. _localFieldCount is the number of observed fields
     * handed to ViewDataBinding.
     */
    public SeChateditorMessageItemOwnerNotBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView btnDeleteBubble,
            SEEditText content, ConstraintLayout messageRoot, ConstraintLayout messageWrapper,
            SETextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDeleteBubble = btnDeleteBubble;
        this.content = content;
        this.messageRoot = messageRoot;
        this.messageWrapper = messageWrapper;
        this.name = name;
    }

    public abstract void setOnInputEnterListener(@Nullable OnInputEnterListener onInputEnterListener);

    @Nullable
    public OnInputEnterListener getOnInputEnterListener() {
        return mOnInputEnterListener;
    }

    /**
     * In SeChateditorMessageItemOwnerNotBindingImpl, this setter stores the value and sets a dirty
     * bit that leaves the view untouched, because the installed callbacks read this field on each
     * event.
     */
    public abstract void setOnReachMaxLengthListener(@Nullable OnReachMaxLengthListener onReachMaxLengthListener);

    @Nullable
    public OnReachMaxLengthListener getOnReachMaxLengthListener() {
        return mOnReachMaxLengthListener;
    }

    /**
     * attachToRoot true adds the inflated view to root. Pass false when the caller attaches it
     * later.
     */
    @NonNull
    public static SeChateditorMessageItemOwnerNotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeChateditorMessageItemOwnerNotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SeChateditorMessageItemOwnerNotBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_chateditor_message_item_owner_not, root, attachToRoot, component);
    }

    /**
     * Uses no parent and does not attach, so no parent layout parameters are applied to the root
     * view.
     */
    @NonNull
    public static SeChateditorMessageItemOwnerNotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeChateditorMessageItemOwnerNotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (SeChateditorMessageItemOwnerNotBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_chateditor_message_item_owner_not, null, false, component);
    }

    /**
     * Binds a view that was already inflated from the owner-not layout, using the default
     * component.
     */
    public static SeChateditorMessageItemOwnerNotBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeChateditorMessageItemOwnerNotBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view came from se_chateditor_message_item_owner_not.
        return (SeChateditorMessageItemOwnerNotBinding) ViewDataBinding.bind(component, view, R.layout.se_chateditor_message_item_owner_not);
    }
}
