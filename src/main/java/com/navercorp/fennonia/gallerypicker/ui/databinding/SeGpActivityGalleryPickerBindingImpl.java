/*
 * Connects the gallery picker screen's views to three variables. The rules decide which camera,
 * gif and menu controls are visible, the click handler receives taps on four controls, and the
 * view model reference is stored. Setters mark bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the lock, recomputes the visibilities when the
 * rules bit or the full-rebind bit is set, attaches the click listeners only on a full rebind, and
 * finally runs the included title binding. That included binding shares this binding's lifecycle
 * owner, invalidation and pending-work check.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.util.SparseIntArray;

import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.BR;
import com.navercorp.fennonia.gallerypicker.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeGpActivityGalleryPickerBindingImpl extends SeGpActivityGalleryPickerBinding implements com.navercorp.fennonia.gallerypicker.ui.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array has 16 slots; slot 1, the title frame, holds the included title layout, and
        // that layout's binding lands in slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, new String[]{"se_gp_gnb_title"}, new int[]{6}, new int[]{com.navercorp.fennonia.gallerypicker.ui.R.layout.se_gp_gnb_title});
        sViewsWithIds = new SparseIntArray();
        // Views found by resource id, rather than by tag, go to slots 7 to 15.
        sViewsWithIds.put(R.ViewIds.gnb, 7);
        sViewsWithIds.put(R.ViewIds.library, 8);
        sViewsWithIds.put(R.ViewIds.items, 9);
        sViewsWithIds.put(R.ViewIds.fast_scroller, 10);
        sViewsWithIds.put(R.ViewIds.loading_view, 11);
        sViewsWithIds.put(R.ViewIds.top_shadow, 12);
        sViewsWithIds.put(R.ViewIds.bottom_buttons_container, 13);
        sViewsWithIds.put(R.ViewIds.buckets_container, 14);
        sViewsWithIds.put(R.ViewIds.preview_container, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    private final android.widget.FrameLayout titleContainer;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener videoCameraClickListener;
    @Nullable
    private final android.view.View.OnClickListener bucketNameClickListener;
    @Nullable
    private final android.view.View.OnClickListener gifClickListener;
    @Nullable
    private final android.view.View.OnClickListener imageCameraClickListener;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public SeGpActivityGalleryPickerBindingImpl(
            @Nullable   androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull    android.view.View root) {
        this(bindingComponent, root,
                androidx.databinding.ViewDataBinding.mapBindings(bindingComponent,
                        root,
                        16,
                        sIncludes,
                        sViewsWithIds));
    }
    private SeGpActivityGalleryPickerBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            android.view.View root,
            Object[] bindings) {
        // Local field count 1 reserves field 0 for the included title binding; the slots map to
        // parameters in order: 13 bottom buttons, 14 buckets, 10 fast scroller, 5 gif, 7 gnb, 3
        // image camera, 9 items, 8 library, 11 loading, 2 menu, 15 preview, 6 title binding, 12
        // shadow, 4 video camera.
        super(bindingComponent,
                root,
                1
                , (android.widget.FrameLayout) bindings[13]
                , (android.widget.FrameLayout) bindings[14]
                , (com.navercorp.fennonia.gallerypicker.ui.customview.FastScroller) bindings[10]
                , (android.widget.ImageButton) bindings[5]
                , (com.navercorp.android.smarteditor.commons.gnb.SEGnb) bindings[7]
                , (android.widget.ImageButton) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (android.widget.ImageButton) bindings[8]
                , (com.navercorp.android.smarteditor.commons.view.SELoadingContainerView) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.FrameLayout) bindings[15]
                , (com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpGnbTitleBinding) bindings[6]
                , (android.view.View) bindings[12]
                , (android.widget.ImageButton) bindings[4]
                );

        this.gifPicker.setTag(null);

        this.imageCamera.setTag(null);
        // The root and the title frame get private fields because the base class declares none for
        // them; the title frame receives the bucket name click.
        this.container =  (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.container.setTag(null);

        this.titleContainer =  (android.widget.FrameLayout) bindings[1];
        this.titleContainer.setTag(null);

        this.menuLayout.setTag(null);
        // Registers the title binding as a child, so its changes reach onFieldChange as field 0.
        setContainedBinding(this.titleLayout);

        this.videoCamera.setTag(null);

        setRootTag(root);
        // listeners
        videoCameraClickListener = new com.navercorp.fennonia.gallerypicker.ui.generated.callback.OnClickListener(this, 3);
        bucketNameClickListener = new com.navercorp.fennonia.gallerypicker.ui.generated.callback.OnClickListener(this, 1);
        gifClickListener = new com.navercorp.fennonia.gallerypicker.ui.generated.callback.OnClickListener(this, 4);
        imageCameraClickListener = new com.navercorp.fennonia.gallerypicker.ui.generated.callback.OnClickListener(this, 2);
        // Runs after the listeners are created, because the first bind pass attaches them.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title binding also counts, so a caller that waits on this
        // binding waits for both.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x10 is enough, because both the 0x14 visibility mask and the 0x10
                // listener check match it.
                mDirtyFlags = 0x10L;
        }
        // The child is invalidated too, since its views are bound separately through
        // executeBindingsOn.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than the three variables returns false.
        if (BR.rules == variableId) {
            setRules((com.navercorp.fennonia.gallerypicker.ui.configs.GalleryPickerRules) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity.ClickHandler) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRules(@Nullable com.navercorp.fennonia.gallerypicker.ui.configs.GalleryPickerRules Rules) {
        this.mRules = Rules;
        synchronized(this) {
            // Bit 0x4 makes the next pass recompute all four visibilities.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.rules);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity.ClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // The listeners read mClickHandler on every click, so a new handler takes effect
            // without reattaching them.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on to the included title binding.
        this.titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpGnbTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpGnbTitleBinding TitleLayout, int fieldId) {
        // Only the whole-object change id sets bit 0x1 and returns true; any other field id
        // returns false.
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
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a setter that races with this
        // pass sets a fresh bit and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean rulesGifPickerEnabled = false;
        int rulesGifPickerEnabledVISIBLEGONE = 0;
        boolean rulesCameraOptionsNotEmpty = false;
        boolean rulesCameraOptionsContainsVIDEO = false;
        boolean rulesCameraOptionsEmpty = false;
        int rulesCameraOptionsContainsVIDEOVISIBLEGONE = 0;
        boolean rulesCameraOptionsContainsIMAGE = false;
        int rulesCameraOptionsContainsIMAGEVISIBLEGONE = 0;
        int menuLayoutVISIBLEGONE = 0;
        com.navercorp.fennonia.gallerypicker.ui.configs.GalleryPickerRules Rules = mRules;
        java.util.Set<com.navercorp.fennonia.gallerypicker.ui.configs.model.CameraOption> rulesCameraOptions = null;

        // Mask 0x14 matches the rules bit 0x4 or the full-rebind bit 0x10; either one recomputes
        // every visibility below.
        if ((dirtyFlags & 0x14L) != 0) {



                // With null rules, the gif, image camera and video camera buttons all end up GONE.
                if (Rules != null) {
                    // read Rules.cameraOptions
                    rulesCameraOptions = Rules.getCameraOptions();
                    // read Rules.gifPickerEnabled
                    rulesGifPickerEnabled = Rules.getGifPickerEnabled();
                }
            if((dirtyFlags & 0x14L) != 0) {
                if(rulesGifPickerEnabled) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                if (rulesCameraOptions != null) {
                    // read Rules.cameraOptions.contains(CameraOption.VIDEO)
                    rulesCameraOptionsContainsVIDEO = rulesCameraOptions.contains(com.navercorp.fennonia.gallerypicker.ui.configs.model.CameraOption.VIDEO);
                    // read Rules.cameraOptions.empty
                    rulesCameraOptionsEmpty = rulesCameraOptions.isEmpty();
                    // read Rules.cameraOptions.contains(CameraOption.IMAGE)
                    rulesCameraOptionsContainsIMAGE = rulesCameraOptions.contains(com.navercorp.fennonia.gallerypicker.ui.configs.model.CameraOption.IMAGE);
                }
            if((dirtyFlags & 0x14L) != 0) {
                if(rulesCameraOptionsContainsVIDEO) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x14L) != 0) {
                if(rulesCameraOptionsContainsIMAGE) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


                // read Rules.gifPickerEnabled ? View.VISIBLE : View.GONE
                rulesGifPickerEnabledVISIBLEGONE = ((rulesGifPickerEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read Rules.cameraOptions.contains(CameraOption.VIDEO) ? View.VISIBLE : View.GONE
                rulesCameraOptionsContainsVIDEOVISIBLEGONE = ((rulesCameraOptionsContainsVIDEO) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !Rules.cameraOptions.empty
                rulesCameraOptionsNotEmpty = !rulesCameraOptionsEmpty;
                // read Rules.cameraOptions.contains(CameraOption.IMAGE) ? View.VISIBLE : View.GONE
                rulesCameraOptionsContainsIMAGEVISIBLEGONE = ((rulesCameraOptionsContainsIMAGE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0x14L) != 0) {
                if(rulesCameraOptionsNotEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // Example: with options {IMAGE} and gif disabled, the not-empty value is true, so the menu
        // and the image camera become VISIBLE while the video camera and gif buttons become GONE.
        if ((dirtyFlags & 0x14L) != 0) {
            // the menu is shown while any camera option or the gif picker is offered
            boolean menuVisible = (rulesCameraOptionsNotEmpty) || (rulesGifPickerEnabled);
            if((dirtyFlags & 0x14L) != 0) {
                if(menuVisible) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // Uses GONE rather than INVISIBLE, so a hidden menu takes up no space in the layout.
            menuLayoutVISIBLEGONE = ((menuVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener objects are final, so they are attached only on a full rebind; the
            // constructor's invalidateAll supplies the 0x10 bit for the first pass.
            this.gifPicker.setOnClickListener(gifClickListener);
            this.imageCamera.setOnClickListener(imageCameraClickListener);
            this.titleContainer.setOnClickListener(bucketNameClickListener);
            this.videoCamera.setOnClickListener(videoCameraClickListener);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // These setters run only when mask 0x14 matched; otherwise the views keep their last
            // visibility.
            this.gifPicker.setVisibility(rulesGifPickerEnabledVISIBLEGONE);
            this.imageCamera.setVisibility(rulesCameraOptionsContainsIMAGEVISIBLEGONE);
            this.menuLayout.setVisibility(menuLayoutVISIBLEGONE);
            this.videoCamera.setVisibility(rulesCameraOptionsContainsVIDEOVISIBLEGONE);
        }
        // The included title binding is run last, on every pass.
        executeBindingsOn(titleLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // sourceId comes from a listener built in the constructor; an id outside 1 to 4 does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity.ClickHandler clickHandler = mClickHandler;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {

                    clickHandler.onClickBucketName();
                }
                break;
            }
            // Follows the same pattern as case 1, but calls onClickImageCamera for the image
            // camera button.
            case 2: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity.ClickHandler clickHandler = mClickHandler;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {

                    clickHandler.onClickImageCamera();
                }
                break;
            }
            // Follows the same pattern, but calls onClickVideoCamera for the video camera button.
            case 3: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity.ClickHandler clickHandler = mClickHandler;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {

                    clickHandler.onClickVideoCamera();
                }
                break;
            }
            // Follows the same pattern, but calls onClickGif for the gif picker button.
            case 4: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity.ClickHandler clickHandler = mClickHandler;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {

                    clickHandler.onClickGif();
                }
                break;
            }
        }
    }
    // flag mapping
        // flag 0 (0x1L): titleLayout
        // flag 1 (0x2L): clickHandler
        // flag 2 (0x4L): rules
        // flag 4 (0x10L): null
        // flag 5 (0x20L): rules.cameraOptions.contains(CameraOption.VIDEO) ? View.VISIBLE : View.GONE
        // flag 6 (0x40L): rules.cameraOptions.contains(CameraOption.VIDEO) ? View.VISIBLE : View.GONE
        // flag 7 (0x80L): !rules.cameraOptions.empty
        // flag 8 (0x100L): !rules.cameraOptions.empty
        // flag 9 (0x200L): rules.gifPickerEnabled ? View.VISIBLE : View.GONE
        // flag 10 (0x400L): rules.gifPickerEnabled ? View.VISIBLE : View.GONE
        // flag 11 (0x800L): !rules.cameraOptions.empty || rules.gifPickerEnabled ? View.VISIBLE : View.GONE
        // flag 12 (0x1000L): !rules.cameraOptions.empty || rules.gifPickerEnabled ? View.VISIBLE : View.GONE
        // flag 13 (0x2000L): rules.cameraOptions.contains(CameraOption.IMAGE) ? View.VISIBLE : View.GONE
        // flag 14 (0x4000L): rules.cameraOptions.contains(CameraOption.IMAGE) ? View.VISIBLE : View.GONE
    // flag mapping end
}
