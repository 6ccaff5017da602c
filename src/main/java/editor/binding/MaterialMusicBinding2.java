/*
 * Binds a music item view model onto a layout that wraps two included bindings. The first is a
 * base music layout that receives album, artist, composer, duration, genre and title text. The
 * second is a remote component selection view that is shown or hidden by the view model's
 * selection flow. Setting the view model, or any observable change reported through onFieldChange,
 * sets one bit in mDirtyFlags and asks for a rebind. executeBindings then reads only the view
 * model properties whose bits are set. Lifecycle owner, invalidation and pending-state checks are
 * forwarded to both included bindings.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.material.MaterialMusicBaseBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.fennonia.core.R;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import remote.RemoteComponentSelection;

public class MaterialMusicBinding2 extends MaterialMusicBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // The bindings array has five slots, matching the count passed to mapBindings. The two
        // layouts are included inside slot 1 (mainLayout): the base music layout fills slot 3 and
        // the selection view fills slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1,
                new String[]{"material_music_base", "se_remote_component_selection_view"},
                new int[]{3, 4},
                new int[]{R.layout.material_music_base, com.navercorp.android.fennonia.editor.R.layout.se_remote_component_selection_view});
        // No view is looked up by id alone. Each slot is filled from a tagged view or an include.
        sViewsWithIds = null;
    }

    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final ConstraintLayout mainLayout;
    @NonNull
    public final View focusedLayer;
    /**
     * Binding of the included remote selection view. executeBindings drives its root visibility
     * and its selection value.
     */
    @Nullable
    public final RemoteComponentSelectionBinding contentBinding;
    // dirty flag
    public long mDirtyFlags = -1L;

    /**
     * Resolves the five slots from root, then hands the array to the constructor below.
     */
    public MaterialMusicBinding2(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root
    ) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public MaterialMusicBinding2(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // 4 is the local field count, one per observable id 0 to 3 handled in onFieldChange. Slot
        // 3 is the included base music binding.
        super(
                bindingComponent,
                root,
                4,
                (MaterialMusicBaseBinding) bindings[3]
        );
        // Registers each include as a contained binding, so a rebind request from a child goes
        // through this binding.
        this.setContainedBinding(this.content);
        this.container = (RelativeLayout) bindings[0];
        // Clears the view's tag once the view has been taken from the bindings array.
        this.container.setTag(null);
        this.mainLayout = (ConstraintLayout) bindings[1];
        this.mainLayout.setTag(null);
        this.contentBinding = (RemoteComponentSelectionBinding) bindings[4];
        this.setContainedBinding(this.contentBinding);
        this.focusedLayer = (View) bindings[2];
        this.focusedLayer.setTag(null);
        // Tags root with this binding. invalidateAll then sets the full-invalidation bit 0x20, so
        // the first executeBindings writes every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked under the lock first, then the two included bindings. Pending work
        // in either child makes the whole binding pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the full-invalidation bit, and every branch mask in executeBindings contains
            // it, so the next pass rereads everything. The children keep their own dirty state, so
            // they are invalidated as well.
            mDirtyFlags = 0x20L;
        }
        content.invalidateAll();
        contentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is handled. Any other id returns false, so the caller can tell the
        // variable was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialMusicViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialMusicViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x10 marks a new view model. Every read mask (0x30, 0x32, 0x34, 0x38) contains it,
            // so all text properties are reread and all three observables are registered again.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passing the owner on lets the included bindings observe their own LiveData with the same
        // owner.
        super.setLifecycleOwner(lifecycleOwner);
        content.setLifecycleOwner(lifecycleOwner);
        contentBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration id. 0 is the included content binding, 1 the selection
        // flow (registered in executeBindings), 2 gravity and 3 the focused-layer flag. Unknown
        // ids return false and mark nothing.
        switch (localFieldId) {
            case 0:
                return onChangeContent((MaterialMusicBaseBinding) object, fieldId);
            case 1:
                return onChangeViewModelLatestRemoteComponentSelection((kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection>) object, fieldId);
            case 2:
                return onChangeViewModelGravity((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3:
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeContent(MaterialMusicBaseBinding Content, int fieldId) {
        // Only a whole-object change (BR._all) sets the bit and returns true. Notifications for
        // single fields are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLatestRemoteComponentSelection(kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> ViewModelLatestRemoteComponentSelection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x2 is picked up by mask 0x32 in executeBindings.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelGravity(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelGravity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x4 is picked up by mask 0x34, which reads gravity again and reapplies it to
                // container.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x8 is picked up by mask 0x38, which updates focusedLayer visibility.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags under the lock. Changes that arrive while binding runs then
        // set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAlbum = null;
        java.lang.String viewModelArtist = null;
        boolean viewModelLatestRemoteComponentSelectionJavaLangObjectNull = false;
        RemoteComponentSelection viewModelLatestRemoteComponentSelectionGetValue = null;
        java.lang.String viewModelComposer = null;
        int viewModelGravityGetValue = 0;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialMusicViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        boolean viewModelShowFocusedLayerGetValue = false;
        java.lang.Boolean viewModelShowFocusedLayerGetValueJavaLangObjectNull = null;
        kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> viewModelLatestRemoteComponentSelection = null;
        java.lang.String viewModelTitle = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelGravity = null;
        java.lang.String viewModelGenre = null;
        java.lang.String viewModelDuration = null;
        java.lang.Integer viewModelGravityGetValueJavaLangObjectNull = null;
        int viewModelLatestRemoteComponentSelectionJavaLangObjectNullViewVisible = 0;

        // 0x3e covers every bit except 0x1, so a change reported only by the included content
        // binding reads nothing from the view model.
        if ((dirtyFlags & 0x3eL) != 0) {


            // The plain string properties have no observable of their own. They are reread only
            // for a new view model (0x10) or a full invalidation (0x20), and a null view model
            // leaves all of them null.
            if ((dirtyFlags & 0x30L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.album
                        viewModelAlbum = viewModel.getAlbum();
                        // read viewModel.artist
                        viewModelArtist = viewModel.getArtist();
                        // read viewModel.composer
                        viewModelComposer = viewModel.getComposer();
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                        // read viewModel.genre
                        viewModelGenre = viewModel.getGenre();
                        // read viewModel.duration
                        viewModelDuration = viewModel.getDuration();
                    }
            }

                // Example: the selection flow emits, so onFieldChange sets 0x2. Only this branch
                // and the matching 0x32 write below then run, and text and gravity are left alone.
                if ((dirtyFlags & 0x32L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.latestRemoteComponentSelection
                            viewModelLatestRemoteComponentSelection = viewModel.getLayerEvents();
                        }
                    // Registers the flow under id 1 so that its later emissions reach
                    // onFieldChange. This call also runs when the flow is null.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelLatestRemoteComponentSelection);



                        if (viewModelLatestRemoteComponentSelection != null) {
                            // read viewModel.latestRemoteComponentSelection.getValue()
                            viewModelLatestRemoteComponentSelectionGetValue = viewModelLatestRemoteComponentSelection.getValue();
                        }


                        // read viewModel.latestRemoteComponentSelection.getValue() == null
                        viewModelLatestRemoteComponentSelectionJavaLangObjectNull = (viewModelLatestRemoteComponentSelectionGetValue) == (null);


                    if ((dirtyFlags & 0x32L) != 0) {
                        if(viewModelLatestRemoteComponentSelectionJavaLangObjectNull) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                    // read viewModel.latestRemoteComponentSelection.getValue() == null ? android.view.View.INVISIBLE : android.view.View.VISIBLE
                    viewModelLatestRemoteComponentSelectionJavaLangObjectNullViewVisible = ((viewModelLatestRemoteComponentSelectionJavaLangObjectNull) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                }

                if ((dirtyFlags & 0x34L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.gravity
                            viewModelGravity = viewModel.getAlignment();
                        }
                    // Id 2 ties gravity LiveData updates to onChangeViewModelGravity.
                    updateLiveDataRegistration(2, viewModelGravity);



                        // With a null view model, LiveData or value, safeUnbox yields 0, so
                        // container gravity is set to 0.
                        if (viewModelGravity != null) {
                            // read viewModel.gravity.getValue()
                            viewModelGravityGetValueJavaLangObjectNull = viewModelGravity.getValue();
                        }


                        // read viewModel.gravity.getValue()
                        viewModelGravityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGravityGetValueJavaLangObjectNull);
                }

                if ((dirtyFlags & 0x38L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.showFocusedLayer
                            viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                        }
                    // Id 3 ties focused-layer updates to onChangeViewModelShowFocusedLayer.
                    updateLiveDataRegistration(3, viewModelShowFocusedLayer);



                        // As with gravity, a missing view model, LiveData or value unboxes to
                        // false.
                        if (viewModelShowFocusedLayer != null) {
                            // read viewModel.showFocusedLayer.getValue()
                            viewModelShowFocusedLayerGetValueJavaLangObjectNull = viewModelShowFocusedLayer.getValue();
                        }


                        // read viewModel.showFocusedLayer.getValue()
                        viewModelShowFocusedLayerGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValueJavaLangObjectNull);
                }
        }
        // Each write below runs under the same mask as the read that fed it, so a view is set only
        // when its source may have changed.
        if ((dirtyFlags & 0x30L) != 0) {
            this.content.setAlbum(viewModelAlbum);
            this.content.setArtist(viewModelArtist);
            this.content.setComposer(viewModelComposer);
            this.content.setDuration(viewModelDuration);
            this.content.setGenre(viewModelGenre);
            this.content.setTitle(viewModelTitle);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // This value depends on nothing in the view model, so it is set only on full
            // invalidation (0x20), from an integer resource read through the root's resources.
            this.content.setTrackNumber(getRoot().getResources().getInteger(com.navercorp.fennonia.core.R.integer.material_item_title_lines));
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.container.setGravity(viewModelGravityGetValue);
        }
        // A null selection, including one caused by a null view model or flow, makes the included
        // view INVISIBLE, which keeps its space in the layout, and passes null as the selection.
        // Any non-null selection makes it VISIBLE.
        if ((dirtyFlags & 0x32L) != 0) {
            this.contentBinding.getRoot().setVisibility(viewModelLatestRemoteComponentSelectionJavaLangObjectNullViewVisible);
            this.contentBinding.setSelection(viewModelLatestRemoteComponentSelectionGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            BindingAdapters.bindVisibility(this.focusedLayer, viewModelShowFocusedLayerGetValue);
        }
        // The children are bound last, so the values just set on them take effect in this same
        // pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(content);
        androidx.databinding.ViewDataBinding.executeBindingsOn(contentBinding);
    }
}
