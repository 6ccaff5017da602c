/*
 * Shows a link preview from one view model: title, description and domain text, a thumbnail image,
 * a border drawable and the container's gravity, plus an included selection view. Five dirty bits
 * decide what executeBindings refreshes: 0x1 the selection StateFlow, 0x2 the gravity LiveData,
 * 0x4 the showFocusedLayer LiveData, 0x8 a new view model and 0x10 a full invalidation. Each group
 * of views is updated only when its mask meets the snapshot of those bits, and the observed
 * sources are re-registered under local field ids 0 to 2 in the same step. The included selection
 * binding is kept in step: invalidation, pending checks, the lifecycle owner and a final
 * executeBindingsOn all reach it too.
 */
package editor.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import remote.RemoteComponentSelection;
import document.subcomponent.ThumbnailSubComponent;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;
import kotlinx.coroutines.flow.StateFlow;

public class OgLinkBinding5 extends OgLinkClipBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @Nullable
    public final RemoteComponentSelectionBinding selectionView;
    @NonNull
    public final View borderView;
    @NonNull
    public final SETextView descriptionText;
    @NonNull
    public final ConstraintLayout linkDescGroup;
    @NonNull
    public final ImageView linkImage;
    @NonNull
    public final SETextView titleText;
    @NonNull
    public final SETextView urlText;

    // Every bit set: all variables are dirty.
    public long mDirtyFlags = 0xffffffffffffffffL;

    public OgLinkBinding5(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    static {
        // There are ten view slots. Slot 1, the content ConstraintLayout, includes the selection
        // layout, and that layout's binding lands in slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, new String[]{"se_remote_component_selection_view"}, new int[]{8}, new int[]{R.layout.se_remote_component_selection_view});
        sViewsWithIds = new SparseIntArray();
        // The view with id oglink_contents takes slot 9 and is handed to the superclass
        // constructor as a LinearLayout.
        sViewsWithIds.put(R.id.oglink_contents, 9);
    }

    public OgLinkBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are three observed fields: 0 is the selection StateFlow, 1 the gravity LiveData
        // and 2 the showFocusedLayer LiveData. These match the ids used in onFieldChange and
        // executeBindings.
        super(bindingComponent, root, 3, (LinearLayout) bindings[9]
            );
        this.containerLayout = (RelativeLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.selectionView = (RemoteComponentSelectionBinding) bindings[8];
        // Makes this binding the container of the included one, so the child's rebind requests are
        // handed up to this binding.
        setContainedBinding(this.selectionView);
        this.borderView = (View) bindings[7];
        this.borderView.setTag(null);
        this.descriptionText = (SETextView) bindings[5];
        this.descriptionText.setTag(null);
        this.linkDescGroup = (ConstraintLayout) bindings[2];
        this.linkDescGroup.setTag(null);
        this.linkImage = (ImageView) bindings[3];
        this.linkImage.setTag(null);
        this.titleText = (SETextView) bindings[4];
        this.titleText.setTag(null);
        this.urlText = (SETextView) bindings[6];
        this.urlText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 alone is enough, because every mask tested in executeBindings (0x18,
                // 0x19, 0x1a, 0x1c) contains it. The included binding is invalidated as well, so
                // its views are rebuilt too.
                mDirtyFlags = 0x10L;
        }
        selectionView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work is also reported when only the included selection binding is dirty.
        if (selectionView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only viewModel is accepted and other ids return false. A value of another type fails
            // the cast.
            if (BR.viewModel == variableId) {
                setViewModel((SEEditorOGLinkViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so that the included binding uses the same lifecycle owner as this
        // one.
        selectionView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Each case matches a registration id, so a change in one observed source sets
                // only that source's bit.
                return onRemoteComponentSelectionChanged((StateFlow<RemoteComponentSelection>) object, fieldId);
            case 1 :
                return onGravityChanged((LiveData<Integer>) object, fieldId);
            case 2 :
                return onShowFocusedLayerChanged((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onRemoteComponentSelectionChanged(StateFlow<RemoteComponentSelection> ViewModelLatestRemoteComponentSelection, int fieldId) {
        // Only a whole-value change (BR._all) counts. Other field ids return false without marking
        // anything.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onGravityChanged(LiveData<Integer> ViewModelGravity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowFocusedLayerChanged(LiveData<Boolean> ViewModelShowFocusedLayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SEEditorOGLinkViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in each of the masks 0x18, 0x19, 0x1a and 0x1c, so a new view model
            // refreshes the texts, image, selection, gravity and border together.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and cleared under the lock, so bits set while the views update
            // survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelGravityValue = 0;
        String viewModelDomain = null;
        RemoteComponentSelection viewModelLatestRemoteComponentSelectionGetValue = null;
        Drawable viewModelShowFocusedLayerBorderLine = null;
        boolean viewModelHasThumbnail = false;
        ThumbnailSubComponent viewModelThumbnail2 = null;
        String viewModelTitle = null;
        String viewModelDescription = null;
        boolean viewModelDomainNotEmpty = false;
        boolean viewModelTitleNotEmpty = false;
        boolean viewModelDescriptionNotEmpty = false;
        int viewModelLatestRemoteComponentSelectionVisibility = 0;
        SEEditorOGLinkViewModel viewModel = mViewModel;

        // Worked example: a gravity change alone leaves dirtyFlags at 0x2. That passes 0x1f and
        // 0x1a but not 0x18, 0x19 or 0x1c, so setGravity is the only view update this pass,
        // besides running the included binding.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x18L) != 0) {


                // With a null view model, the domain, title, description and thumbnail stay null
                // and hasThumbnail stays false.
                if (viewModel != null) {
                    // read viewModel.domain
                    viewModelDomain = viewModel.getDomain();
                    // read viewModel.hasThumbnail
                    viewModelHasThumbnail = viewModel.hasThumbnail();
                    // read viewModel.thumbnail2
                    viewModelThumbnail2 = viewModel.getThumbnail();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                }
                // TextUtils.isEmpty treats null and "" alike, so a missing or empty string hides
                // its text view below.
                viewModelDomainNotEmpty = !TextUtils.isEmpty(viewModelDomain);
                viewModelTitleNotEmpty = !TextUtils.isEmpty(viewModelTitle);
                viewModelDescriptionNotEmpty = !TextUtils.isEmpty(viewModelDescription);
            }

            if ((dirtyFlags & 0x19L) != 0) {
                StateFlow<RemoteComponentSelection> viewModelLatestRemoteComponentSelection = null;

                if (viewModel != null) {
                    // read viewModel.latestRemoteComponentSelection
                    viewModelLatestRemoteComponentSelection = viewModel.getLayerEvents();
                }
                // Points observation id 0 at the current view model's flow. Passing null stops
                // watching the previous flow.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelLatestRemoteComponentSelection);

                if (viewModelLatestRemoteComponentSelection != null) {
                    // read viewModel.latestRemoteComponentSelection.value
                    viewModelLatestRemoteComponentSelectionGetValue = viewModelLatestRemoteComponentSelection.getValue();
                }

                // A null value, whether from a null flow or a flow holding null, makes the
                // selection view invisible.
                boolean viewModelLatestRemoteComponentSelectionGetValueNull = (viewModelLatestRemoteComponentSelectionGetValue) == (null);
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelLatestRemoteComponentSelectionGetValueNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // selection view is kept in layout but hidden while there is no selection
                viewModelLatestRemoteComponentSelectionVisibility = viewModelLatestRemoteComponentSelectionGetValueNull ? View.INVISIBLE : View.VISIBLE;
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<Integer> viewModelGravity = null;

                if (viewModel != null) {
                    // read viewModel.gravity
                    viewModelGravity = viewModel.getAlignment();
                }
                // Points observation id 1 at the current gravity LiveData. A null LiveData or null
                // value unboxes to 0, and that 0 is what setGravity receives.
                updateLiveDataRegistration(1, viewModelGravity);

                viewModelGravityValue = ViewDataBinding.safeUnbox(viewModelGravity != null ? viewModelGravity.getValue() : null);
            }

            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<Boolean> viewModelShowFocusedLayer1 = null;

                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer1 = viewModel.getShowFocusedLayer();
                }
                // Points observation id 2 at the current showFocusedLayer LiveData. A null
                // LiveData or null value unboxes to false.
                updateLiveDataRegistration(2, viewModelShowFocusedLayer1);

                boolean viewModelShowFocusedLayer = ViewDataBinding.safeUnbox(viewModelShowFocusedLayer1 != null ? viewModelShowFocusedLayer1.getValue() : null);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelShowFocusedLayer) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // True picks the selected border drawable. False, which includes a missing view
                // model or value, picks the transparent border drawable. Both are loaded through
                // the border view's context.
                viewModelShowFocusedLayerBorderLine = viewModelShowFocusedLayer ? AppCompatResources.getDrawable(this.borderView.getContext(), com.navercorp.fennonia.core.R.drawable.se_selected_component_border_line) : AppCompatResources.getDrawable(this.borderView.getContext(), com.navercorp.fennonia.core.R.drawable.se_transparent_border_line);
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.containerLayout.setGravity(viewModelGravityValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The included layout's root gets its visibility first, then the included binding
            // receives the selection, which may be null.
            this.selectionView.getRoot().setVisibility(viewModelLatestRemoteComponentSelectionVisibility);
            this.selectionView.setSelection(viewModelLatestRemoteComponentSelectionGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The description group's visibility follows hasThumbnail, not the texts. Each text
            // view below is hidden on its own when its string is empty.
            BindingAdapters.bindVisibility(this.linkDescGroup, viewModelHasThumbnail);
            // The thumbnail is passed with a null callback.
            BindingAdapters.loadImageWithCallback(this.linkImage, viewModelThumbnail2, null);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
            BindingAdapters.bindVisibility(this.titleText, viewModelTitleNotEmpty);
            TextViewBindingAdapter.setText(this.descriptionText, viewModelDescription);
            BindingAdapters.bindVisibility(this.descriptionText, viewModelDescriptionNotEmpty);
            TextViewBindingAdapter.setText(this.urlText, viewModelDomain);
            BindingAdapters.bindVisibility(this.urlText, viewModelDomainNotEmpty);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.borderView, viewModelShowFocusedLayerBorderLine);
        }
        // Runs the included binding's pending updates after this binding has set its selection, so
        // the child binds the new value in the same pass.
        executeBindingsOn(selectionView);
    }
}
