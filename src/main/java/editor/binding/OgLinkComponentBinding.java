/*
 * Binds a link-preview view model to a layout made of a root RelativeLayout, a content
 * ConstraintLayout, site-name, description and title text views, a border view, and an included
 * remote-selection binding. Three observables are watched in local slots: a StateFlow of
 * RemoteComponentSelection (0), an Integer LiveData applied as gravity (1), and a Boolean LiveData
 * for the focused layer (2). Their changes, and setViewModel, set dirty bits that executeBindings
 * snapshots and clears under the lock. Each pass re-registers an observable only when its own bit,
 * the view-model bit or the full bit is set. It then applies texts, gravity, selection visibility
 * and the border drawable under separate masks, and finally flushes the include.
 */
package editor.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel;
import com.navercorp.fennonia.core.ResourceIds;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import remote.RemoteComponentSelection;

public class OgLinkComponentBinding extends OgLinkTextBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;

    static {
        // Seven binding indexes: index 1, the content layout, holds the include whose root is
        // index 6 and whose layout is se_remote_component_selection_view.
        INCLUDES = new ViewDataBinding.IncludedLayouts(7);
        INCLUDES.setIncludes(1, new String[]{"se_remote_component_selection_view"}, new int[]{6}, new int[]{EditorResources.layout.se_remote_component_selection_view});
    }
    
    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS = null;
    
    // 0x1: remote selection, 0x2: gravity, 0x4: focused layer, 0x8: view model, 0x10: invalidate all
    public long dirtyFlags = -1L;
    
    @NonNull
    public final RelativeLayout ogLinkRoot;
    
    @NonNull
    public final ConstraintLayout contentLayout;
    
    @Nullable
    public final RemoteComponentSelectionBinding remoteSelectionBinding;
    
    @NonNull
    public final SETextView siteNameText;
    
    @NonNull
    public final SETextView descriptionText;
    
    @NonNull
    public final SETextView titleText;
    
    @NonNull
    public final View borderView;

    public OgLinkComponentBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }
    
    public OgLinkComponentBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Local field count 3 provides slots 0 to 2, which match the registrations in
        // executeBindings and the cases in onFieldChange.
        super(bindingComponent, root, 3);
        this.ogLinkRoot = (RelativeLayout)bindings[0];
        this.ogLinkRoot.setTag(null);
        this.contentLayout = (ConstraintLayout)bindings[1];
        this.contentLayout.setTag(null);
        this.remoteSelectionBinding = (RemoteComponentSelectionBinding)bindings[6];
        // Registering the include as contained ties its pending work to this binding.
        this.setContainedBinding(this.remoteSelectionBinding);
        this.siteNameText = (SETextView)bindings[2];
        this.siteNameText.setTag(null);
        this.descriptionText = (SETextView)bindings[3];
        this.descriptionText.setTag(null);
        this.titleText = (SETextView)bindings[4];
        this.titleText.setTag(null);
        this.borderView = (View)bindings[5];
        this.borderView.setTag(null);
        this.setRootTag(root);
        // Flags become 16 (0x10), which passes every mask tested in executeBindings (0x1F, 0x18,
        // 0x19, 0x1A, 0x1C), so the first pass sets every view.
        this.invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16L;
        }
        this.remoteSelectionBinding.invalidateAll();
        this.requestRebind();
    }
    
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Own bits may be clear while the include still has pending work.
        if (this.remoteSelectionBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        if (com.navercorp.android.fennonia.editor.KeyCodes.KEY_MEDIA_NEXT == variableId) {
            this.setViewModel((SEEditorOGLinkViewModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    @Override
    public void setViewModel(@Nullable final SEEditorOGLinkViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Every mask in executeBindings contains 0x8. A new view model therefore refreshes the
            // texts, re-registers all three observables, and reapplies gravity, selection and
            // border.
            this.dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }
    
    public boolean onFieldChange(final int localFieldID, final Object object, final int fieldID) {
        // localFieldID is the slot number used at registration: 0 for the StateFlow, 1 and 2 for
        // the LiveData. The casts depend on that pairing.
        switch (localFieldID) {
            case 0: {
                return this.onRemoteSelectionChanged((kotlinx.coroutines.flow.StateFlow)object, fieldID);
            }
            case 1: {
                return this.onGravityChanged((androidx.lifecycle.LiveData)object, fieldID);
            }
            case 2: {
                return this.onShowFocusedLayerChanged((androidx.lifecycle.LiveData)object, fieldID);
            }
            default: {
                return false;
            }
        }
    }
    
    private boolean onRemoteSelectionChanged(final kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> object, final int fieldID) {
        // Only KeyCodes.KEY_UNKNOWN ids set bit 0x1; any other id returns false and leaves the
        // flags alone.
        if (fieldID == com.navercorp.android.fennonia.editor.KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onGravityChanged(final androidx.lifecycle.LiveData<Integer> object, final int fieldID) {
        if (fieldID == com.navercorp.android.fennonia.editor.KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    
    private boolean onShowFocusedLayerChanged(final androidx.lifecycle.LiveData<Boolean> object, final int fieldID) {
        if (fieldID == com.navercorp.android.fennonia.editor.KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        boolean showTitle = false;
        String title = null;
        boolean showDescription = false;
        String description = null;
        boolean showSiteName = false;
        String siteName = null;
        int componentRemoteSelectionViewVisibility = 0;
        RemoteComponentSelection remoteSelection = null;
        int viewModelGetGravityValue = 0;
        boolean showFocusedLayer = false;
        Drawable borderViewAndroidDrawableDrawable = null;
        SEEditorOGLinkViewModel viewModel = this.viewModel;
        // Texts and their show flags are read only for bits 0x8 or 0x10. With a null view model
        // they stay null and false, so all three text views receive null text and false
        // visibility.
        if ((0x1FL & dirtyFlags) != 0x0L && viewModel != null) {
            if ((dirtyFlags & 0x18L) != 0x0L) {
                title = viewModel.s0();
                siteName = viewModel.w0();
                description = viewModel.r0();
                // TextUtils.isEmpty returns true for both null and "", so either case gives a
                // false show flag.
                showTitle = !TextUtils.isEmpty(title);
                showSiteName = !TextUtils.isEmpty(siteName);
                showDescription = !TextUtils.isEmpty(description);
            }
        }
        // Mask 0x19 covers a selection change, the view model, or full. Example: an emitted
        // selection sets 0x1, so this block and the selection setters run while the 0x18 text
        // block is skipped.
        if ((0x19L & dirtyFlags) != 0x0L) {
            final kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> remoteSelectionFlow = (viewModel != null) ? viewModel.T() : null;
            // Points slot 0 at the current flow; a null view model gives a null flow, which clears
            // the slot.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, remoteSelectionFlow);
            remoteSelection = (remoteSelectionFlow != null) ? remoteSelectionFlow.getValue() : null;
            final boolean remoteSelectionNull = remoteSelection == null;
            if ((dirtyFlags & 0x19L) != 0x0L) {
                dirtyFlags |= remoteSelectionNull ? 64L : 32L;
            }
            // 4 is View.INVISIBLE and 0 is View.VISIBLE: with no selection, the selection view
            // keeps its space but is not drawn.
            componentRemoteSelectionViewVisibility = (remoteSelectionNull ? 4 : 0);
        }
        if ((0x1AL & dirtyFlags) != 0x0L) {
            final androidx.lifecycle.LiveData<Integer> viewModelGravity = (viewModel != null) ? viewModel.S() : null;
            this.updateLiveDataRegistration(1, viewModelGravity);
            final Integer gravityValue = (viewModelGravity != null) ? viewModelGravity.getValue() : null;
            // safeUnbox turns a null Integer (no view model, no LiveData, or no value yet) into 0,
            // which is then passed to setGravity.
            viewModelGetGravityValue = ViewDataBinding.safeUnbox(gravityValue);
        }
        if ((0x1CL & dirtyFlags) != 0x0L) {
            final androidx.lifecycle.LiveData<Boolean> viewModelShowFocusedLayer = (viewModel != null) ? viewModel.c0() : null;
            this.updateLiveDataRegistration(2, viewModelShowFocusedLayer);
            final Boolean showFocusedLayerValue = (viewModelShowFocusedLayer != null) ? viewModelShowFocusedLayer.getValue() : null;
            // A null Boolean unboxes to false, which selects the transparent border below.
            showFocusedLayer = ViewDataBinding.safeUnbox(showFocusedLayerValue);
            if ((dirtyFlags & 0x1CL) != 0x0L) {
                dirtyFlags |= (showFocusedLayer ? 256L : 128L);
            }
            // True picks the selected border line and false the transparent one. Either drawable
            // is resolved against the border view's context.
            borderViewAndroidDrawableDrawable = AppCompatResources.getDrawable(this.borderView.getContext(),
                    showFocusedLayer ?
                            ResourceIds.drawable.se_selected_component_border_line : ResourceIds.drawable.se_transparent_border_line);
        }
        if ((0x1AL & dirtyFlags) != 0x0L) {
            // Applied only for gravity, view-model or full changes (0x1A).
            this.ogLinkRoot.setGravity(viewModelGetGravityValue);
        }
        if ((0x19L & dirtyFlags) != 0x0L) {
            this.remoteSelectionBinding.getRoot().setVisibility(componentRemoteSelectionViewVisibility);
            // Visibility is set before the selection is passed on, and a null selection is passed
            // too.
            this.remoteSelectionBinding.setSelection(remoteSelection);
        }
        if ((0x18L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.siteNameText, siteName);
            BindingAdapters.bindVisibility(this.siteNameText, showSiteName);
            TextViewBindingAdapter.setText(this.descriptionText, description);
            BindingAdapters.bindVisibility(this.descriptionText, showDescription);
            TextViewBindingAdapter.setText(this.titleText, title);
            BindingAdapters.bindVisibility(this.titleText, showTitle);
        }
        if ((0x1CL & dirtyFlags) != 0x0L) {
            // The background is replaced only when the focus, view-model or full bits are set.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.borderView, borderViewAndroidDrawableDrawable);
        }
        // Flushes the include after setSelection, so it shows the new selection within this same
        // pass.
        ViewDataBinding.executeBindingsOn(this.remoteSelectionBinding);
    }
    
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner; LiveData observed through data binding delivers updates
        // only once an owner is set.
        this.remoteSelectionBinding.setLifecycleOwner(lifecycleOwner);
    }
}
