/*
 * Binds a movie card to its view model. Text and image fields go into the included item binding
 * `content`, the container's gravity follows an alignment LiveData, a selection overlay follows a
 * StateFlow of remote selections, and a placeholder follows a focused-layer LiveData. Each change
 * ORs a bit into dirtyFlags: 1 content, 2 remote selection, 4 gravity, 8 focused layer, 16 view
 * model and 32 full invalidation. executeBindings then recomputes only the groups whose masks hit
 * those bits. Both included bindings follow this binding's lifecycle owner, invalidation and
 * pending checks, and they execute after it.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.material.MaterialItemBaseBinding;
import remote.RemoteComponentSelection;
import text.StringListFormatter;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialMovieViewModel;
import com.navercorp.fennonia.core.R;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

public class MaterialMovieBinding extends MaterialMovieBaseBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        // Five binding slots: 0 container, 1 content layout, 2 placeholder, and 3 and 4 the two
        // included layouts. setIncludes places both includes inside the view in slot 1 and maps
        // them, in order, to slots 3 and 4.
        includes = new ViewDataBinding.IncludedLayouts(5);
        includes.setIncludes(1, new String[]{"material_item_base", "se_remote_component_selection_view"}, new int[]{3, 4}, new int[]{R.layout.material_item_base, com.navercorp.android.fennonia.editor.R.layout.se_remote_component_selection_view});
        viewsWithIds = null;
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 32.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @Nullable
    public final RemoteComponentSelectionBinding selectionView;
    @NonNull
    public final View placeholderView;

    public MaterialMovieBinding(@Nullable DataBindingComponent component, @NonNull 
        View root) {
        // mapBindings fills a five-element array following the slot layout declared above, and the
        // next constructor reads it by those exact indexes.
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, includes, viewsWithIds));
    }

    public MaterialMovieBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observed local fields, which are ids 0 to 3 in onFieldChange. Slot 3,
        // the included item binding, is handed to the base class, which exposes it as content.
        super(bindingComponent, root, 4, (MaterialItemBaseBinding) bindings[3]);
        // Registering content as a contained binding routes its change notifications to
        // onChangeContent as local field 0.
        setContainedBinding(content);
        this.containerLayout = (RelativeLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.selectionView = (RemoteComponentSelectionBinding) bindings[4];
        setContainedBinding(this.selectionView);
        this.placeholderView = (View) bindings[2];
        this.placeholderView.setTag(null);
        // Tags the root with this binding so the library can find the binding from the view.
        setRootTag(root);
        // Sets bit 32, so the first executeBindings fills every view, including the max-lines
        // value that is written only on a full invalidation.
        invalidateAll();
    }

    /**
     * Only a whole-object change (BR._all) marks bit 1, and returning true asks for a rebind. Bit
     * 1 is outside mask 62, so a content change alone only reaches executeBindingsOn(content).
     */
    private boolean onChangeContent(MaterialItemBaseBinding Content, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * For example, an alignment change sets bit 4. Since 4 & 52 is nonzero but 4 & 48, 4 & 50 and
     * 4 & 56 are zero, only the gravity group re-reads its value and calls setGravity.
     */
    private boolean onChangeGravity(LiveData<Integer> gravity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRemoteSelection(StateFlow<RemoteComponentSelection> remoteSelection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFocusedLayer(LiveData<Boolean> focusedLayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SEEditorMaterialMovieViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 16L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContent(((MaterialItemBaseBinding) (object)), fieldId);
            case 1 :
                return onChangeRemoteSelection(((StateFlow<RemoteComponentSelection>) (object)), fieldId);
            case 2 :
                return onChangeGravity(((LiveData<Integer>) (object)), fieldId);
            case 3 :
                return onChangeFocusedLayer(((LiveData<Boolean>) (object)), fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are copied and cleared under the lock. A change that arrives during this pass
        // sets a fresh bit and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each local keeps its default when its group is skipped. Every setter block below tests
        // the same mask as the group that computes its value, so a default is never written to a
        // view.
        java.lang.String focusedLayerMVcontentTitleAndroidxLifecycleLiveDataValue = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialMovieViewModel viewModel = this.viewModel;
        int gravityMAndroidxLifecycleLiveDataValue = 0;
        RemoteComponentSelection selectionRemoteSelectionValue = null;
        int selectionMVisibility = 0;
        int placeholderViewVisibilityInt = 0;
        java.lang.String focusedLayerMVcontentPublishedDateAndroidxLifecycleLiveDataValue = null;
        java.lang.String focusedLayerMVcontentThumbnailsViewUrlAndroidxLifecycleLiveDataValue = null;
        java.lang.String focusedLayerMVcontentPlayTimeAndroidxLifecycleLiveDataValue = null;
        java.lang.String focusedLayerMVcontentAuthorNameAndroidxLifecycleLiveDataValue = null;
        java.lang.String focusedLayerMVcontentDescriptionAndroidxLifecycleLiveDataValue = null;
        java.lang.String focusedLayerMVcontentAuthorGradeAndroidxLifecycleLiveDataValue = null;
        java.lang.String focusedLayerMVcontentViewCountAndroidxLifecycleLiveDataValue = null;

        // 62 is every bit except 1, so a pure content change skips all recomputation here.
        if ((dirtyFlags & 62L) != 0L) {
            // 48 = 16|32. The text fields come from plain getters that nothing observes, so they
            // refresh only on a new view model or a full invalidation.
            if ((dirtyFlags & 48L) != 0L) {
                {
                    List<String> focusedLayerMVcontentPublishedDateList = null;
                    // With a null view model every text field stays null, and a null list is
                    // passed to the formatter.
                    if (viewModel != null) {
                        focusedLayerMVcontentThumbnailsViewUrlAndroidxLifecycleLiveDataValue = viewModel.getThumbnailsViewUrl();
                        focusedLayerMVcontentViewCountAndroidxLifecycleLiveDataValue = viewModel.getViewCount();
                        focusedLayerMVcontentTitleAndroidxLifecycleLiveDataValue = viewModel.getTitle();
                        focusedLayerMVcontentPublishedDateList = viewModel.getPublishedDate();
                        focusedLayerMVcontentDescriptionAndroidxLifecycleLiveDataValue = viewModel.getDescription();
                        focusedLayerMVcontentAuthorNameAndroidxLifecycleLiveDataValue = viewModel.getAuthorName();
                        focusedLayerMVcontentPlayTimeAndroidxLifecycleLiveDataValue = viewModel.getPlayTime();
                        focusedLayerMVcontentAuthorGradeAndroidxLifecycleLiveDataValue = viewModel.getAuthorGrade();
                    }
                    // The published date arrives as a list of strings and is turned into one
                    // display string using the root's context.
                    focusedLayerMVcontentPublishedDateAndroidxLifecycleLiveDataValue = StringListFormatter.format(getRoot().getContext(), focusedLayerMVcontentPublishedDateList);
                }
            }
            if ((dirtyFlags & 50L) != 0L) {
                {
                    StateFlow<RemoteComponentSelection> remoteSelection = null;
                    if (viewModel != null) {
                        remoteSelection = viewModel.getLayerEvents();
                    }
                    // Registers the flow as local field 1 and drops any observer on a previously
                    // registered flow. A null flow just leaves the slot unregistered.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, remoteSelection);

                    if (remoteSelection != null) {
                        selectionRemoteSelectionValue = remoteSelection.getValue();
                    }

                    // A null flow and a null current value both count as missing. INVISIBLE,
                    // unlike GONE, keeps the view's space in the layout.
                    boolean selectionMissing = selectionRemoteSelectionValue == null;
                    if ((dirtyFlags & 50L) != 0L) {
                        if (selectionMissing) {
                            dirtyFlags |= 512L;
                        } else {
                            dirtyFlags |= 256L;
                        }
                    }

                    // the selection view stays invisible until a remote selection arrives
                    selectionMVisibility = (selectionMissing) ? View.INVISIBLE : View.VISIBLE;
                }
            }
            if ((dirtyFlags & 52L) != 0L) {
                {
                    LiveData<Integer> gravityLiveData = null;
                    if (viewModel != null) {
                        gravityLiveData = viewModel.getAlignment();
                    }
                    // Registers the alignment LiveData as local field 2, so its updates come back
                    // through onChangeGravity.
                    updateLiveDataRegistration(2, gravityLiveData);

                    // safeUnbox turns a missing LiveData or null value into 0, so the container
                    // then gets setGravity(0).
                    gravityMAndroidxLifecycleLiveDataValue = ViewDataBinding.safeUnbox(gravityLiveData != null ? gravityLiveData.getValue() : null);
                }
            }
            if ((dirtyFlags & 56L) != 0L) {
                {
                    LiveData<Boolean> focusedLayer = null;
                    if (viewModel != null) {
                        focusedLayer = viewModel.getShowFocusedLayer();
                    }
                    updateLiveDataRegistration(3, focusedLayer);

                    // A missing LiveData or null value unboxes to false, which hides the
                    // placeholder with GONE.
                    boolean focusedLayerAndroidxLifecycleLiveDataValue = ViewDataBinding.safeUnbox(focusedLayer != null ? focusedLayer.getValue() : null);
                    if ((dirtyFlags & 56L) != 0L) {
                        if (focusedLayerAndroidxLifecycleLiveDataValue) {
                            dirtyFlags |= 128L;
                        } else {
                            dirtyFlags |= 64L;
                        }
                    }

                    placeholderViewVisibilityInt = (focusedLayerAndroidxLifecycleLiveDataValue) ? View.VISIBLE : View.GONE;
                }
            }
        }
        if ((dirtyFlags & 48L) != 0) {
            this.content.setName(focusedLayerMVcontentAuthorNameAndroidxLifecycleLiveDataValue);
            this.content.setDuration(focusedLayerMVcontentPlayTimeAndroidxLifecycleLiveDataValue);
            this.content.setImageUrl(focusedLayerMVcontentThumbnailsViewUrlAndroidxLifecycleLiveDataValue);
            this.content.setDescription(focusedLayerMVcontentDescriptionAndroidxLifecycleLiveDataValue);
            this.content.setSize(focusedLayerMVcontentViewCountAndroidxLifecycleLiveDataValue);
            this.content.setExtra(focusedLayerMVcontentAuthorGradeAndroidxLifecycleLiveDataValue);
            this.content.setDate(focusedLayerMVcontentPublishedDateAndroidxLifecycleLiveDataValue);
            this.content.setTitle(focusedLayerMVcontentTitleAndroidxLifecycleLiveDataValue);
        }
        if ((dirtyFlags & 32L) != 0) {
            // The max-lines resource is read only on bit 32, a full invalidation, not when the
            // view model changes.
            this.content.setMaxLines(getRoot().getResources().getInteger(R.integer.material_item_title_lines));
        }
        if ((dirtyFlags & 52L) != 0) {
            this.containerLayout.setGravity(gravityMAndroidxLifecycleLiveDataValue);
        }
        if ((dirtyFlags & 50L) != 0) {
            // The overlay's visibility is set before its selection; when the selection is missing,
            // setSelection receives null.
            this.selectionView.getRoot().setVisibility(selectionMVisibility);
            this.selectionView.setSelection(selectionRemoteSelectionValue);
        }
        if ((dirtyFlags & 56L) != 0) {
            this.placeholderView.setVisibility(placeholderViewVisibilityInt);
        }
        // The included bindings run their pending work after this binding has pushed new values
        // into them, so they render what was just set.
        ViewDataBinding.executeBindingsOn(content);
        ViewDataBinding.executeBindingsOn(selectionView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        if (selectionView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 32;
        }
        content.invalidateAll();
        selectionView.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        content.setLifecycleOwner(lifecycleOwner);
        selectionView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SEEditorMaterialMovieViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
