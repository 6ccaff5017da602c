/*
 * Binds a horizontal-line view model to its views: a focus border on the line image, the
 * container's gravity, and an included remote-selection view that is shown and fed only while a
 * selection exists. Setters and change callbacks only raise bits in mDirtyFlags and request a
 * rebind. executeBindings later takes those bits, re-reads just the affected sources, re-registers
 * observers for them and writes the views, then runs the included binding. The included selection
 * binding shares the parent's invalidation, pending check and lifecycle owner, so both refresh
 * together.
 */
package editor.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import remote.RemoteComponentSelection;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

public class HorizontalLineSelectionBinding extends HorizontalLineComponentBinding  {

    /**
     * Describes the single include: the root at index 0 contains
     * se_remote_component_selection_view, whose binding lands in slot 3 of the five-entry array
     * built by mapBindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"se_remote_component_selection_view"},
            new int[] {3},
            new int[] {R.layout.se_remote_component_selection_view});
        // Views with an id but no expressions get fixed slots; the line image goes to slot 4,
        // which the constructor passes up as horizontalLineImage.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.se_horizontal_line_image, 4);
    }
    @Nullable
    public final RemoteComponentSelectionBinding selectionBinding;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final View imageView;

    // bits 0x1/0x2/0x4: observed fields changed, 0x8: view model changed, 0x10: full rebind
    public long mDirtyFlags = -1L;

    @Override
    public void setViewModel(@Nullable SEEditorHorizontalLineViewModel ViewModel) {
        // Stores first, then marks 0x8 so the next executeBindings re-reads all three observed
        // sources from the new model; notifyPropertyChanged tells outside listeners on the
        // viewModel property.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public HorizontalLineSelectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots: 0 wrapper, 1 container, 2 image view, 3 included selection
        // binding, 4 line image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public HorizontalLineSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots, matching the onFieldChange cases: 0 focus flag, 1 remote
        // selection, 2 alignment.
        super(bindingComponent, root, 3
            , (RelativeLayout) bindings[0], (View) bindings[4]
            );
        // Tags that mapBindings used to locate bound views are cleared now that the views are held
        // in fields.
        this.horizontalLineWrapper.setTag(null);
        this.selectionBinding = (RemoteComponentSelectionBinding) bindings[3];
        // Registers the included binding as a child so this binding drives its updates.
        setContainedBinding(this.selectionBinding);
        this.container = (RelativeLayout) bindings[1];
        this.container.setTag(null);
        this.imageView = (View) bindings[2];
        this.imageView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view, even with no view model yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of OR-ing them; 0x10 is in every mask in
                // executeBindings, so all three sections run, and the child is invalidated too so
                // its own views refresh.
                mDirtyFlags = 0x10L;
        }
        selectionBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if either this binding or the included one still has unapplied changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (selectionBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted, and other ids return false; a non-null value of
        // another type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((SEEditorHorizontalLineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number used when the source was registered in executeBindings;
        // unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelRemoteSelection((kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection>) object, fieldId);
            case 2 :
                return onChangeViewModelAlignment((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // Only a whole-value change (BR._all) counts: it sets 0x1 and returns true so a rebind
        // follows; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRemoteSelection(kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> ViewModelLatestRemoteComponentSelection, int fieldId) {
        // Same rule as above, setting 0x2 for the remote selection flow.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAlignment(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelGravity, int fieldId) {
        // Same rule, setting 0x4 for the alignment LiveData.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner so its observers follow the same lifecycle.
        selectionBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so changes that arrive while views are being
        // written set fresh bits and trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelShowFocusedLayerGet = null;
        Drawable imageViewAndroidDrawableSeSelectedComponentBorderLineImageViewAndroidDrawableSeTransparentBorderLine = null;
        kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> viewModelRemoteSelection = null;
        int viewModelRemoteSelectionGetValueNullViewINVISIBLEViewVISIBLE = 0;
        SEBaseViewModel viewModel = this.mViewModel;
        int viewModelAlignmentViewGet = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelAlignment = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        java.lang.Integer viewModelAlignmentGet = null;
        RemoteComponentSelection viewModelRemoteSelectionGetValue = null;

        // 0x1f is any of the five input bits; each inner mask adds 0x10 and 0x8 to one source bit,
        // so a full rebind or a new model refreshes all three. For example, dirtyFlags 0x4 passes
        // only 0x1c, and only the gravity is updated.
        if ((dirtyFlags & 0x1fL) != 0) {


                if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.showFocusedLayer
                            viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                        }
                        // Re-points slot 0 at the current LiveData, dropping any earlier one, so
                        // later value changes reach onFieldChange; with no view model it registers
                        // null.
                        updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                        if (viewModelShowFocusedLayer != null) {
                            // read viewModel.showFocusedLayer.getValue()
                            viewModelShowFocusedLayerGet = viewModelShowFocusedLayer.getValue();
                        }

                    // safeUnbox turns a missing value into false, so a null model or unset
                    // LiveData gives the transparent border.
                    boolean viewModelShowFocusedLayerGetJavaLangBooleanFalse = safeUnbox(viewModelShowFocusedLayerGet);
                    if ((dirtyFlags & 0x19L) != 0) {
                        if(viewModelShowFocusedLayerGetJavaLangBooleanFalse) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                    // focused components get a visible border, others a transparent one
                    imageViewAndroidDrawableSeSelectedComponentBorderLineImageViewAndroidDrawableSeTransparentBorderLine = AppCompatResources.getDrawable(imageView.getContext(), viewModelShowFocusedLayerGetJavaLangBooleanFalse ? com.navercorp.fennonia.core.R.drawable.se_selected_component_border_line : com.navercorp.fennonia.core.R.drawable.se_transparent_border_line);

                }
                if ((dirtyFlags & 0x1aL) != 0) {


                        // read viewModel.latestRemoteComponentSelection
                        if (viewModel != null) {
                        viewModelRemoteSelection = viewModel.getLayerEvents();
                        }
                        // Registers the selection StateFlow on slot 1 so each new emitted value
                        // marks 0x2.
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelRemoteSelection);


                        if (viewModelRemoteSelection != null) {
                            // read viewModel.latestRemoteComponentSelection.getValue()
                            viewModelRemoteSelectionGetValue = viewModelRemoteSelection.getValue();
                        }

                    // A null selection, including the no-model case, makes the included view
                    // INVISIBLE, which keeps its space in the layout.
                    boolean viewModelRemoteSelectionGetValueNull = viewModelRemoteSelectionGetValue == null;
                    if ((dirtyFlags & 0x1aL) != 0) {
                        if(viewModelRemoteSelectionGetValueNull) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }


                    // the selection view is hidden while there is no remote selection
                    viewModelRemoteSelectionGetValueNullViewINVISIBLEViewVISIBLE = viewModelRemoteSelectionGetValueNull ? android.view.View.INVISIBLE : android.view.View.VISIBLE;

                }
                if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.gravity
                        viewModelAlignment = viewModel.getAlignment();
                    }
                    // Slot 2 follows the alignment LiveData; a missing value unboxes to 0, which
                    // setGravity receives unchanged.
                    updateLiveDataRegistration(2, viewModelAlignment);


                    if (viewModelAlignment != null) {
                        // read viewModel.gravity.getValue()
                        viewModelAlignmentGet = viewModelAlignment.getValue();
                    }

                    viewModelAlignmentViewGet = safeUnbox(viewModelAlignmentGet);
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                // Runs only when 0x2, 0x8 or 0x10 was dirty; visibility is set before the
                // selection value is passed down.
                this.selectionBinding.getRoot().setVisibility(viewModelRemoteSelectionGetValueNullViewINVISIBLEViewVISIBLE);
                this.selectionBinding.setSelection(viewModelRemoteSelectionGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                this.container.setGravity(viewModelAlignmentViewGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

                ViewBindingAdapter.setBackground(this.imageView, imageViewAndroidDrawableSeSelectedComponentBorderLineImageViewAndroidDrawableSeTransparentBorderLine);
        }
        // Runs the included binding's pending work in this same pass so the selection passed above
        // is shown without waiting.
        executeBindingsOn(selectionBinding);
    }

}
