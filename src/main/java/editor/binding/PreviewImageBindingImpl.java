/*
 * Implements TemplateItemPartialBinding for a layout with a ConstraintLayout root and a preview
 * image. A click on the root is routed through mCallback1 to _internalCallbackOnClick. That method
 * reads the current click listener and view model at click time and calls the listener with the
 * model. Setting either variable ORs a bit into mDirtyFlags and requests a rebind. However,
 * executeBindings acts only on the full-rebind bit, which installs the root click listener.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.paging.PartialTemplate;
import app.paging.TemplateItem;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;


public class PreviewImageBindingImpl extends TemplateItemPartialBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 holds preview; slot 0 is the root.
        sViewsWithIds.put(EditorResources.EditorIds.preview, 1);
    }

    // 0x1: click listener changed, 0x2: view model changed, 0x4: full rebind
    public long mDirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public PreviewImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root layout at index 0 and preview at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));

    }

    public PreviewImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];

        this.rootLayout.setTag(null);
        setRootTag(root);
        // The source id 1 is passed back as sourceId on each click; _internalCallbackOnClick does
        // not read it.
        mCallback1 = new com.navercorp.android.fennonia.editor.generated.callback.OnClickListener(this, 1);
        // Sets the full-rebind bit, so the first executeBindings installs mCallback1 on the root.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // KEY_BACK selects the click listener and KEY_MEDIA_NEXT selects the view model; any other
        // id returns false without storing anything.
        if (KeyCodes.KEY_BACK == variableId) {
            setClickListener((Function1<TemplateItem, Unit>) variable);
        }
        else if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((PartialTemplate) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable Function1<TemplateItem, Unit> Click) {
        this.mClickListener = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property-change listeners are told about KEY_BACK, the same id setVariable uses for this
        // variable.
        notifyPropertyChanged(KeyCodes.KEY_BACK);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable PartialTemplate ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        // Example: after construction the flags are 0x4, and setting a model ORs in 0x2, giving
        // 0x6. The next executeBindings sees bit 0x4 and attaches the click listener.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so a setter running during the pass
            // marks a fresh bit rather than losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: if setClickListener alone ran, the flags are 0x1 and this branch is skipped. A
        // new listener still takes effect because the callback reads mClickListener at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Copies both fields into locals so one click uses one consistent pair. If no listener is
        // set, the click does nothing; a null view model is passed through as null.
        Function1<TemplateItem, Unit> clickListener = mClickListener;
        PartialTemplate viewModel = mViewModel;
        if (clickListener != null) {
            clickListener.invoke(viewModel);
        }
    }
}
