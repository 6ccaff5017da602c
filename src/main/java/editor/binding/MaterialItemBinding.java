/*
 * Binds a MaterialGeneralImageTag view model to a layout whose root holds an included
 * material_item_base binding and one extra view, mboundView1. Setting the view model, a change in
 * the included binding, a change in the model's focused ObservableBoolean, or a full invalidate
 * each set a bit in mDirtyFlags and request a rebind. executeBindings later takes a snapshot of
 * those bits, clears them and pushes only the affected values. Six text values and a max-line
 * count go into the included binding, whose own pending bindings run at the end of each pass. The
 * focused flag drives the visibility of mboundView1, and every access to mDirtyFlags is locked on
 * the binding itself.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.material.MaterialItemBaseBinding;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.imagetag.search.material.MaterialGeneralImageTag;
import com.navercorp.fennonia.core.ResourceIds;
import com.navercorp.fennonia.core.utils.BindingAdapters;

public class MaterialItemBinding extends ImageTagMaterialBinding {

    /**
     * Describes one include: the root view (index 0) contains material_item_base, which
     * mapBindings stores at index 2 of the bindings array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final View mboundView1;
    /**
     * Bits: 1 for an included content change, 2 for a focused change, 4 for a replaced view model,
     * 8 for a full invalidate. The constructor's invalidateAll replaces the starting -1 with 8.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] { "material_item_base" }, new int[] { 2 }, new int[] { ResourceIds.layout.material_item_base });
        sViewsWithIds = null;
    }

    public MaterialItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, which matches the local field ids 0 and 1 that
        // onFieldChange dispatches on.
        super(bindingComponent, root, 2, (MaterialItemBaseBinding) bindings[2]);
        setContainedBinding(content);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Once the views are captured, the tags that mapBindings used to find them are cleared.
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public MaterialItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-element array: the root at 0, mboundView1 at 1 and the included
        // binding at 2, as the other constructor expects.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * Only a notification whose fieldId is KeyCodes.KEY_UNKNOWN marks the content dirty. Any other
     * field id returns false, so no rebind is requested.
     */
    private boolean onChangeContent(MaterialItemBaseBinding baseBinding, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFocused(ObservableBoolean focused, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String count = null;
        String duration = null;
        String date=null;
        String desc2=null;
        String title = null;
        String size = null;
        boolean androidDatabindingAdaptersBindingAdaptersBindVisibility1 = false;
        int androidDatabindingTitle1 = 0;
        MaterialGeneralImageTag viewModel = mViewModel;
        ObservableBoolean focused = null;

        // Mask 14 is focused (2), view model (4) and invalidate (8) together. Mask 12 leaves out
        // focused, so a change to focused alone skips the six getters and the content setters.
        if ((dirtyFlags & 14) != 0) {
            if ((dirtyFlags & 12) != 0) {
                if (viewModel != null) {
                    count = viewModel.getName();
                    duration = viewModel.getDuration();
                    date = viewModel.getDate();
                    desc2 = viewModel.getDescription();
                    title = viewModel.getTitle();
                    size = viewModel.getSize();
                }
            }

            if (viewModel != null) {
                focused = viewModel.getFocused();
            }
            // Runs on every pass that reaches it, so a new view model moves slot 1 to its own
            // focused object. A null view model leaves slot 1 observing nothing.
            updateRegistration(1, focused);

            if (focused != null) {
                // The value stays false when the view model or its focused object is null.
                androidDatabindingAdaptersBindingAdaptersBindVisibility1 = focused.get();
            }
        }
        if ((dirtyFlags & 12) != 0) {
            content.setName(count);
            content.setDuration(duration);
            content.setDate(date);
            content.setDescription(desc2);
            content.setSize(size);
            content.setTitle(title);
        }
        if ((dirtyFlags & 8) != 0) {
            // Runs only on a full invalidate (bit 8), because this resource does not depend on the
            // view model.
            androidDatabindingTitle1 = getRoot().getResources().getInteger(EditorResources.integer.tag_title_lines);
            content.setMaxLines(androidDatabindingTitle1);
        }
        if ((dirtyFlags & 14) != 0) {
            BindingAdapters.bindVisibility(this.mboundView1, androidDatabindingAdaptersBindingAdaptersBindVisibility1);
        }
        // Executes the included binding's pending work in the same pass, after the setters above
        // have marked it.
        ViewDataBinding.executeBindingsOn(this.content);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts, so the result reflects both bindings.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is overwritten rather than ORed, because bit 8 alone already selects every
            // block in executeBindings. The included binding is invalidated before the rebind is
            // requested.
            mDirtyFlags = 8;
        }
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeContent((MaterialItemBaseBinding) object, fieldId);
            case 1:
                return onChangeFocused((ObservableBoolean) object, fieldId);
            default:
                break;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the variable id KeyCodes.KEY_MEDIA_NEXT is accepted. Any other id leaves the
        // binding unchanged and returns false.
        if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((MaterialGeneralImageTag) variable);
        } else variableSet = false;

        return variableSet;
    }


    @Override
    public void setViewModel(@Nullable MaterialGeneralImageTag ViewModel) {
        // The field is written outside the lock, and only the dirty bit 4 is set under it.
        // notifyPropertyChanged reaches observers of this binding before the rebind is queued.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

}
