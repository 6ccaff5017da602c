/*
 * Keeps a selection-preview layout in step with a view model. It reads title, description,
 * thumbnail, video flag, alignment, current selection and focused-layer state from the model and
 * pushes them into a fixed set of views plus one included child binding. The model itself, each
 * observed source and a full invalidation each own one bit in mDirtyFlags. Listeners set bits and
 * requestRebind schedules executeBindings, which snapshots and clears the bits and touches only
 * the views whose bit group is set. The child binding is invalidated with this one, gets the same
 * lifecycle owner and is executed at the end of every pass.
 */
package editor.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel;
import com.navercorp.fennonia.core.ResourceIds;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;
import document.subcomponent.ThumbnailSubComponent;
import kotlinx.coroutines.flow.StateFlow;
import androidx.appcompat.content.res.AppCompatResources;
import remote.RemoteComponentSelection;

public class ComponentSelectionBinding extends OgLinkShoppingBinding {

    /**
     * Describes the single include: the view at binding index 1 hosts an included selection
     * layout, and its binding is stored at index 8 of the array that mapBindings builds.
     */
    @Nullable
    public static final IncludedLayouts INCLUDES;
    /**
     * Maps the one view located by id to binding slot 9, which the constructor passes on to the
     * superclass as an ImageView.
     */
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP;

    @NonNull
    public final RelativeLayout mboundView0;
    @NonNull
    public final ConstraintLayout mboundView1;
    @Nullable
    public final RemoteComponentSelectionBinding mboundView8;
    @NonNull
    public final ConstraintLayout mboundView2;
    @NonNull
    public final ImageView mboundView3;
    @NonNull
    public final ImageView mboundView4;
    @NonNull
    public final SETextView mboundView5;
    @NonNull
    public final SETextView mboundView6;
    @NonNull
    public final View mboundView7;
    /**
     * One bit per change source: 0x1 selection flow, 0x2 alignment LiveData, 0x4 focused-layer
     * LiveData, 0x8 view model replaced, 0x10 full invalidation. After construction it is written
     * only inside synchronized(this).
     */
    public long mDirtyFlags;

    static {
        // Ten slots: indices 0 to 7 are tagged views, 8 is the included binding and 9 is the
        // id-mapped view.
        INCLUDES= new IncludedLayouts(10);
        INCLUDES.setIncludes(1, // index
            new String[] {"se_remote_component_selection_view"},
            new int[] {8},
            new int[] { com.navercorp.android.fennonia.editor.EditorResources.layout.se_remote_component_selection_view});
        VIEW_ID_MAP= new SparseIntArray();
        VIEW_ID_MAP.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.npay, 9);
    }
    public ComponentSelectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 10-slot array laid out as INCLUDES
        // and VIEW_ID_MAP describe; the second constructor only casts and stores those entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_ID_MAP));
    }
    public ComponentSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed sources. It matches local field ids 0 to 2, which
        // onFieldChange switches on and executeBindings registers.
        super(bindingComponent, root, 3
            , (ImageView) bindings[9]
            );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tag that identified this view during mapping, once the view is held in a
        // field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView8 = (RemoteComponentSelectionBinding) bindings[8];
        // Registers the included binding as a child, so that its rebind requests are routed
        // through this binding.
        setContainedBinding(this.mboundView8);
        this.mboundView2 = (ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (SETextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (SETextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (View) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // Only schedules the first full pass; the views keep their inflated state until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 alone is enough because every bit group tested in
                // executeBindings contains it.
                mDirtyFlags = 0x10L;
        }
        // The child is invalidated as well, so a full rebind also refreshes the included layout.
        mboundView8.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because executeBindings finishes by
        // executing the child.
        if (mboundView8.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number used when the source was registered in executeBindings:
        // 0 selection flow, 1 alignment, 2 focused layer. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onViewModelSelectionChanged((kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection>) object, fieldId);
            case 1 :
                return onViewModelGravityChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onViewModelFocusedLayerChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelSelectionChanged(StateFlow<RemoteComponentSelection> ViewModelSelection, int fieldId) {
        // Only a whole-value change (fieldId equal to BR._all) marks the bit and returns true. Any
        // other field id returns false and schedules no pass; the two handlers below follow the
        // same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelGravityChanged(LiveData<Integer> ViewModelGravity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelFocusedLayerChanged(LiveData<Boolean> ViewModelFocusedLayer, int fieldId) {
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
        mboundView8.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted. Any other id returns false, so the caller can
        // tell that it was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((SEEditorOGLinkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SEEditorOGLinkViewModel ViewModel) {
        // executeBindings copies this field into a local once, so a single pass works with one
        // model even if it is replaced meanwhile.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 sits in every bit group tested in executeBindings, so a new model re-reads and
            // re-registers every derived value.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings instead of running it inline.
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are snapshotted and cleared under the lock, so a change that arrives while
        // views are being set marks fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SEEditorOGLinkViewModel viewModel = this.mViewModel;
        int viewModelGravity = 0;
        boolean viewModelHasThumbnail;
        boolean viewModelIsVideo;
        RemoteComponentSelection viewModelSelectionGetValue;
        int selectionViewVisibility;
        Drawable borderDrawable;
        ThumbnailSubComponent viewModelThumbnail;
        String viewModelTitle;
        String viewModelDescription;

        // 0x1f covers all five source bits. When none is set, every later group test fails and
        // only the child binding is executed.
        if ((dirtyFlags & 0x1fL) != 0) {
            // Text and thumbnail values depend only on the model (0x8) or a full invalidation
            // (0x10). For example, an emission of the selection flow sets only 0x1; 0x1 & 0x18 is
            // 0, so the title and description views are left untouched. A null model yields false
            // and null values.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                viewModelHasThumbnail = viewModel.hasThumbnail();
                viewModelIsVideo = viewModel.getVideo();
                viewModelThumbnail = viewModel.getThumbnail();
                viewModelTitle = viewModel.getTitle();
                viewModelDescription = viewModel.getDescription();
            } else {
                viewModelHasThumbnail = false;
                viewModelIsVideo = false;
                viewModelThumbnail = null;
                viewModelTitle = null;
                viewModelDescription = null;
            }

            // 0x19 covers the selection flow, the model and a full invalidation.
            long selectionDirtyFlags = dirtyFlags & 0x19L;
            if (selectionDirtyFlags != 0) {
                StateFlow<RemoteComponentSelection> viewModelSelection;
                if (viewModel != null) {
                    viewModelSelection = viewModel.getLayerEvents();
                } else {
                    viewModelSelection = null;
                }
                // Moves the slot 0 subscription to the current model's flow, or drops it when the
                // model is null. Emissions from a replaced model's flow then no longer reach
                // onFieldChange.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelSelection);
                if (viewModelSelection != null) {
                    viewModelSelectionGetValue = viewModelSelection.getValue();
                } else {
                    viewModelSelectionGetValue = null;
                }
                boolean viewModelSelectionIsNull = viewModelSelectionGetValue == null;
                if (selectionDirtyFlags != 0) {
                    // Records which branch was taken in the local copy only (0x100 for no
                    // selection, 0x80 otherwise); mDirtyFlags is not touched.
                    dirtyFlags |= viewModelSelectionIsNull ? 256L : 128L;
                }
                // the selection view is hidden while nothing is selected
                selectionViewVisibility = viewModelSelectionIsNull ? 4 : 0;
            } else {
                selectionViewVisibility = 0;
                viewModelSelectionGetValue = null;
            }

            // Alignment is re-read on 0x2, 0x8 or 0x10. safeUnbox turns a missing LiveData or a
            // null value into gravity 0.
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<Integer> viewModelGravityLiveData;
                if (viewModel != null) {
                    viewModelGravityLiveData = viewModel.getAlignment();
                } else {
                    viewModelGravityLiveData = null;
                }
                updateLiveDataRegistration(1, viewModelGravityLiveData);
                viewModelGravity = ViewDataBinding.safeUnbox(viewModelGravityLiveData != null ? viewModelGravityLiveData.getValue() : null);
            }

            // 0x1c covers the focused-layer LiveData, the model and a full invalidation.
            long focusedLayerDirtyFlags = dirtyFlags & 0x1cL;
            if (focusedLayerDirtyFlags != 0) {
                LiveData<Boolean> viewModelFocusedLayer;
                if (viewModel != null) {
                    viewModelFocusedLayer = viewModel.getShowFocusedLayer();
                } else {
                    viewModelFocusedLayer = null;
                }
                updateLiveDataRegistration(2, viewModelFocusedLayer);
                boolean viewModelFocusedLayerGetValueUnboxBoolean = ViewDataBinding.safeUnbox(viewModelFocusedLayer != null ? viewModelFocusedLayer.getValue() : null);
                if (focusedLayerDirtyFlags != 0) {
                    dirtyFlags |= viewModelFocusedLayerGetValueUnboxBoolean ? 64L : 32L;
                }
                Context borderContext;
                int borderDrawableId;
                // When focused, the selected border drawable is used; otherwise the transparent
                // one. Both are resolved with the context of mboundView7, the view that receives
                // them.
                if (viewModelFocusedLayerGetValueUnboxBoolean) {
                    borderContext = this.mboundView7.getContext();
                    borderDrawableId = ResourceIds.drawable.se_selected_component_border_line;
                } else {
                    borderContext = this.mboundView7.getContext();
                    borderDrawableId = ResourceIds.drawable.se_transparent_border_line;
                }
                borderDrawable = AppCompatResources.getDrawable(borderContext, borderDrawableId);
            } else {
                borderDrawable = null;
            }
        } else {
            viewModelHasThumbnail = false;
            viewModelIsVideo = false;
            selectionViewVisibility = 0;
            borderDrawable = null;
            viewModelThumbnail = null;
            viewModelTitle = null;
            viewModelDescription = null;
            viewModelSelectionGetValue = null;
        }

        // In the apply phase, each view is set only when its bit group is dirty. The groups are
        // the same ones used to compute the values above, so no stale default is written.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.mboundView0.setGravity(viewModelGravity);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Visibility 4 is View.INVISIBLE and 0 is View.VISIBLE, so with no selection the
            // included layout keeps its space. The possibly null selection is still handed to the
            // child.
            this.mboundView8.getRoot().setVisibility(selectionViewVisibility);
            this.mboundView8.setSelection(viewModelSelectionGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            BindingAdapters.bindVisibility(this.mboundView2, viewModelHasThumbnail);
            BindingAdapters.loadImageWithCallback(this.mboundView3, viewModelThumbnail, null);
            BindingAdapters.bindVisibility(this.mboundView4, viewModelIsVideo);
            TextViewBindingAdapter.setText(this.mboundView5, viewModelTitle);
            TextViewBindingAdapter.setText(this.mboundView6, viewModelDescription);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView7, borderDrawable);
        }
        // Runs the child's pending bindings after this binding's values, including the selection
        // just passed to it.
        executeBindingsOn(mboundView8);
    }
}
