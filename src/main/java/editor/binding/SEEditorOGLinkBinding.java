/*
 * Binds a link card's view model to its layout. It sets the title, description and domain texts,
 * each shown according to whether its text is empty, and a thumbnail image. It also sets a play
 * button flag from isVideo, the wrapper's gravity, a focus border drawable, and an included
 * selection layout driven by a StateFlow. Setters and observer callbacks only set bits in
 * dirtyFlags under the object lock and request a rebind. executeBindings later takes and clears
 * those bits and updates only the views whose mask matches. The included binding shares the
 * lifecycle owner, is invalidated with this one and is run at the end of each pass.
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
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;
import document.subcomponent.ThumbnailSubComponent;
import kotlinx.coroutines.flow.StateFlow;
import androidx.appcompat.content.res.AppCompatResources;
import remote.RemoteComponentSelection;

public class SEEditorOGLinkBinding extends OgLinkLargeImageBinding {
    
    /**
     * Layout table for mapBindings with 10 binding slots. The selection layout is included inside
     * the view in slot 1 (contentLayout) and lands in slot 8, which is why the constructor can
     * cast bindings[8] to its binding.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Views with an id but no binding expression: the view with id oglink_wrapper goes to slot 9,
     * which the constructor hands to the superclass as a LinearLayout.
     */
    @Nullable
    public static final SparseIntArray viewIndexes;
    /**
     * Pending work, guarded by synchronized(this). 0x1 is the selection flow, 0x2 gravity, 0x4 the
     * focus flag, 0x8 a new view model and 0x10 a full refresh. It starts at -1 (all bits set)
     * until the constructor's invalidateAll replaces it with 0x10.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout contentLayout;
    @Nullable
    public final RemoteComponentSelectionBinding remoteSelectionBinding;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final RelativeLayout wrapperLayout;
    @NonNull
    public final View selectedBorder;
    @NonNull
    public final SETextView titleView;
    @NonNull
    public final SETextView subtitleView;
    @NonNull
    public final SETextView descriptionView;

    static {
        includes = new ViewDataBinding.IncludedLayouts(10);
        includes.setIncludes(1
                , new String[]{"se_remote_component_selection_view"}
                , new int[]{8}
                , new int[]{R.layout.se_remote_component_selection_view});
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.oglink_wrapper, 9);
    }
    /**
     * Resolves the tagged views under root into the 10-slot array, then delegates to the array
     * constructor.
     */
    public SEEditorOGLinkBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIndexes));
    }
    public SEEditorOGLinkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed fields this binding registers; they get ids 0 to 2 in
        // executeBindings.
        super(bindingComponent, root, 3
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.ImageView) bindings[3]
        );
        this.wrapperLayout = (android.widget.RelativeLayout) bindings[0];
        // The layout tags were only needed by mapBindings to find the slots, so each bound view's
        // tag is reset to null.
        this.wrapperLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.remoteSelectionBinding = (RemoteComponentSelectionBinding) bindings[8];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.remoteSelectionBinding);
        this.icon = (ImageView) bindings[2];
        this.icon.setTag(null);
        this.selectedBorder = (android.view.View) bindings[7];
        this.selectedBorder.setTag(null);
        this.titleView = (SETextView) bindings[4];
        this.titleView.setTag(null);
        this.subtitleView = (SETextView) bindings[5];
        this.subtitleView.setTag(null);
        this.descriptionView = (SETextView) bindings[6];
        this.descriptionView.setTag(null);
        this.playButton.setTag(null);
        // Tags root with this binding so it can be looked up from the view; invalidateAll then
        // schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x10 is in every mask executeBindings uses, so the
                // next pass refreshes all views and already covers any smaller pending bits.
                dirtyFlags = 0x10L;
        }
        // The included binding is invalidated too, so both refresh together.
        remoteSelectionBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so a caller waiting on this binding
        // waits for both.
        if (remoteSelectionBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id KEY_MEDIA_NEXT is accepted, as the view model. Any other id returns
        // false and changes nothing.
        if (com.navercorp.android.fennonia.editor.KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in all four masks, so a new or null view model makes the next pass reread
            // every property.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.navercorp.android.fennonia.editor.KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so its observations follow the same lifecycle
        // as this card's.
        this.remoteSelectionBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given at registration in executeBindings: 0 is the selection
        // StateFlow, 1 gravity and 2 the focus flag. A true result lets the base class schedule a
        // rebind; an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLatestRemoteComponentSelection(
                        (kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection>) object,
                        fieldId);
            case 1 :
                return onChangeViewModelGravity((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelShowFocusedLayer(
                        (androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of the three handlers accepts only fieldId KEY_UNKNOWN and sets its own bit (0x1, 0x2
     * or 0x4), so the next pass touches only the views tied to that source.
     */
    private boolean onChangeViewModelLatestRemoteComponentSelection(kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> ViewModelLatestRemoteComponentSelection, int fieldId) {
        if (fieldId == com.navercorp.android.fennonia.editor.KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGravity(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelGravity, int fieldId) {
        if (fieldId == com.navercorp.android.fennonia.editor.KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        if (fieldId == com.navercorp.android.fennonia.editor.KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelGravity = 0;
        StateFlow<RemoteComponentSelection> viewModelLatestRemoteComponentSelection = null;
        Drawable viewModelShowFocusedLayerSelectedBorderDrawable = null;
        RemoteComponentSelection viewModelLatestRemoteComponentSelectionGetValue = null;
        boolean viewModelLatestRemoteComponentSelectionGetValueIsNull = false;
        int viewModelLatestRemoteComponentSelectionGetValueIsNullViewINVISIBLEViewVISIBLE = 0;
        boolean viewModelShowFocusedLayerGetValue = false;
        LiveData<java.lang.Integer> viewModelGravity1 = null;
        SEEditorOGLinkViewModel viewModel = this.viewModel;
        LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        ThumbnailSubComponent viewModelThumbnail2 = null;
        boolean viewModelIsVideo = false;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelDescription = null;
        java.lang.String viewModelDomain = null;
        boolean viewModelTitleIsNotEmpty = false;
        boolean viewModelDescriptionIsNotEmpty = false;
        boolean viewModelDomainIsNotEmpty = false;

        // 0x18 means a new view model or a full refresh. Example: flags 0x2 from a gravity change
        // match only 0x1a, so the texts and image are left alone. With a null view model every
        // value stays null or false, so the texts are cleared and their visibility flags are
        // false.
        if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    // read viewModel.domain
                    viewModelDomain = viewModel.getDomain();
                    // read viewModel.isVideo
                    viewModelIsVideo = viewModel.isVideo();
                    // read viewModel.thumbnail2
                    viewModelThumbnail2 = viewModel.getThumbnail2();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                }

                // TextUtils.isEmpty treats null and "" alike, so both give false for the view's
                // visibility flag.
                viewModelDomainIsNotEmpty = !TextUtils.isEmpty(viewModelDomain);
                viewModelTitleIsNotEmpty = !TextUtils.isEmpty(viewModelTitle);
                viewModelDescriptionIsNotEmpty = !TextUtils.isEmpty(viewModelDescription);
        }
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.latestRemoteComponentSelection
                    viewModelLatestRemoteComponentSelection = viewModel.getLayerEvents();
                }
                // Moves the observer in slot 0 to the current flow; with null the old registration
                // is dropped, so a replaced view model no longer drives this card.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelLatestRemoteComponentSelection);


                if (viewModelLatestRemoteComponentSelection != null) {
                    // read viewModel.latestRemoteComponentSelection.getValue()
                    viewModelLatestRemoteComponentSelectionGetValue = viewModelLatestRemoteComponentSelection.getValue();
                }
                // A null flow and a flow holding null both count as no selection.
                viewModelLatestRemoteComponentSelectionGetValueIsNull = viewModelLatestRemoteComponentSelectionGetValue == null;
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelLatestRemoteComponentSelectionGetValueIsNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // without a selection the selection view stays invisible but keeps its space
                viewModelLatestRemoteComponentSelectionGetValueIsNullViewINVISIBLEViewVISIBLE = ((viewModelLatestRemoteComponentSelectionGetValueIsNull) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x1aL) != 0) {



                if (viewModel != null) {
                    // read viewModel.gravity
                    viewModelGravity1 = viewModel.getAlignment();
                }
                // Points slot 1 at the current alignment LiveData so its updates reach
                // onChangeViewModelGravity; slot 2 below does the same for the focus flag.
                updateLiveDataRegistration(1
                        , viewModelGravity1);


                // read viewModel.gravity.getValue(), a missing value counts as 0
                viewModelGravity = ViewDataBinding.safeUnbox(viewModelGravity1 != null ? viewModelGravity1.getValue() : null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {



                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                updateLiveDataRegistration(2
                        , viewModelShowFocusedLayer);


                // read viewModel.showFocusedLayer.getValue(), a missing value counts as false
                viewModelShowFocusedLayerGetValue = ViewDataBinding.safeUnbox(viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null);
            if((dirtyFlags & 0x1cL) != 0) {
                if(viewModelShowFocusedLayerGetValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read viewModel.showFocusedLayer.getValue() ? R.drawable.se_selected_component_border_line : R.drawable.se_transparent_border_line
                viewModelShowFocusedLayerSelectedBorderDrawable = ((viewModelShowFocusedLayerGetValue) ? (AppCompatResources.getDrawable(selectedBorder.getContext(), com.navercorp.fennonia.core.R.drawable.se_selected_component_border_line)) : (AppCompatResources.getDrawable(selectedBorder.getContext(), com.navercorp.fennonia.core.R.drawable.se_transparent_border_line)));
        }
        // batch finished

        if ((dirtyFlags & 0x1aL) != 0) {
                // A missing gravity value reaches setGravity as 0.
                this.wrapperLayout.setGravity(viewModelGravity);
        }

        if ((dirtyFlags & 0x19L) != 0) {
                    // Visibility and selection both use the value read in this pass, so the
                    // included view is hidden exactly when it gets a null selection.
                    remoteSelectionBinding.getRoot().setVisibility(viewModelLatestRemoteComponentSelectionGetValueIsNullViewINVISIBLEViewVISIBLE);
                    remoteSelectionBinding.setSelection(viewModelLatestRemoteComponentSelectionGetValue);
        }

        if ((dirtyFlags & 0x18L) != 0) {
            // subtitleView shows the description and descriptionView shows the domain. Each view's
            // visibility uses the emptiness flag of the text it shows, and the play button follows
            // isVideo.
            BindingAdapters.loadImageWithCallback(this.icon, viewModelThumbnail2, viewModel);
            TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
            BindingAdapters.bindVisibility(this.titleView, viewModelTitleIsNotEmpty);
            TextViewBindingAdapter.setText(this.subtitleView, viewModelDescription);
            BindingAdapters.bindVisibility(this.subtitleView, viewModelDescriptionIsNotEmpty);
            TextViewBindingAdapter.setText(this.descriptionView, viewModelDomain);
            BindingAdapters.bindVisibility(this.descriptionView, viewModelDomainIsNotEmpty);
            BindingAdapters.bindVisibility(this.playButton, viewModelIsVideo);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.selectedBorder, viewModelShowFocusedLayerSelectedBorderDrawable);
        }
        // Runs the included binding's pending work now, after it received its selection and
        // visibility above.
        ViewDataBinding.executeBindingsOn(remoteSelectionBinding);
    }
}
