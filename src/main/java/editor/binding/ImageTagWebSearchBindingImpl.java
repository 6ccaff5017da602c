/*
 * Binds a WebSearchItemViewModel to the image-tag web search layout by passing it to an included
 * web-item binding as its item. The layout maps four views: the root, the included binding, a
 * progress container and an empty-state text. Setters and change callbacks set bits in mDirtyFlags
 * under a lock and request a rebind. executeBindings then snapshots and clears the mask and pushes
 * only what changed. The included binding is invalidated, given the lifecycle owner and executed
 * together with this one.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.imagetag.search.web.WebSearchItemViewModel;
import com.navercorp.fennonia.core.view.SETextView;

public class ImageTagWebSearchBindingImpl extends ImageTagWebSearchBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The included web-item layout sits in binding slot 1, and the views with ids take slots 2
        // (progress) and 3 (empty text). That makes four slots with the root at 0, matching the
        // count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"se_image_tag_web_item"},
            new int[] {1}, 
            new int[] {R.layout.se_image_tag_web_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress, 2);
        sViewsWithIds.put(R.id.empty_text, 3);
    }
    @NonNull
    public final ConstraintLayout root;

    public ImageTagWebSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ImageTagWebSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast into the superclass's view fields. The local field count of 1 covers the
        // one observed field: the included webResult binding at local id 0.
        super(bindingComponent, root, 1
            , (SETextView) bindings[3]
            , (SELoadingContainerView) bindings[2]
            , (ImageTagWebItemBinding) bindings[1]
            );
        this.root = (ConstraintLayout) bindings[0];
        // Clears the tag the layout used to mark this view for binding lookup.
        this.root.setTag(null);
        // Links the included binding to this one as its containing binding.
        setContainedBinding(this.webResultView);
        setRootTag(root);
        // Resets the mask to the all-bindings bit, so the first executeBindings pushes every
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the all-bindings bit. It is assigned rather than ORed because it already
                // covers the 0x1 and 0x2 bits for executeBindings.
                mDirtyFlags = 0x4L;
        }
        webResultView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so callers see the pair as one unit.
        if (webResultView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false to tell the caller this layout
        // does not own that variable.
        if (BR.viewModel == variableId) {
            setViewModel((WebSearchItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WebSearchItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 marks a new view model. executeBindings tests 0x6, so either this bit or a full
            // invalidation passes the model on to the included binding.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        webResultView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included webResult binding, the only id handled; any other
                // id returns false.
                return onChangeWebResult((ImageTagWebItemBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeWebResult(ImageTagWebItemBinding object, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1. Any other field id returns false
        // without marking anything.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes that arrive during binding set fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WebSearchItemViewModel viewModel = mViewModel;
        // Example: after setViewModel alone the mask is 0x2, and 0x2 & 0x6 != 0, so the item is
        // set. A webResult-only change (0x1) gives 0x1 & 0x6 == 0 and skips it.
        if ((dirtyFlags & 0x6L) != 0) {
            this.webResultView.setItem(viewModel);
        }
        // The included binding runs its own pending bindings here, after its item was updated
        // above.
        executeBindingsOn(webResultView);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): webResult
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): all bindings
    flag mapping end*/
}
