/*
 * Shows a border view whose background switches between a selected-border and a transparent-border
 * drawable, following the view model's focused-layer LiveData. dirtyFlags bit 1 marks a focus
 * change, 2 a new view model and 4 a full invalidation. Any of them (mask 7) makes executeBindings
 * re-read the LiveData and reset the drawable. There are no included layouts, so pending state is
 * this binding's flags alone.
 */
package editor.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.core.content.ContextCompat;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

public class SelectedBorderBinding extends SelectedBorderBaseBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        // Three slots: 0 the root error wrapper, 1 the border view, and 2 the image view located
        // by its id.
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.imageView, 2);
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 4.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final View borderView;

    public SelectedBorderBinding(@Nullable DataBindingComponent component, @NonNull 
        View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, includes, viewsWithIds));
    }

    public SelectedBorderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field. The base class receives the wrapper from slot 0 and the image
        // view from slot 2.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[2]
            );
        this.errorWrapper.setTag(null);
        this.borderView = (View) bindings[1];
        this.borderView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only a whole-object notification (BR._all) sets bit 1 and asks for a rebind; other field ids
     * are ignored.
     */
    private boolean onChangeFocusedLayer(LiveData<Boolean> focusedLayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SEBaseViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFocusedLayer(((LiveData<Boolean>) (object)), fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing under the lock means a focus change that arrives mid-pass sets a
        // new bit and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.navercorp.fennonia.core.viewmodel.SEBaseViewModel viewModel = this.viewModel;
        Drawable androidBorderViewGetContextAndroidGraphicsDrawableDrawable = null;

        if ((dirtyFlags & 7L) != 0L) {
            {
                LiveData<Boolean> focusedLayer = null;
                if (viewModel != null) {
                    focusedLayer = viewModel.getShowFocusedLayer();
                }
                // Registers the LiveData as local field 0, replacing any observer on a previous
                // model's LiveData.
                updateLiveDataRegistration(0, focusedLayer);

                // A missing LiveData or null value unboxes to false, so the transparent drawable
                // is used.
                boolean focusedLayerAndroidxLifecycleLiveDataValue = ViewDataBinding.safeUnbox(focusedLayer != null ? focusedLayer.getValue() : null);
                if ((dirtyFlags & 7L) != 0L) {
                    if (focusedLayerAndroidxLifecycleLiveDataValue) {
                        dirtyFlags |= 16L;
                    } else {
                        dirtyFlags |= 8L;
                    }
                }

                // a focused layer gets the selection border, otherwise a transparent one
                androidBorderViewGetContextAndroidGraphicsDrawableDrawable = ContextCompat.getDrawable(borderView.getContext(),
                        (focusedLayerAndroidxLifecycleLiveDataValue)
                                ? com.navercorp.fennonia.core.R.drawable.se_selected_component_border_line
                                : com.navercorp.fennonia.core.R.drawable.se_transparent_border_line);
            }
        }
        if ((dirtyFlags & 7L) != 0) {
            // Uses the same mask as the lookup above, so the drawable is always computed before it
            // is applied.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.borderView, androidBorderViewGetContextAndroidGraphicsDrawableDrawable);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Assigns 4, which replaces leftover bits and falls inside mask 7, so the next pass
        // redraws the border.
        synchronized(this) {
                dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id returns false and leaves the binding
        // unchanged.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SEBaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
