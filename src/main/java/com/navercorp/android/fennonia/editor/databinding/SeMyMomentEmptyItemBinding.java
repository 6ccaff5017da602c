/*
 * Binds a message string into a layout whose root is a text view. setMessage stores the string,
 * marks the binding dirty and requests a rebind, and executeBindings writes it on the next pass.
 * The setter, invalidateAll, hasPendingBindings and executeBindings share the dirty flag under the
 * binding's lock.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of se_my_moment_empty_item, whose root text view shows the message variable.
 */
public class SeMyMomentEmptyItemBinding extends ViewDataBinding {
    private String mMessage;
    private boolean mDirty = true;

    protected SeMyMomentEmptyItemBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the text is written, so a setMessage that lands during
            // the write marks the binding dirty again and is shown on the next pass.
            mDirty = false;
        }
        ((TextView) getRoot()).setText(mMessage);
    }

    @NonNull
    public static SeMyMomentEmptyItemBinding bind(@NonNull View view) {
        return new SeMyMomentEmptyItemBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
