/*
 * Connects the loading layout's views to their fields without binding any data. The constructor
 * finds nine views, the root plus eight found by id, and passes them to the parent. With no
 * variables and no observed fields, the dirty flags only get 0x1 from invalidateAll, and
 * executeBindings just clears them.
 */
package com.nhn.android.kin.call.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.AppResources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutGroupLoadingBindingImpl extends LayoutGroupLoadingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1–8 are filled by view id, and slot 0 holds the root, which is why the array size
        // below is 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.loading_background_image, 1);
        sViewsWithIds.put(AppResources.id.loading_user_label, 2);
        sViewsWithIds.put(AppResources.id.loading_image_profile, 3);
        sViewsWithIds.put(AppResources.id.entry_iv_loading, 4);
        sViewsWithIds.put(AppResources.id.loading_viewname, 5);
        sViewsWithIds.put(AppResources.id.fake_mainLeftTopLayout, 6);
        sViewsWithIds.put(AppResources.id.loading_close, 7);
        sViewsWithIds.put(AppResources.id.fake_bottom_navi, 8);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public LayoutGroupLoadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must match each view's type in the layout, or construction throws
     * ClassCastException; the 0 means no LiveData is observed.
     */
    private LayoutGroupLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[4]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[6]
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[7]
            , (AppCompatImageView) bindings[3]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[5]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag then stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    /**
     * No fields are observed, so no change ever leads to a rebind from here.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to bind; clearing the flags makes hasPendingBindings return false after the
     * first pass.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
