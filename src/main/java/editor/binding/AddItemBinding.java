/*
 * Binds an add-item layout to a WebtoonEditorViewModel and sends clicks on the inner container to
 * the view model's onAddClick. The constructor maps the views into five slots, passes the
 * description, icon, title and container to the superclass, and calls invalidateAll so the first
 * executeBindings attaches the listener. mDirtyFlags is read and written while holding the
 * binding's lock: 0x2 means a full rebind and 0x1 a new view model. The click callback looks up
 * the view model only when a click happens, so swapping the view model never requires the listener
 * to be rebound.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.webtoon.WebtoonEditorViewModel;
import com.navercorp.fennonia.core.view.SETextView;

public class AddItemBinding extends WebtoonAddImageBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnClickListener.Listener {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indices must match the casts in the three-argument constructor: slot 2 is the icon, 3
        // the title and 4 the description, while slots 0 and 1 are the root and inner container.
        sViewsWithIds.put(R.id.add_icon, 2);
        sViewsWithIds.put(R.id.add_title, 3);
        sViewsWithIds.put(R.id.add_description, 4);
    }

    public long mDirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout container2;

    @Nullable
    public final View.OnClickListener clickListener;

    public AddItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public AddItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (SETextView) bindings[4]
                , (ImageView) bindings[2]
                , (SETextView) bindings[3]
                , (ConstraintLayout) bindings[1]
        );
        this.container.setTag(null);
        this.container2 = (ConstraintLayout) bindings[0];
        this.container2.setTag(null);
        setRootTag(root);
        // Callback id 1 is the only one created, which is why _internalCallbackOnClick ignores its
        // sourceId.
        this.clickListener = new com.navercorp.android.fennonia.editor.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops any pending 0x1 bit, which loses nothing because
            // executeBindings acts only on 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false, telling the caller this layout does not declare it.
        if (BR.viewModel == variableId) {
            setViewModel((WebtoonEditorViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WebtoonEditorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only a full invalidation reattaches the listener; a view-model change alone (0x1) needs
        // nothing here.
        if ((dirtyFlags & 0x2L) != 0) {
            this.container.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Copied to a local once so the null check and the call see the same reference even if
        // setViewModel runs in between.
        com.navercorp.android.fennonia.editor.webtoon.WebtoonEditorViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onAddClick();
        }
    }
}
