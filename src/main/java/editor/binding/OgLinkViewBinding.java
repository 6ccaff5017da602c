/*
 * Binds an SEEditorOGLinkViewModel to a link preview card with thumbnail, video check icon, three
 * texts, a focus border, root gravity and an included remote component selection view. Three
 * sources are watched through local field slots: the selection StateFlow, the gravity LiveData and
 * the show-focused-layer LiveData. Their callbacks, setViewModel and invalidateAll only set bits
 * in mDirtyFlags under the lock and request a rebind. executeBindings takes and clears those bits
 * and reads only what each bit group needs. It re-registers observers on whatever sources the
 * current view model returns, applies the results to the views, and then runs the included
 * selection binding.
 */
package editor.binding;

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

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel;
import com.navercorp.fennonia.core.ResourceIds;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;
import image.ThumbnailImage;
import kotlinx.coroutines.flow.StateFlow;
import remote.RemoteComponentSelection;

public class OgLinkViewBinding extends OgLinkVerticalImageBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Ten binding slots; the entry for slot 1 (contentLayout) says slot 9 is the included
        // se_remote_component_selection_view, cast later to RemoteComponentSelectionBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(
            1, new String[] {"se_remote_component_selection_view"}, new int[] {9}, new int[] {EditorResources.layout.se_remote_component_selection_view});
        sViewsWithIds = null;
    }
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @Nullable
    public final RemoteComponentSelectionBinding selectionView;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final SETextView titleText;
    @NonNull
    public final SETextView addressText;
    @NonNull
    public final SETextView descriptionText;
    @NonNull
    public final View borderView;

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The selection view gets the same lifecycle owner so its own observers start and stop
        // with this binding.
        this.selectionView.setLifecycleOwner(lifecycleOwner);
    }

    // dirty bits: 0x1 selection flow, 0x2 gravity, 0x4 focused layer, 0x8 view model, 0x10 invalidate all
    public long mDirtyFlags = -1L;

    public OgLinkViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the ten tagged views into an array indexed the way the next
        // constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public OgLinkViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3: slot 0 is the selection StateFlow, slot 1 the gravity LiveData and
        // slot 2 the show-focused-layer LiveData, as dispatched in onFieldChange.
        super(bindingComponent, root, 3
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.selectionView = (RemoteComponentSelectionBinding) bindings[9];
        // Registers the included selection binding as a child so it is refreshed and invalidated
        // together with this one.
        setContainedBinding(this.selectionView);
        this.containerLayout = (ConstraintLayout) bindings[2];
        this.containerLayout.setTag(null);
        this.iconView = (ImageView) bindings[3];
        this.iconView.setTag(null);
        this.checkIcon = (ImageView) bindings[4];
        this.checkIcon.setTag(null);
        this.titleText = (SETextView) bindings[5];
        this.titleText.setTag(null);
        this.addressText = (SETextView) bindings[6];
        this.addressText.setTag(null);
        this.descriptionText = (SETextView) bindings[7];
        this.descriptionText.setTag(null);
        this.borderView = (View) bindings[8];
        this.borderView.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment of 0x10 is enough because each mask tested in executeBindings
                // (0x1f, 0x18, 0x19, 0x1a, 0x1c) contains that bit.
                mDirtyFlags = 0x10L;
        }
        selectionView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own bits are checked first; only when none are set does the selection
            // view decide.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (selectionView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only KeyCodes.KEY_MEDIA_NEXT is accepted; any other id returns false and leaves the view
        // model untouched.
        if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((SEEditorOGLinkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SEEditorOGLinkViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 is in every per-source mask (0x18, 0x19, 0x1a, 0x1c), so a new view model
            // rereads all its values and re-registers all three observers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number picks the cast; a slot outside 0 to 2 returns false.
        switch (localFieldId) {
            case 0 :
                return onSelectionChanged((StateFlow<RemoteComponentSelection>) object, fieldId);
            case 1 :
                return onGravityChanged((LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onFocusLayerChanged((LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onSelectionChanged(StateFlow<RemoteComponentSelection> viewModelLatestRemoteComponentSelection, int fieldId) {
        // Only fieldId KeyCodes.KEY_UNKNOWN counts; bit 0x1 reruns just the 0x19 branch for the
        // selection view.
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onGravityChanged(LiveData<java.lang.Integer> viewModelGravity, int fieldId) {
        // Bit 0x2 reruns only the gravity branch under mask 0x1a.
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onFocusLayerChanged(LiveData<java.lang.Boolean> viewModelShowFocusedLayer, int fieldId) {
        // Bit 0x4 reruns only the border branch under mask 0x1c.
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared atomically, so a change that lands while views are updated sets
            // fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSummary = null;
        LiveData<java.lang.Integer> alignment = null;
        java.lang.Integer alignmentValue = null;
        SEEditorOGLinkViewModel viewModel = mViewModel;
        java.lang.String viewModelDescription = null;
        java.lang.String viewModelTitle = null;
        ThumbnailImage viewModelThumbnailImage = null;
        boolean viewModelIsLinkVideo = false;
        int viewModelSelectionVisibility = 0;
        boolean viewModelIsValidThumbnailImage = false;
        int androidxDatabindingViewDataBindingSafeUnboxAlignmentGetValue = 0;
        LiveData<java.lang.Boolean> focusLayer = null;
        java.lang.Boolean focusLayerValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFocusLayerGetValueViewModelFocusLayer = false;
        StateFlow<RemoteComponentSelection> selection = null;
        RemoteComponentSelection selectionValue = null;
        Drawable borderLineBorderDrawable = null;
        boolean viewModelHasSummary = false;
        boolean viewModelHasTitle = false;
        boolean viewModelHasDescription = false;

        // Each branch tests the shared 0x10 and 0x8 bits plus its own source bit; a gravity change
        // alone gives 0x2, so only 0x2 & 0x1a is nonzero and only root gravity is reapplied.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x18L) != 0) {

                    // With a null view model every text stays null and every flag false, so
                    // bindVisibility gets false for the thumbnail container, video icon and all
                    // three texts.
                    if (viewModel != null) {
                        // read viewModel.getSummary()
                        viewModelSummary = viewModel.getSummary();
                        // read viewModel.isValidThumbnailImage()
                        viewModelIsValidThumbnailImage = viewModel.isValidThumbnailImage();
                        // read viewModel.isLinkVideo()
                        viewModelIsLinkVideo = viewModel.isLinkVideo();
                        // read viewModel.getThumbnailImage()
                        viewModelThumbnailImage = viewModel.getThumbnailImage();
                        // read viewModel.getTitle()
                        viewModelTitle = viewModel.getTitle();
                        // read viewModel.getDescription()
                        viewModelDescription = viewModel.getDescription();
                    }


                // read TextUtils.isEmpty(viewModel.getSummary())
                boolean viewModelSummaryIsEmpty = TextUtils.isEmpty(viewModelSummary);
                // read TextUtils.isEmpty(viewModel.getTitle())
                boolean viewModelTitleIsEmpty = TextUtils.isEmpty(viewModelTitle);
                // read TextUtils.isEmpty(viewModel.getDescription())
                boolean viewModelDescriptionIsEmpty = TextUtils.isEmpty(viewModelDescription);

                // TextUtils.isEmpty is true for null as well as zero length, so each has-flag is
                // true only for text with at least one character.
                viewModelHasSummary = !viewModelSummaryIsEmpty;
                viewModelHasTitle = !viewModelTitleIsEmpty;
                viewModelHasDescription = !viewModelDescriptionIsEmpty;
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLatestRemoteComponentSelection()
                        selection = viewModel.getLatestRemoteComponentSelection();
                    }
                // Points observer slot 0 at the current selection flow, or removes it when the
                // flow is null, so an earlier view model's flow no longer triggers updates.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, selection);


                if (selection != null) {
                    // read viewModel.getLatestRemoteComponentSelection().getValue()
                    selectionValue = selection.getValue();
                }


                if ((dirtyFlags & 0x19L) != 0) {
                    if (selectionValue == null) {
                            dirtyFlags |= 0x40L;
                    }
                        else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // read viewModel.getLatestRemoteComponentSelection().getValue() == null ? 4 : 0
                viewModelSelectionVisibility = ((selectionValue) == (null)) ? (4) : (0);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getGravity()
                        alignment = viewModel.getGravity();
                    }
                // Same re-registration for slot 1 with the gravity LiveData, dropped when the view
                // model or its gravity is null.
                updateLiveDataRegistration(1, alignment);


                if (alignment != null) {
                    // read viewModel.getGravity().getValue()
                    alignmentValue = alignment.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getGravity().getValue())
                androidxDatabindingViewDataBindingSafeUnboxAlignmentGetValue = androidx.databinding.ViewDataBinding.safeUnbox(alignmentValue);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getShowFocusedLayer()
                        focusLayer = viewModel.getShowFocusedLayer();
                    }
                // Re-registers slot 2 on the show-focused-layer LiveData so later value changes
                // set bit 0x4.
                updateLiveDataRegistration(2, focusLayer);


                if (focusLayer != null) {
                    // read viewModel.getShowFocusedLayer().getValue()
                    focusLayerValue = focusLayer.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getShowFocusedLayer().getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelFocusLayerGetValueViewModelFocusLayer = androidx.databinding.ViewDataBinding.safeUnbox(focusLayerValue);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelFocusLayerGetValueViewModelFocusLayer) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read showFocusedLayer ? @drawable/se_selected_component_border_line : @drawable/se_transparent_border_line
                    borderLineBorderDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(borderView.getContext(), ((androidxDatabindingViewDataBindingSafeUnboxViewModelFocusLayerGetValueViewModelFocusLayer) ? (ResourceIds.drawable.se_selected_component_border_line) : (ResourceIds.drawable.se_transparent_border_line)));
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                // Applies the unboxed gravity to the root RelativeLayout, which places its
                // children by it.
                this.rootLayout.setGravity(androidxDatabindingViewDataBindingSafeUnboxAlignmentGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

                // The included root becomes invisible when selectionValue is null, and
                // setSelection still receives that null.
                this.selectionView.getRoot().setVisibility(viewModelSelectionVisibility);
                this.selectionView.setSelection(selectionValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {

                BindingAdapters.bindVisibility(this.containerLayout, viewModelIsValidThumbnailImage);
                // The view model itself is passed along with the thumbnail, which is null when the
                // view model is.
                BindingAdapters.loadImageWithCallback(this.iconView, viewModelThumbnailImage, viewModel);
                BindingAdapters.bindVisibility(this.checkIcon, viewModelIsLinkVideo);
                TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
                BindingAdapters.bindVisibility(this.titleText, viewModelHasTitle);
                // The description goes into addressText and the summary into descriptionText, so
                // view names and data names do not line up.
                TextViewBindingAdapter.setText(this.addressText, viewModelDescription);
                BindingAdapters.bindVisibility(this.addressText, viewModelHasDescription);
                TextViewBindingAdapter.setText(this.descriptionText, viewModelSummary);
                BindingAdapters.bindVisibility(this.descriptionText, viewModelHasSummary);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                // Uses the drawable chosen above under the same 0x1c mask.
                ViewBindingAdapter.setBackground(this.borderView, borderLineBorderDrawable);
        }
        // Runs last so the included selection binding applies the selection handed to it above.
        executeBindingsOn(selectionView);
    }

}
