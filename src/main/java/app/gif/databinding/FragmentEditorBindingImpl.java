/*
 * Binds the GIF editor fragment layout to a GifEditor view model and keeps its views in step with
 * that model's observable state. The constructor resolves 27 view slots, links two included
 * layouts and attaches three click listeners. Each view-model change, observer callback or full
 * invalidation sets bits in mDirtyFlags. executeBindings then re-reads only the view-model values
 * those bits select and pushes them into the visibility, icon and label views. Clicks on the three
 * option rows pass the matching option object back to GifEditor.setOption. Invalidation, lifecycle
 * owner and binding execution are also forwarded to both included bindings.
 */
package app.gif.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import databinding.ImageViewBindings;
import app.listener.ClickListener;
import app.image.ViewBindingAdapters;

import com.navercorp.fennonia.gifeditor.BR;
import com.navercorp.fennonia.gifeditor.ResourceIds;
import com.navercorp.fennonia.gifeditor.editor.GifEditor;
import com.navercorp.fennonia.gifeditor.editor.model.FrameStream;
import com.navercorp.fennonia.gifeditor.editor.options.GifOption;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentEditorBindingImpl extends FragmentEditorBinding implements ClickListener.ClickCallback {

    /**
     * Include table with 27 slots. The root at index 0 includes se_gif_editor_option_preview into
     * slot 14, which becomes loadingLayout. The view at index 13, loadingContainer, includes
     * se_gif_loading_layout into slot 15, which becomes optionPreview.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(0, 
            new String[] {"se_gif_editor_option_preview"},
            new int[] {14},
            new int[] { ResourceIds.layout.se_gif_editor_option_preview }
        );

        sIncludes.setIncludes(13, 
            new String[] {"se_gif_loading_layout"},
            new int[] {15},
            new int[] { ResourceIds.layout.se_gif_loading_layout }
        );

        // Views located by resource id rather than by binding tag go into slots 16 to 26. The
        // constructor hands these slots to the superclass fields, for example slot 24 to
        // backButton and slot 26 to finishButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.ViewIds.previewAnimationContainer, 16);
        sViewsWithIds.put(ResourceIds.ViewIds.previewAnimation, 17);
        sViewsWithIds.put(ResourceIds.ViewIds.frameStreamController, 18);
        sViewsWithIds.put(ResourceIds.ViewIds.frameStreamPreview, 19);
        sViewsWithIds.put(ResourceIds.ViewIds.notSelectedAreaLeft, 20);
        sViewsWithIds.put(ResourceIds.ViewIds.notSelectedAreaRight, 21);
        sViewsWithIds.put(ResourceIds.ViewIds.guide, 22);
        sViewsWithIds.put(ResourceIds.ViewIds.bottomControls, 23);
        sViewsWithIds.put(ResourceIds.ViewIds.backBtn, 24);
        sViewsWithIds.put(ResourceIds.ViewIds.bottomEditingControls, 25);
        sViewsWithIds.put(ResourceIds.ViewIds.finishBtn, 26);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    /**
     * The rows come in groups of three: container, icon, label. Slots 4 to 6 form the ratio row, 7
     * to 9 the quality row, and 10 to 12 the speed row. This follows from which callback, getter
     * and binding adapter executeBindings applies to each.
     */
    @NonNull
    public final LinearLayout mboundView10;
    @NonNull
    public final ImageView mboundView11;
    @NonNull
    public final TextView mboundView12;
    @NonNull
    public final LinearLayout mboundView4;
    @NonNull
    public final ImageView mboundView5;
    @NonNull
    public final TextView mboundView6;
    @NonNull
    public final LinearLayout mboundView7;
    @NonNull
    public final ImageView mboundView8;
    @NonNull
    public final TextView mboundView9;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings walks the inflated root and fills a 27-element array, using sIncludes and
     * sViewsWithIds to place included bindings and id-matched views. The second constructor then
     * reads that array by fixed index.
     */
    public FragmentEditorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    public FragmentEditorBindingImpl(DataBindingComponent bindingComponent, View root
        , Object[] bindings) {
        // The local field count of 7 covers observer slots 0 to 6, which onFieldChange dispatches.
        // Slot 2 becomes previewOverlayRight and slot 3 becomes previewOverlayLeft, following the
        // order of the superclass constructor's parameters.
        super(bindingComponent, root, 7
            , (ImageButton) bindings[24]
            , (ConstraintLayout) bindings[23]
            , (LinearLayout) bindings[25]
            , (ImageButton) bindings[26]
            , (FrameLayout) bindings[18]
            , (LinearLayout) bindings[19]
            , (TextView) bindings[22]
            , (SeGifLoadingLayoutBinding) bindings[15]
            , (FrameLayout) bindings[13]
            , (View) bindings[20]
            , (View) bindings[21]
            , (GifOptionPreviewBinding) bindings[14]
            , (ImageView) bindings[17]
            , (ConstraintLayout) bindings[16]
            , (View) bindings[1]
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
        );
        // Links the included binding to this one, so that it is treated as a child of this
        // binding.
        this.setContainedBinding(this.optionPreview);
        // Clears the tag that mapBindings used to find this view during inflation. Each view in
        // slots 0 to 12 that this class binds gets the same reset.
        this.loadingContainer.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.setContainedBinding(this.loadingLayout);
        this.previewBackground.setTag(null);
        this.previewOverlayLeft.setTag(null);
        this.previewOverlayRight.setTag(null);
        // Tags the root view with this binding, so that a later bind call on the same root can
        // find it.
        this.setRootTag(root);
        // listeners
        this.mCallback3 = new ClickListener(this, 2);
        this.mCallback1 = new ClickListener(this, 1);
        this.mCallback2 = new ClickListener(this, 3);
        // bindable
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable GifEditor viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x80 is part of every read mask in executeBindings. A new view model therefore
            // makes every value be re-read and every view-model-driven view be reapplied, though
            // the click listeners are attached only under 0x4000.
            mDirtyFlags |= 0x80L;
        }
        // notifyPropertyChanged reports the viewModel property to anyone observing this binding.
        // requestRebind then schedules executeBindings rather than running it at once.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBooleanField((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeLoadingLayout((GifOptionPreviewBinding) object, fieldId);
            case 2 :
                return onChangeIsLoading((kotlinx.coroutines.flow.MutableStateFlow) object, fieldId);
            case 3 :
                return onChangeOptionPreview((SeGifLoadingLayoutBinding) object, fieldId);
            case 4 :
                return onChangeSpeed((com.navercorp.fennonia.gifeditor.editor.options.GifOption.Speed) object, fieldId);
            case 5 :
                return onChangeFrameRate((com.navercorp.fennonia.gifeditor.editor.options.GifOption.Direction) object, fieldId);
            case 6 :
                return onChangeRatio((com.navercorp.fennonia.gifeditor.editor.options.GifOption.Ratio) object, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-object change counts, and it sets 0x2. That bit is in no read or apply mask, so
     * the only visible effect is the unconditional executeBindingsOn for the included bindings.
     */
    public final boolean onChangeLoadingLayout(GifOptionPreviewBinding ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x4, which makes executeBindings re-read processing and reapply the loadingContainer
     * visibility through mask 0x4084.
     */
    public final boolean onChangeIsLoading(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x8, which, like 0x2, reaches no mask and only leads to the included bindings being
     * executed again.
     */
    public final boolean onChangeOptionPreview(SeGifLoadingLayoutBinding ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * iconRes (0x100) refreshes the speed image and labelRes (0x200) the speed
     * text. Other ids are ignored.
     */
    public final boolean onChangeSpeed(com.navercorp.fennonia.gifeditor.editor.options.GifOption.Speed ViewModel, int fieldId) {
        // A whole-object change sets 0x10. That bit sits in both 0x4190 and 0x4290, so the speed
        // icon and the speed label are both refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.iconRes) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.labelRes) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for quality: iconRes 0x400 refreshes the image, labelRes 0x800
     * the text.
     */
    public final boolean onChangeFrameRate(com.navercorp.fennonia.gifeditor.editor.options.GifOption.Direction ViewModel, int fieldId) {
        // Bit 0x20 is in both 0x44a0 and 0x48a0, so a whole-object change refreshes both the
        // quality icon and the quality label.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.iconRes) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.labelRes) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for ratio: iconRes 0x1000 refreshes the image, labelRes 0x2000
     * the text.
     */
    public final boolean onChangeRatio(com.navercorp.fennonia.gifeditor.editor.options.GifOption.Ratio ViewModel, int fieldId) {
        // Bit 0x40 is in both 0x50c0 and 0x60c0, so a whole-object change refreshes both the ratio
        // icon and the ratio label.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.iconRes) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.labelRes) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x1. Through mask 0x4081 this reapplies the loading flag to previewBackground and both
     * preview overlays.
     */
    public final boolean onChangeBooleanField(androidx.databinding.ObservableField<java.lang.Boolean> ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while this pass
        // runs then sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the view model once keeps this pass consistent even if setViewModel runs in the
        // middle of it.
        GifEditor viewModel = this.viewModel;
        ObservableField<java.lang.Boolean> viewModelGetLoading = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelGetLoadingGet = false;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelGetProcessing = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelGetProcessingGetValue = false;
        FrameStream viewModelGetFrameStream = null;
        boolean viewModelGetFrameStreamRatioFixed = false;
        boolean notViewModelGetFrameStreamRatioFixed = false;
        GifOption.Speed viewModelGetSpeed = null;
        int viewModelGetSpeedText = 0;
        int viewModelGetSpeedDrawable = 0;
        GifOption.Direction viewModelGetQuality = null;
        int viewModelGetQualityText = 0;
        int viewModelGetQualityDrawable = 0;
        GifOption.Ratio viewModelGetRatio = null;
        int viewModelGetRatioText = 0;
        int viewModelGetRatioDrawable = 0;

        // Mask 0x7ff5 leaves out 0x2 and 0x8. Example: if only 0x8 is dirty, every read is
        // skipped, no view setter runs and only the two executeBindingsOn calls take effect.
        if ((dirtyFlags & 0x7ff5L) != 0) {

            // Mask 0x4081 covers invalidation, a new view model and the loading field itself.
            if ((dirtyFlags & 0x4081L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelGetLoading = viewModel.getLoading();
                }
                // Registers the loading field in slot 0, so that its later changes arrive at
                // onFieldChange case 0. safeUnbox turns a missing view model or a null value into
                // false.
                updateRegistration(0, viewModelGetLoading);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelGetLoadingGet = ViewDataBinding.safeUnbox(viewModelGetLoading != null ? viewModelGetLoading.get() : null);
            }
            if ((dirtyFlags & 0x4084L) != 0) {

                if (viewModel != null) {
                    // read viewModel.processing
                    viewModelGetProcessing = viewModel.getProcessing();
                }
                // The StateFlow is registered in slot 2 through the Kotlin helper. Its current
                // value, or false when there is no view model, drives loadingContainer.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelGetProcessing);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.processing.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelGetProcessingGetValue = ViewDataBinding.safeUnbox(viewModelGetProcessing != null ? viewModelGetProcessing.getValue() : null);
            }
            // frameStream has no observer. isFramesSameSized is refreshed only on a full rebind or a new
            // view model (0x4080).
            if ((dirtyFlags & 0x4080L) != 0) {

                if (viewModel != null) {
                    // read viewModel.frameStream
                    viewModelGetFrameStream = viewModel.getFrameStream();
                }
                // With no frame stream, isFramesSameSized stays false and its negation is true.
                if (viewModelGetFrameStream != null) {
                    // read viewModel.frameStream.isFramesSameSized
                    viewModelGetFrameStreamRatioFixed = viewModelGetFrameStream.isFramesSameSized();
                }
                // read !viewModel.frameStream.isFramesSameSized
                notViewModelGetFrameStreamRatioFixed = !viewModelGetFrameStreamRatioFixed;
            }
            // Worked example: an iconRes change on speed sets 0x100. 0x100 matches 0x4390, so
            // speed is read and re-registered. It matches 0x4190, so the icon is read. It does not
            // match 0x4290, so the label keeps its default of 0, but the label setter is skipped
            // as well and the view is left untouched.
            if ((dirtyFlags & 0x4390L) != 0) {

                if (viewModel != null) {
                    // read viewModel.speed
                    viewModelGetSpeed = viewModel.getSpeed();
                }
                // Re-registering on every pass in this branch keeps slot 4 pointed at whatever
                // speed object the view model currently returns.
                updateRegistration(4, viewModelGetSpeed);

                if ((dirtyFlags & 0x4290L) != 0) {
                    if (viewModelGetSpeed != null) {
                        // read viewModel.speed.getLabelRes()
                        viewModelGetSpeedText = viewModelGetSpeed.getLabelRes();
                    }
                }
                if ((dirtyFlags & 0x4190L) != 0) {
                    if (viewModelGetSpeed != null) {
                        // read viewModel.speed.getIconRes()
                        viewModelGetSpeedDrawable = viewModelGetSpeed.getIconRes();
                    }
                }
            }
            // The quality getter returns GifOption.Direction. It uses slot 5, and that slot's
            // callbacks go through onChangeFrameRate.
            if ((dirtyFlags & 0x4ca0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.quality
                    viewModelGetQuality = viewModel.getQuality();
                }
                updateRegistration(5, viewModelGetQuality);

                if ((dirtyFlags & 0x44a0L) != 0) {
                    if (viewModelGetQuality != null) {
                        // read viewModel.quality.getIconRes()
                        viewModelGetQualityDrawable = viewModelGetQuality.getIconRes();
                    }
                }
                if ((dirtyFlags & 0x48a0L) != 0) {
                    if (viewModelGetQuality != null) {
                        // read viewModel.quality.getLabelRes()
                        viewModelGetQualityText = viewModelGetQuality.getLabelRes();
                    }
                }
            }
            // Ratio follows the same shape, with slot 6 and mask 0x70c0.
            if ((dirtyFlags & 0x70c0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.ratio
                    viewModelGetRatio = viewModel.getRatio();
                }
                updateRegistration(6, viewModelGetRatio);

                if ((dirtyFlags & 0x60c0L) != 0) {
                    if (viewModelGetRatio != null) {
                        // read viewModel.ratio.getLabelRes()
                        viewModelGetRatioText = viewModelGetRatio.getLabelRes();
                    }
                }
                if ((dirtyFlags & 0x50c0L) != 0) {
                    if (viewModelGetRatio != null) {
                        // read viewModel.ratio.getIconRes()
                        viewModelGetRatioDrawable = viewModelGetRatio.getIconRes();
                    }
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4084L) != 0) {

            // Only the processing value feeds this container. The loading field does not affect
            // it.
            ViewBindingAdapters.setVisibility(this.loadingContainer, androidxDatabindingViewDataBindingSafeUnboxViewModelGetProcessingGetValue);
        }
        // The listeners are reattached only on a full invalidation, because no other change can
        // alter them.
        if ((dirtyFlags & 0x4000L) != 0) {

            this.mboundView10.setOnClickListener(mCallback2);
            this.mboundView4.setOnClickListener(mCallback1);
            this.mboundView7.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x4190L) != 0) {

            ImageViewBindings.setImageSrc(this.mboundView11, viewModelGetSpeedDrawable);
        }
        if ((dirtyFlags & 0x4290L) != 0) {

            ImageViewBindings.setTextRes(this.mboundView12, viewModelGetSpeedText);
        }
        if ((dirtyFlags & 0x4080L) != 0) {

            // The ratio control receives the negated isFramesSameSized.
            ViewBindingAdapters.setVisibility(this.mboundView4, notViewModelGetFrameStreamRatioFixed);
        }
        if ((dirtyFlags & 0x50c0L) != 0) {

            ImageViewBindings.setImageSrc(this.mboundView5, viewModelGetRatioDrawable);
        }
        if ((dirtyFlags & 0x60c0L) != 0) {

            ImageViewBindings.setTextRes(this.mboundView6, viewModelGetRatioText);
        }
        if ((dirtyFlags & 0x44a0L) != 0) {

            ImageViewBindings.setImageSrc(this.mboundView8, viewModelGetQualityDrawable);
        }
        if ((dirtyFlags & 0x48a0L) != 0) {

            ImageViewBindings.setTextRes(this.mboundView9, viewModelGetQualityText);
        }
        if ((dirtyFlags & 0x4081L) != 0) {

            // One loading value goes to three views at once, so they always change together.
            ViewBindingAdapters.setVisibility(this.previewBackground, androidxDatabindingViewDataBindingSafeUnboxViewModelGetLoadingGet);
            ViewBindingAdapters.setVisibility(this.previewOverlayLeft, androidxDatabindingViewDataBindingSafeUnboxViewModelGetLoadingGet);
            ViewBindingAdapters.setVisibility(this.previewOverlayRight, androidxDatabindingViewDataBindingSafeUnboxViewModelGetLoadingGet);
        }
        // The included bindings are executed on every pass, whatever bits were dirty, so their own
        // pending changes are flushed here.
        executeBindingsOn(loadingLayout);
        executeBindingsOn(optionPreview);
    }

    @Override
    public boolean hasPendingBindings() {
        // Bindings count as pending if this binding has dirty bits or either included binding
        // reports pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        if (optionPreview.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assignment replaces any pending bits rather than adding to them. 0x4000 appears
            // in every read and apply mask, so the next pass refreshes all views and attaches the
            // listeners.
            mDirtyFlags = 0x4000L;
        }
        // The included bindings are invalidated as well, so that a full refresh reaches their
        // views too.
        loadingLayout.invalidateAll();
        optionPreview.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The same lifecycle owner is passed to both included bindings so that their observers
        // follow it as well.
        super.setLifecycleOwner(lifecycleOwner);
        loadingLayout.setLifecycleOwner(lifecycleOwner);
        optionPreview.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        // Only the viewModel variable is accepted, and other ids return false. A value of the
        // wrong type for that id fails at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((GifEditor) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Each case copies the view model into a local and does nothing when it is null. An early
        // click before setViewModel is therefore ignored.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                GifEditor viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The quality row hands its current option object back to the view model.
                    viewModel.setOption(viewModel.getQuality());
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                GifEditor viewModel = this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The ratio row, whose visibility follows the negated isFramesSameSized,
                    // passes the ratio option.
                    viewModel.setOption(viewModel.getRatio());
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                GifEditor viewModel = this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The speed row passes the current speed option, closing the loop: setOption
                    // receives the very object whose icon and label this binding displays.
                    viewModel.setOption(viewModel.getSpeed());
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
