/*
 * Binds a link-preview view model to a container whose gravity, thumbnail, close image, title,
 * description, domain text, border and an included selection view follow that model. Stored dirty
 * bits are 0x1 for the selection flow, 0x2 for the gravity LiveData, 0x4 for the focused-layer
 * LiveData, 0x8 for a new view model and 0x10 for a full invalidation; 0x20 to 0x100 are set only
 * during executeBindings to mark branches. Setters and change callbacks set bits under the object
 * lock and request a rebind. executeBindings snapshots and clears the bits, recomputes the
 * affected values and applies them. The included selection binding is kept in step: invalidation,
 * pending checks and the lifecycle owner are forwarded to it, and it is rebound at the end of each
 * pass.
 */
package editor.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;
import document.subcomponent.ThumbnailSubComponent;
import androidx.appcompat.content.res.AppCompatResources;
import kotlinx.coroutines.flow.StateFlow;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import remote.RemoteComponentSelection;

public class OgLinkBinding6 extends DataBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Ten binding slots; the view in slot 1 (layoutSelection) includes one layout, whose
        // binding is placed in slot 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, new String[]{"se_remote_component_selection_view"}, new int[]{9}, new int[]{R.layout.se_remote_component_selection_view});
        // No views are found by id; every view comes from a binding tag or from the include.
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set, until invalidateAll in the constructor replaces the value with
     * 0x10.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final RelativeLayout layoutContainer;
    @NonNull
    public final ImageView imageClose;
    @NonNull
    public final ConstraintLayout layoutSelection;
    @Nullable
    public final RemoteComponentSelectionBinding remoteComponentSelection;
    @NonNull
    public final ConstraintLayout layoutThumbnail;
    @NonNull
    public final ImageView imageThumbnail;
    @NonNull
    public final SETextView textTitle;
    @NonNull
    public final SETextView textDescription;
    @NonNull
    public final SETextView textUrl;
    @NonNull
    public final View viewBorder;

    public OgLinkBinding6(@Nullable DataBindingComponent component, @NonNull View view) {
        // mapBindings fills 10 slots: the tagged views at 0 to 8 and the included binding at 9.
        this(component, view, mapBindings(component, view, 10, sIncludes, sViewsWithIds));
    }

    public OgLinkBinding6(DataBindingComponent component, View view, Object[] bindings) {
        // The 3 is the number of observed fields, matching local field ids 0 to 2 in
        // onFieldChange.
        super(component, view, 3);

        this.layoutContainer = (RelativeLayout) bindings[0];
        this.layoutContainer.setTag(null);
        this.layoutSelection = (ConstraintLayout) bindings[1];
        this.layoutSelection.setTag(null);
        this.remoteComponentSelection = (RemoteComponentSelectionBinding) bindings[9];
        // Registers the included binding as a child of this one, so it is driven from this
        // binding's passes.
        setContainedBinding(this.remoteComponentSelection);
        this.layoutThumbnail = (ConstraintLayout) bindings[2];
        this.layoutThumbnail.setTag(null);
        this.imageThumbnail = (ImageView) bindings[3];
        this.imageThumbnail.setTag(null);
        this.imageClose = (ImageView) bindings[4];
        this.imageClose.setTag(null);
        this.textTitle = (SETextView) bindings[5];
        this.textTitle.setTag(null);
        this.textDescription = (SETextView) bindings[6];
        this.textDescription.setTag(null);
        this.textUrl = (SETextView) bindings[7];
        this.textUrl.setTag(null);
        this.viewBorder = (View) bindings[8];
        this.viewBorder.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask that executeBindings tests (0x18, 0x19, 0x1a, 0x1c), so
            // the first pass sets every view.
            mDirtyFlags = 0x10L;
        }
        // The child is invalidated too, so a full rebind here also redraws the included selection
        // view.
        this.remoteComponentSelection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if either this binding or the included one has unapplied changes.
        if (this.remoteComponentSelection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean isVariableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SEEditorOGLinkViewModel) variable);
        } else {
            isVariableSet = false;
        }
        return isVariableSet;
    }

    @Override
    public void setViewModel(@Nullable SEEditorOGLinkViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 is in every mask, so a new view model refreshes every view and moves all
            // three observers to the new model.
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the included binding observe its own LiveData with the same
        // lifecycle.
        this.remoteComponentSelection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls in executeBindings: 0 selection StateFlow,
        // 1 gravity, 2 focused layer; true asks the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLatestRemoteComponentSelection((StateFlow<RemoteComponentSelection>) object, fieldId);
            case 1 :
                return onChangeViewModelGravity((LiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelShowFocusedLayer((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLatestRemoteComponentSelection(StateFlow<RemoteComponentSelection> viewModelLatestSelection, int fieldId) {
        // Only whole-object changes (BR._all) mark a field dirty; any other id returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelGravity(LiveData<Integer> viewModelGravity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowFocusedLayer(LiveData<Boolean> viewModelShowFocusedLayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // With a null view model, the strings stay null, so each isEmpty check is true and every
        // text view gets a false visibility flag.
        long dirtyFlags = 0;
        int remoteComponentSelectionVisibility = 0;
        String viewModelDomain = null;
        boolean viewModelHasThumbnail = false;
        boolean viewModelDomainEmpty = false;
        boolean viewModelTitleEmpty = false;
        boolean viewModelDescriptionEmpty = false;
        boolean viewModelIsVideo = false;
        ThumbnailSubComponent viewModelThumbnail2 = null;
        String viewModelTitle = null;
        String viewModelDescription = null;
        RemoteComponentSelection viewModelLatestSelection = null;
        StateFlow<RemoteComponentSelection> viewModelLatestSelection1 = null;
        int viewModelGravity = 0;
        LiveData<Integer> viewModelGravity1 = null;
        boolean viewModelShowFocusedLayer = false;
        LiveData<Boolean> viewModelShowFocusedLayer1 = null;
        Drawable viewModelShowFocusedLayerViewBorderAndroidDrawableSeSelectedComponentBorderLineViewViewBorderAndroidDrawableSeTransparentBorderLine = null;
        // Snapshot and clear under the lock so that changes arriving mid-pass set new bits for
        // another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        SEEditorOGLinkViewModel viewModel = this.viewModel;

        // These getters are not observed, so they are re-read only for a new view model or a full
        // invalidation (0x18); later changes inside the same model reach the views only then.
        if ((dirtyFlags & 0x18L) != 0) {
            if (viewModel != null) {
                // read viewModel.domain
                viewModelDomain = viewModel.getDomain();

                // read viewModel.hasThumbnail
                viewModelHasThumbnail = viewModel.hasThumbnail();

                // read viewModel.isVideo
                viewModelIsVideo = viewModel.isVideo();

                // read viewModel.thumbnail
                viewModelThumbnail2 = viewModel.getThumbnail2();

                // read viewModel.title
                viewModelTitle = viewModel.getTitle();

                // read viewModel.description
                viewModelDescription = viewModel.getDescription();

            }
            // read TextUtils.isEmpty(viewModel.domain)
            viewModelDomainEmpty = TextUtils.isEmpty(viewModelDomain);
            // read TextUtils.isEmpty(viewModel.title)
            viewModelTitleEmpty = TextUtils.isEmpty(viewModelTitle);
            // read TextUtils.isEmpty(viewModel.description)
            viewModelDescriptionEmpty = TextUtils.isEmpty(viewModelDescription);
        }

        if ((dirtyFlags & 0x19L) != 0) {
            if (viewModel != null) {
                // read viewModel.latestRemoteComponentSelection
                viewModelLatestSelection1 = viewModel.getLayerEvents();
            }
            // Observes the selection flow at local id 0; passing null drops the previous
            // registration.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelLatestSelection1);


            if (viewModelLatestSelection1 != null) {
                // read viewModel.latestRemoteComponentSelection.getValue()
                viewModelLatestSelection = viewModelLatestSelection1.getValue();
            }

            // read viewModel.latestRemoteComponentSelection.getValue() == null ? View.INVISIBLE : View.VISIBLE
            remoteComponentSelectionVisibility = (viewModelLatestSelection == null) ? 4 : 0;
            boolean remoteComponentSelectionViewModelLatestRemoteComponentSelectionValueNull = viewModelLatestSelection == null;
            if ((dirtyFlags & 0x19L) != 0) {
                if (remoteComponentSelectionViewModelLatestRemoteComponentSelectionValueNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            if (viewModel != null) {
                // read viewModel.gravity
                viewModelGravity1 = viewModel.getAlignment();
            }
            // Gravity is observed at local id 1; a null LiveData or null value unboxes to 0, which
            // is passed straight to setGravity.
            updateLiveDataRegistration(1, viewModelGravity1);


            // read viewModel.gravity
            viewModelGravity = safeUnbox(viewModelGravity1 != null ? viewModelGravity1.getValue() : null);
        }

        if ((dirtyFlags & 0x1cL) != 0) {
            if (viewModel != null) {
                // read viewModel.showFocusedLayer
                viewModelShowFocusedLayer1 = viewModel.getShowFocusedLayer();
            }
            // The focused layer is observed at local id 2; a null LiveData or value unboxes to
            // false.
            updateLiveDataRegistration(2, viewModelShowFocusedLayer1);


            // read viewModel.showFocusedLayer
            viewModelShowFocusedLayer = safeUnbox(viewModelShowFocusedLayer1 != null ? viewModelShowFocusedLayer1.getValue() : null);

            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModelShowFocusedLayer) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            // The border drawable is resolved from the border view's context on each pass: true
            // picks the selected border line, and false picks the transparent one.
            Context viewModelShowFocusedLayerViewBorderContextContext = viewBorder.getContext();
            int viewModelShowFocusedLayerViewBorderDrawableRes = viewModelShowFocusedLayer ? com.navercorp.fennonia.core.R.drawable.se_selected_component_border_line : com.navercorp.fennonia.core.R.drawable.se_transparent_border_line;
            viewModelShowFocusedLayerViewBorderAndroidDrawableSeSelectedComponentBorderLineViewViewBorderAndroidDrawableSeTransparentBorderLine = AppCompatResources.getDrawable(viewModelShowFocusedLayerViewBorderContextContext, viewModelShowFocusedLayerViewBorderDrawableRes);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.layoutContainer.setGravity(viewModelGravity);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The included root is shown or hidden here, and the selection is handed to the child,
            // which applies it during its own pass.
            this.remoteComponentSelection.getRoot().setVisibility(remoteComponentSelectionVisibility);
            this.remoteComponentSelection.setSelection(viewModelLatestSelection);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Each text view's visibility flag is the negation of its isEmpty check, so a title of
            // "" or null passes false; the thumbnail loader also receives the view model itself.
            BindingAdapters.bindVisibility(this.layoutThumbnail, viewModelHasThumbnail);
            BindingAdapters.loadImageWithCallback(this.imageThumbnail, viewModelThumbnail2, viewModel);
            BindingAdapters.bindVisibility(this.imageClose, viewModelIsVideo);
            TextViewBindingAdapter.setText(this.textTitle, viewModelTitle);
            BindingAdapters.bindVisibility(this.textTitle, !viewModelTitleEmpty);
            TextViewBindingAdapter.setText(this.textDescription, viewModelDescription);
            BindingAdapters.bindVisibility(this.textDescription, !viewModelDescriptionEmpty);
            TextViewBindingAdapter.setText(this.textUrl, viewModelDomain);
            BindingAdapters.bindVisibility(this.textUrl, !viewModelDomainEmpty);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The drawable chosen in the 0x1c block is applied as the border view's background.
            ViewBindingAdapter.setBackground(this.viewBorder, viewModelShowFocusedLayerViewBorderAndroidDrawableSeSelectedComponentBorderLineViewViewBorderAndroidDrawableSeTransparentBorderLine);
        }
        // Runs the child's pending bindings last, so the selection set above is drawn in this same
        // pass.
        executeBindingsOn(this.remoteComponentSelection);
    }

}
