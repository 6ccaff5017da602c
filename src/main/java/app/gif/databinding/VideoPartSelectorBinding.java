/*
 * Binds the video part selector screen to a VideoPartSelectorViewModel. setViewModel marks bit
 * 0x80, and changes to observables and StateFlows mark bits 0x1 to 0x40 through onFieldChange.
 * executeBindings reads the model, turns its snapshot of bits into view updates, then runs the two
 * included loading-layout bindings. invalidateAll sets 0x100, which every view-update mask
 * includes, so a full refresh touches all bound views. mDirtyFlags is shared state guarded by
 * synchronized(this).
 */
package app.gif.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.image.ViewBindingAdapters;

import com.navercorp.fennonia.gifeditor.BR;
import com.navercorp.fennonia.gifeditor.R;
import com.navercorp.fennonia.gifeditor.videopartselector.VideoPartSelectorViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VideoPartSelectorBinding extends FragmentVideoPartSelectorBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for the 15 binding slots. The views in slots 1 and 5 each contain an
        // se_gif_loading_layout include, whose binding goes into slot 6 or 7 respectively.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, 
            new String[] {"se_gif_loading_layout"},
            new int[] {6},
            new int[] {R.layout.se_gif_loading_layout});
        sIncludes.setIncludes(5, 
            new String[] {"se_gif_loading_layout"},
            new int[] {7},
            new int[] {R.layout.se_gif_loading_layout});
        // Views that have an id but no bound expression get slots 8 to 14, so mapBindings can
        // place them by id. Slot 0 is the root, and slots 1 to 5 are the views whose tags are
        // cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.preview, 8);
        sViewsWithIds.put(R.id.selectionControlFrames, 9);
        sViewsWithIds.put(R.id.notSelectedAreaLeft, 10);
        sViewsWithIds.put(R.id.selectionChanger, 11);
        sViewsWithIds.put(R.id.notSelectedAreaRight, 12);
        sViewsWithIds.put(R.id.bottomNavigationControls, 13);
        sViewsWithIds.put(R.id.backBtn, 14);
    }
    /**
     * Starts as all ones; the constructor's invalidateAll then replaces it with 0x100. Bits 0x1 to
     * 0x40 match local field ids 0 to 6, 0x80 is the view model and 0x100 is a full invalidation.
     * Bits from 0x200 up are only ever set on the local copy inside executeBindings.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public VideoPartSelectorBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 15-slot array using the include and id
        // tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public VideoPartSelectorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the local field count, matching ids 0 to 6 in onFieldChange. The casts must
        // follow the superclass constructor's parameter order; a wrong slot gives a
        // ClassCastException or a field bound to the wrong view.
        super(bindingComponent, root, 7
            , (android.widget.ImageButton) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (app.gif.databinding.SeGifLoadingLayoutBinding) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageButton) bindings[4]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[12]
            , (android.view.TextureView) bindings[8]
            , (android.widget.FrameLayout) bindings[1]
            , (app.gif.databinding.SeGifLoadingLayoutBinding) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[2]
            );
        this.titleText.setTag(null);
        // Marks this binding as the container of the included binding, so the included binding's
        // rebind requests are routed through this one.
        setContainedBinding(this.includedPreview);
        this.videoFrame.setTag(null);
        // The root ConstraintLayout comes from slot 0.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playButton.setTag(null);
        this.progressContainer.setTag(null);
        setContainedBinding(this.includedLoading);
        this.timelineContainer.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flags with 0x100 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x100 alone already selects every view update.
                mDirtyFlags = 0x100L;
        }
        // The included bindings keep their own dirty flags, so they must be invalidated
        // separately.
        includedLoading.invalidateAll();
        includedPreview.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts, because executeBindings on this
        // binding runs them.
        if (includedLoading.hasPendingBindings()) {
            return true;
        }
        if (includedPreview.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The StateFlow registrations made in executeBindings are tied to the lifecycle owner, and
        // the included bindings are given the same owner.
        includedLoading.setLifecycleOwner(lifecycleOwner);
        includedPreview.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Unknown ids return false. Each handler sets its bit only for BR._all and returns
        // false otherwise, so no rebind is requested.
        switch (localFieldId) {
            // Ids 0 and 5 both watch the model's processing observable, so one change marks 0x1
            // and 0x20. Ids 2 and 3 both watch the finished flow, marking 0x4 and 0x8.
            case 0 :
                return onChangeIsVisibleObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeLoadingBindingOne((app.gif.databinding.SeGifLoadingLayoutBinding) object, fieldId);
            case 2 :
                return onChangeIsLoadingFlow((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeIsSelectingFlow((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeLoadingBindingTwo((app.gif.databinding.SeGifLoadingLayoutBinding) object, fieldId);
            case 5 :
                return onChangeIsEnabledObservable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeIsClickableObservable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true asks the caller to request a rebind, and the bit selects which blocks of
     * executeBindings rerun.
     */
    public final boolean onChangeIsVisibleObservable(androidx.databinding.ObservableBoolean IsVisibleObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    public final boolean onChangeLoadingBindingOne(app.gif.databinding.SeGifLoadingLayoutBinding LoadingBindingOne, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    public final boolean onChangeIsLoadingFlow(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> IsLoadingFlow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    public final boolean onChangeIsSelectingFlow(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> IsSelectingFlow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    private boolean onChangeLoadingBindingTwo(app.gif.databinding.SeGifLoadingLayoutBinding LoadingBindingTwo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    public final boolean onChangeIsEnabledObservable(androidx.databinding.ObservableBoolean IsEnabledObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    public final boolean onChangeIsClickableObservable(androidx.databinding.ObservableBoolean IsClickableObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that lands during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A null view model leaves every source null, and each source then reads as false. The
        // loading root and video frame get false, the play button is alpha 1f and clickable, and
        // the title and timeline are VISIBLE.
        VideoPartSelectorViewModel videoPartSelectorViewModel = viewModel;
        boolean videoPartSelectorViewModelProcessingGet = false;
        boolean videoPartSelectorViewModelIsLoadingFlowGetValue = false;
        boolean invProcessing = false;
        float playButtonAlpha = 0;
        int videoPartSelectorViewModelIsEnabledViewINVISIBLEViewVISIBLE = 0;
        boolean invIsLoading = false;
        boolean playButtonClickable = false;

        // 0x1ed is the union of the masks below: 0x181 for processing (id 0), 0x184 for finished
        // (id 2), 0x1a8 for the play button (ids 3 and 5), and 0x1c0 for enabled (id 6). Each of
        // these masks also includes 0x80 and 0x100.
        if ((dirtyFlags & 0x1edL) != 0) {

            if ((dirtyFlags & 0x181L) != 0) {
                androidx.databinding.ObservableBoolean videoPartSelectorViewModelProcessing = null;
                if (videoPartSelectorViewModel != null) {
                    // read videoPartSelectorViewModel.processing
                    videoPartSelectorViewModelProcessing = videoPartSelectorViewModel.getProcessing();
                }
                // Points listener id 0 at the current processing observable, so replacing the view
                // model moves observation with it. A null observable leaves the id unregistered
                // and the value false.
                updateRegistration(0, videoPartSelectorViewModelProcessing);

                if (videoPartSelectorViewModelProcessing != null) {
                    // read videoPartSelectorViewModel.processing.get()
                    videoPartSelectorViewModelProcessingGet = videoPartSelectorViewModelProcessing.get();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> videoPartSelectorViewModelIsLoadingFlow = null;
                java.lang.Boolean videoPartSelectorViewModelIsLoadingFlowValue = null;
                if (videoPartSelectorViewModel != null) {
                    // read videoPartSelectorViewModel.finished
                    videoPartSelectorViewModelIsLoadingFlow = videoPartSelectorViewModel.getFinished();
                }
                // The finished flow is registered under id 2 for the video frame, and again under
                // id 3 further down for the play button.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, videoPartSelectorViewModelIsLoadingFlow);

                if (videoPartSelectorViewModelIsLoadingFlow != null) {
                    // read videoPartSelectorViewModel.finished.getValue()
                    videoPartSelectorViewModelIsLoadingFlowValue = videoPartSelectorViewModelIsLoadingFlow.getValue();
                }
                // safeUnbox turns a null Boolean into false.
                videoPartSelectorViewModelIsLoadingFlowGetValue = androidx.databinding.ViewDataBinding.safeUnbox(videoPartSelectorViewModelIsLoadingFlowValue);
            }
            if ((dirtyFlags & 0x1a8L) != 0) {
                androidx.databinding.ObservableBoolean videoPartSelectorViewModelProcessing0 = null;
                boolean videoPartSelectorViewModelProcessing0Get = false;
                if (videoPartSelectorViewModel != null) {
                    // read videoPartSelectorViewModel.processing
                    videoPartSelectorViewModelProcessing0 = videoPartSelectorViewModel.getProcessing();
                }
                updateRegistration(5, videoPartSelectorViewModelProcessing0);

                if (videoPartSelectorViewModelProcessing0 != null) {
                    videoPartSelectorViewModelProcessing0Get = videoPartSelectorViewModelProcessing0.get();
                }

                // read !videoPartSelectorViewModel.processing.get()
                invProcessing = !videoPartSelectorViewModelProcessing0Get;
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(invProcessing) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // Sets 0x4000 only when not processing, so the finished flow for the play button
                // is read only in that case. Worked example: processing false gives invProcessing
                // true, so 0x4000 is set.
                if((dirtyFlags & 0x1a8L) != 0) {
                    if(invProcessing) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x1a0L) != 0) {
                    // Example: processing true gives an alpha of 0.5f, and processing false gives
                    // 1f.
                    playButtonAlpha = ((invProcessing) ? (1f) : (0.5f));
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                androidx.databinding.ObservableBoolean videoPartSelectorViewModelIsEnabled = null;
                boolean videoPartSelectorViewModelIsEnabledGet = false;
                if (videoPartSelectorViewModel != null) {
                    // read videoPartSelectorViewModel.enabled
                    videoPartSelectorViewModelIsEnabled = videoPartSelectorViewModel.getEnabled();
                }
                updateRegistration(6, videoPartSelectorViewModelIsEnabled);

                if (videoPartSelectorViewModelIsEnabled != null) {
                    // read videoPartSelectorViewModel.enabled.get()
                    videoPartSelectorViewModelIsEnabledGet = videoPartSelectorViewModelIsEnabled.get();
                }
                if((dirtyFlags & 0x1c0L) != 0) {
                    if(videoPartSelectorViewModelIsEnabledGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // Example: enabled true gives INVISIBLE, so the title and timeline are hidden but
                // keep their space; enabled false gives VISIBLE.
                videoPartSelectorViewModelIsEnabledViewINVISIBLEViewVISIBLE = ((videoPartSelectorViewModelIsEnabledGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
        }
        // Runs only when the 0x4000 branch bit was set in this pass. Otherwise invIsLoading stays
        // false and the play button's clickable value does not depend on it.
        if ((dirtyFlags & 0x4000L) != 0) {
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> videoPartSelectorViewModelIsLoadingFlow1 = null;
            java.lang.Boolean videoPartSelectorViewModelIsLoadingFlow1Value = null;
            if (videoPartSelectorViewModel != null) {
                // read videoPartSelectorViewModel.finished
                videoPartSelectorViewModelIsLoadingFlow1 = videoPartSelectorViewModel.getFinished();
            }
            // Listener id 3 watches the same flow as id 2, but its bit 0x8 only feeds the play
            // button mask 0x1a8.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, videoPartSelectorViewModelIsLoadingFlow1);

            if (videoPartSelectorViewModelIsLoadingFlow1 != null) {
                videoPartSelectorViewModelIsLoadingFlow1Value = videoPartSelectorViewModelIsLoadingFlow1.getValue();
            }
            invIsLoading = !androidx.databinding.ViewDataBinding.safeUnbox(videoPartSelectorViewModelIsLoadingFlow1Value);
        }
        // Example: processing true gives false whatever the flow holds; processing false with
        // finished true gives false; both false gives true.
        if ((dirtyFlags & 0x1a8L) != 0) {
            // clickable only while not processing and not finished
            playButtonClickable = (invProcessing) ? (invIsLoading) : false;
        }

        // Each view update is guarded by the same mask as the value it uses, so views whose inputs
        // did not change are left untouched.
        if ((dirtyFlags & 0x1c0L) != 0) {
            this.titleText.setVisibility(videoPartSelectorViewModelIsEnabledViewINVISIBLEViewVISIBLE);
            this.timelineContainer.setVisibility(videoPartSelectorViewModelIsEnabledViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            ViewBindingAdapters.setVisibility(this.videoFrame, videoPartSelectorViewModelIsLoadingFlowGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // api target 11
            if(getBuildSdkInt() >= 11) {
                this.playButton.setAlpha(playButtonAlpha);
            }
        }
        if ((dirtyFlags & 0x1a8L) != 0) {
            this.playButton.setClickable(playButtonClickable);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // The root of the loading include is shown or hidden according to the processing
            // value.
            ViewBindingAdapters.setVisibility(this.includedLoading.getRoot(), videoPartSelectorViewModelProcessingGet);
        }
        // Runs any pending work in the two included bindings after this binding's own views are
        // set.
        executeBindingsOn(includedLoading);
        executeBindingsOn(includedPreview);
    }

    @Override
    public void setViewModel(@Nullable VideoPartSelectorViewModel ViewModel) {
        // The field is stored before the bit is set. notifyPropertyChanged informs listeners of
        // BR.viewModel, and requestRebind schedules executeBindings.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and changes nothing. A value
        // that is not a VideoPartSelectorViewModel makes the cast throw a ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((VideoPartSelectorViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
