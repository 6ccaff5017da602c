/*
 * Binds the writer modifier screen. mapBindings fills a nine-slot array with the CardView root at
 * slot 0 and the eight id-bearing views at the slots listed in sViewsWithIds. The constructor
 * passes those views to the parent in its parameter order. setVariable routes the view model id to
 * setViewModel, which only stores the reference. After construction the dirty flag is set, and
 * executeBindings just clears it, because it reads no variables.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeChateditorWriterModifierFragmentBindingImpl extends SeChateditorWriterModifierFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must agree with the indices read in the private constructor. For
        // example, add_btn at slot 4 becomes the parent's addBtn.
        sViewsWithIds.put(R.id.top_container, 1);
        sViewsWithIds.put(R.id.count_label, 2);
        sViewsWithIds.put(R.id.writer_count, 3);
        sViewsWithIds.put(R.id.add_btn, 4);
        sViewsWithIds.put(R.id.writers, 5);
        sViewsWithIds.put(R.id.bottom_container, 6);
        sViewsWithIds.put(R.id.cancel_btn, 7);
        sViewsWithIds.put(R.id.done_btn, 8);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView rootLayout;

    public SeChateditorWriterModifierFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SeChateditorWriterModifierFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its view type. For example, bindings[5] is the writers RecyclerView
        // and bindings[1] is the ConstraintLayout header.
        super(bindingComponent, root, 0
            , (com.navercorp.fennonia.core.view.SETextView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[7]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[2]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.rootLayout = (androidx.cardview.widget.CardView) bindings[0];
        // Removes the layout marker from the card root so that setRootTag can record this binding
        // on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation. No shown code sets any other bit, so the flag
                // is either this value or 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view model id is known. Any other id is rejected by returning false.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.chat.writer.modify.WriterModifierViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.chat.writer.modify.WriterModifierViewModel ViewModel) {
        // Stores the reference without marking a dirty bit or calling requestRebind, so setting it
        // schedules no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags makes hasPendingBindings return false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
