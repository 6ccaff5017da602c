/*
 * Binds a number into a layout whose root is a text view. setCount stores the number, marks the
 * binding dirty and asks for a rebind, and executeBindings writes the number as text on the next
 * pass. The dirty flag is guarded by the binding's own lock and is shared by setCount,
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of se_my_moment_count_item, whose root text view shows the count variable.
 */
public class SeMyMomentCountItemBinding extends ViewDataBinding {
    private int mCount;
    /**
     * Starts true, so the first binding pass shows the count, which is 0 until setCount is called.
     */
    private boolean mDirty = true;

    protected SeMyMomentCountItemBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The count can be set only through setCount, so any variable id sent here is reported as
        // not handled.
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
            mDirty = false;
        }
        ((TextView) getRoot()).setText(String.valueOf(mCount));
    }

    @NonNull
    public static SeMyMomentCountItemBinding bind(@NonNull View view) {
        return new SeMyMomentCountItemBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
