/*
 * Concrete binding for the web view layout. The web view is found by its id through viewsWithIds,
 * which maps R.id.sticker_web_view to index 1, while the root sits at index 0. With no variables,
 * a binding pass only clears the dirty mask, and setVariable reports true for any id.
 */
package sticker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sticker.naver.com.nsticker.R;

public class StickerWebViewBindingImpl2 extends StickerWebViewBinding2  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.sticker_web_view, 1);
    }

    public long dirtyFlags = -1;

    public StickerWebViewBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 2 covers the root at index 0 and the web view at index 1.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    public StickerWebViewBindingImpl2(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.webkit.WebView) bindings[1]
        );

        // Only the root's tag is cleared here; the web view was located by id.
        this.rootContainer.setTag(null);
        setRootTag(root);
        // Marks the 0x1 bit so hasPendingBindings reports true until the first pass clears it.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // this layout has no bound variables, so there is nothing to apply
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this class sets; it just shows that a pass is pending.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without storing the value, so callers cannot tell an unknown
        // id from one that was accepted.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout has no observable fields, so no field change asks for a rebind.
        return false;
    }

}
