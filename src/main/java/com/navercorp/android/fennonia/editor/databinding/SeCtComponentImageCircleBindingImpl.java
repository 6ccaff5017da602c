/*
 * Binds an image editor component layout to an image view model. The layout has a caption edit
 * text, an image, a layer toolbar and an included map-info binding. Observable fields and LiveData
 * of the view model report changes through onFieldChange, which sets bits in mDirtyFlags.
 * executeBindings takes and clears those bits and reapplies only the view properties whose mask
 * overlaps them. Bits 0x40 (new view model) and 0x80 (full invalidation) lie in every mask, so
 * either one refreshes everything. Caption edits flow back through captionTextAttrChanged into the
 * view model's spannable field, and Enter and max-length events go to the view model and its image
 * spec.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeCtComponentImageCircleBindingImpl extends SeCtComponentImageCircleBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots: 0 root, 1 image container, 2 image, 3 layer toolbar, 4 caption, 5
        // included map info, 6 placeholder. These match the casts in the private constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // The include sits inside the view at slot 1, and its binding fills slot 5.
        sIncludes.setIncludes(1, 
            new String[] {"ae_image_map_info"},
            new int[] {5},
            new int[] {com.navercorp.android.fennonia.editor.R.layout.ae_image_map_info});
        sViewsWithIds = new android.util.SparseIntArray();
        // The placeholder is found by its id into slot 6; it has no bound expressions, so it is
        // only handed to the superclass.
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.placeholder_container, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    @Nullable
    private final com.navercorp.android.fennonia.editor.databinding.AeImageMapInfoBinding imageMapInfo;
    // listeners
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mReachMaxLengthCallback;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mInputEnterCallback;
    // dirty flags
    private long mDirtyFlags = -1L;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener captionTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getSpannableField().get()
            //         is viewModel.getSpannableField().set((android.text.Spannable) callbackArg_0)
            android.text.Spannable callbackArg_0 = com.navercorp.fennonia.core.utils.BindingAdapters.getText(caption);
            // localize variables for thread safety
            // viewModel.getSpannableField()
            androidx.databinding.ObservableField<android.text.Spannable> viewModelCaption = null;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getSpannableField() != null
            boolean viewModelCaptionJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelCaption = viewModel.getSpannableField();

                viewModelCaptionJavaLangObjectNull = (viewModelCaption) != (null);
                if (viewModelCaptionJavaLangObjectNull) {




                    // This set can notify the field's observers, which come back through
                    // onChangeViewModelCaption and mark bit 0x10 dirty.
                    viewModelCaption.set(((android.text.Spannable) (callbackArg_0)));
                }
            }
        }
    };

    public SeCtComponentImageCircleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into the seven slots described by sIncludes and
        // sViewsWithIds, and the private constructor then casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SeCtComponentImageCircleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six is the count of observed local fields, matching cases 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[6]
            );
        // Clearing the tags removes the markers used to find these views during mapping.
        this.caption.setTag(null);
        this.flLayerToolbar.setTag(null);
        this.image.setTag(null);
        this.imageContainer.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.imageMapInfo = (com.navercorp.android.fennonia.editor.databinding.AeImageMapInfoBinding) bindings[5];
        // Registers the included binding as a child. invalidateAll, hasPendingBindings,
        // setLifecycleOwner and executeBindings below also forward to it.
        setContainedBinding(this.imageMapInfo);
        setRootTag(root);
        // listeners
        mReachMaxLengthCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 2);
        mInputEnterCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 1);
        // Schedules the first bind so every expression is applied once.
        invalidateAll();
    }

    /**
     * Replaces the flags rather than ORing them, because 0x80 alone falls inside every mask in
     * executeBindings. This forces a complete refresh, including the one-time listener setup, and
     * the included map-info binding is invalidated too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        imageMapInfo.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any dirty bit is set here or the included binding has pending work
     * of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (imageMapInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel and returns false for any other id. A value that is not an
     * SEEditorImageViewModel fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x40 is part of every mask, so a new view model, or null, re-reads all expressions. With
     * null, each value falls back to false, null or 0.
     */
    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Passes the same owner on to the included binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        imageMapInfo.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change from local field 0 to 5 to its handler; the ids match the registration
     * indices used in executeBindings. Fields 3 and 5 both hold the view model's checked
     * observable, registered separately so that one drives image visibility and the other caption
     * visibility.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFocused((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelPlace((androidx.databinding.ObservableField<document.subcomponent.PlaceSubComponent>) object, fieldId);
            case 3 :
                return onChangeViewModelIsUploadValid((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelCaption((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 5 :
                return onChangeViewModelIsUploadValid1((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler marks its own bit only when the whole object changed (BR._all) and returns
     * true. Any other property id is ignored and returns false.
     */
    private boolean onChangeViewModelFocused(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFocused, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlace(androidx.databinding.ObservableField<document.subcomponent.PlaceSubComponent> ViewModelPlace, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 feeds image visibility.
     */
    private boolean onChangeViewModelIsUploadValid(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsUploadValid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCaption(androidx.databinding.ObservableField<android.text.Spannable> ViewModelCaption, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 belongs to the second checked-observable registration, which is read for caption
     * visibility.
     */
    private boolean onChangeViewModelIsUploadValid1(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsUploadValid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the dirty bits under the lock, so a change that arrives mid-run marks fresh
     * bits for another pass instead of being lost. Everything after that works on the local copy.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelBooleanFalseViewModelIsUploadValid11 = false;
        android.text.Spannable viewModelCaptionGet = null;
        boolean viewModelIsUploadValidJavaLangBooleanFalse = false;
        int viewModelIsUploadValidViewModelImageVISIBLEViewModelIsUploadValidGet101024 = 0;
        boolean viewModelPlaceJavaLangObjectNull = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        boolean viewModelShowFocusedLayerSafeUnbox = false;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelCaption = null;
        boolean viewModelCaptionCircleCaptionImage = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsUploadValid1 = null;
        boolean viewModelCaptionVISIBLECircleCaptionImageContainer = false;
        android.text.Spannable viewModelCaptionJavaLangStringEmpty = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsUploadValid = null;
        java.lang.String viewModelPlaceName = null;
        int viewModelIsUploadValidViewModelImageINVISIBLE = 0;
        com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec viewModelImageRules = null;
        int viewModelImageRulesGetMaxLength = 0;
        androidx.databinding.ObservableField<document.subcomponent.PlaceSubComponent> viewModelPlace = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFocused = null;
        boolean viewModelBooleanFalseViewModelIsUploadValid = false;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel viewModel = mViewModel;
        com.navercorp.android.fennonia.commons.EditorKey viewModelEditorKey = null;

        // When none of the low eight bits is set, nothing below applies, because bits 0x100 and up
        // are only added inside this block.
        if ((dirtyFlags & 0xffL) != 0) {


                // Mask 0xd1 covers focus (0x1), caption (0x10), the view model and full
                // invalidation. It computes the focus state that decides whether the caption text
                // must be read for expandability.
                if ((dirtyFlags & 0xd1L) != 0) {

                    if ((viewModel) != (null)) {
                        // read viewModel.getFocused()
                        viewModelFocused = (viewModel).getFocused();
                    }
                    // Re-points local field 0 at the current LiveData so its later changes reach
                    // onChangeViewModelFocused.
                    updateLiveDataRegistration(0, viewModelFocused);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getFocused().getValue())
                    viewModelBooleanFalseViewModelIsUploadValid = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFocused != null ? viewModelFocused.getValue() : null);

                    // Records the branch taken: 0x200 when focused, 0x100 when not. Only 0x100
                    // triggers the caption read below.
                    if((dirtyFlags & 0xd1L) != 0) {
                        if(viewModelBooleanFalseViewModelIsUploadValid) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                }


            // Editor key and max length come from plain getters, not observables, so only a new
            // view model or a full invalidation refreshes them. Max length stays 0 when there is
            // no image spec.
            if ((dirtyFlags & 0xc0L) != 0) {

                if ((viewModel) != (null)) {
                    // read viewModel.getEditorKey()
                    viewModelEditorKey = viewModel.getEditorKey();
                    // read viewModel.getImageSpec()
                    viewModelImageRules = viewModel.getImageSpec();
                }

                if ((viewModelImageRules) != (null)) {
                    // read viewModel.getImageSpec().getMaxLength()
                    viewModelImageRulesGetMaxLength = viewModelImageRules.getMaxLength();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                if ((viewModel) != (null)) {
                    // read viewModel.getShowFocusedLayer()
                    viewModelShowFocusedLayer = (viewModel).getShowFocusedLayer();
                }
                // Registration 1 reports toolbar-visibility changes as bit 0x2.
                updateLiveDataRegistration(1, viewModelShowFocusedLayer);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getShowFocusedLayer().getValue())
                viewModelShowFocusedLayerSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null);
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                // read viewModel.getPlace()
                viewModelPlace = viewModel != null ? viewModel.getPlace() : null;
                // Registration 2 reports place changes as bit 0x4. A missing place gives a null
                // name and a false presence flag.
                updateRegistration(2, viewModelPlace);


                // read viewModel.getPlace().get()
                document.subcomponent.PlaceSubComponent viewModelPlaceGet = viewModelPlace != null ? viewModelPlace.get() : null;
                // read viewModel.getPlace().get().getName()
                java.lang.String viewModelPlaceGetName = viewModelPlaceGet != null ? viewModelPlaceGet.getName() : null;

                viewModelPlaceJavaLangObjectNull = (viewModelPlaceGet) != (null);
                viewModelPlaceName = viewModelPlaceGetName;
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                // read viewModel.getCheckedObservable()
                viewModelIsUploadValid = viewModel != null ? viewModel.getCheckedObservable() : null;
                // The checked observable is registered as field 3; a null value unboxes to false.
                updateRegistration(3, viewModelIsUploadValid);


                // read viewModel.getCheckedObservable().get()
                java.lang.Boolean viewModelIsUploadValidGet = viewModelIsUploadValid != null ? viewModelIsUploadValid.get() : null;


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getCheckedObservable().get())
                viewModelIsUploadValidJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsUploadValidGet);

                if((dirtyFlags & 0xc8L) != 0) {
                    if(viewModelIsUploadValidJavaLangBooleanFalse) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                // Example: checked true gives VISIBLE, while false or null gives INVISIBLE, which
                // hides the image but keeps its space in the layout.
                viewModelIsUploadValidViewModelImageVISIBLEViewModelIsUploadValidGet101024 = viewModelIsUploadValidJavaLangBooleanFalse ? android.view.View.VISIBLE : android.view.View.INVISIBLE;

                viewModelIsUploadValidViewModelImageINVISIBLE = viewModelIsUploadValidViewModelImageVISIBLEViewModelIsUploadValidGet101024;
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                // read viewModel.getSpannableField()
                viewModelCaption = viewModel != null ? viewModel.getSpannableField() : null;
                // Caption text is read here for setText below, whenever its field, the view model
                // or a full invalidation is dirty.
                updateRegistration(4, viewModelCaption);


                // read viewModel.getSpannableField().get()
                viewModelCaptionGet = viewModelCaption != null ? viewModelCaption.get() : null;
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                // read viewModel.getCheckedObservable()
                viewModelIsUploadValid1 = viewModel != null ? viewModel.getCheckedObservable() : null;
                // The same checked observable is registered again as field 5, feeding caption
                // visibility through bit 0x20.
                updateRegistration(5, viewModelIsUploadValid1);


                // read viewModel.getCheckedObservable().get()
                java.lang.Boolean viewModelIsUploadValid1Get = viewModelIsUploadValid1 != null ? viewModelIsUploadValid1.get() : null;


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getCheckedObservable().get())
                viewModelBooleanFalseViewModelIsUploadValid11 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsUploadValid1Get);
            }
        }
        // the caption is only read when the caption is not focused
        if ((dirtyFlags & 0x100L) != 0) {

            // read viewModel.getSpannableField()
            viewModelCaption = viewModel != null ? viewModel.getSpannableField() : null;
            // Reads the caption again for the unfocused branch, so expandability follows the text
            // even when only focus changed and the 0xd0 block above did not run.
            updateRegistration(4, viewModelCaption);


            // read viewModel.getSpannableField().get()
            viewModelCaptionGet = viewModelCaption != null ? viewModelCaption.get() : null;

            viewModelCaptionJavaLangStringEmpty = viewModelCaptionGet;
            // read !android.text.TextUtils.isEmpty(viewModel.getSpannableField().get())
            viewModelCaptionVISIBLECircleCaptionImageContainer = !android.text.TextUtils.isEmpty(viewModelCaptionJavaLangStringEmpty);
        }

        // The caption is expandable when focused or when it has text. Example: focused true gives
        // true without reading the caption. Focused false gives false with an empty caption and
        // true with any text.
        if ((dirtyFlags & 0xd1L) != 0) {

                // read safeUnbox(viewModel.getFocused().getValue()) ? true : !TextUtils.isEmpty(viewModel.getSpannableField().get())
                viewModelCaptionCircleCaptionImage = viewModelBooleanFalseViewModelIsUploadValid ? true : viewModelCaptionVISIBLECircleCaptionImageContainer;
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // Applied whenever the caption field, the view model or a full invalidation is dirty;
            // unlike expandability, it does not depend on focus.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.caption, viewModelCaptionGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // Caption visibility follows the second checked registration, passed as false when the
            // observable or its value is null.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.caption, viewModelBooleanFalseViewModelIsUploadValid11);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // A new view model resets the caption's editor key and max length together.
            this.caption.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setMaxLength(this.caption, viewModelImageRulesGetMaxLength);
        }
        if ((dirtyFlags & 0xd1L) != 0) {

            com.navercorp.fennonia.core.utils.BindingAdapters.bindExpandability(this.caption, viewModelCaptionCircleCaptionImage);
        }
        // Only a full invalidation attaches the Enter and max-length callbacks and the text
        // watcher that feeds captionTextAttrChanged. A later view model swap keeps them, since
        // they read mViewModel when they fire.
        if ((dirtyFlags & 0x80L) != 0) {

            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.caption, mInputEnterCallback);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.caption, mReachMaxLengthCallback);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.caption, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, captionTextAttrChanged);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // Layer toolbar visibility follows the showFocusedLayer LiveData, and is false when
            // the LiveData or its value is null.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.flLayerToolbar, viewModelShowFocusedLayerSafeUnbox);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.image.setVisibility(viewModelIsUploadValidViewModelImageINVISIBLE);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // Map info is shown only when a place exists, and its name is handed to the included
            // binding.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.imageMapInfo.getRoot(), viewModelPlaceJavaLangObjectNull);
            this.imageMapInfo.setPlaceName(viewModelPlaceName);
        }
        // Runs the included binding after this one has set its place name, so the name is applied
        // in the same pass.
        executeBindingsOn(imageMapInfo);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Enter in the caption is forwarded to the view model with the edit text and both ints
        // unchanged. Without a view model the event is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onInputEnter(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }
    /**
     * Max-length events go to the view model's image spec, not to the view model itself. Nothing
     * happens when either one is null, and the source id is not checked.
     */
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy callbackArg_2) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel viewModel = mViewModel;
        // viewModel.getImageSpec()
        com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec viewModelImageRules = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getImageSpec() != null
        boolean viewModelImageRulesJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModelImageRules = viewModel.getImageSpec();

            viewModelImageRulesJavaLangObjectNull = (viewModelImageRules) != (null);
            if (viewModelImageRulesJavaLangObjectNull) {




                viewModelImageRules.onReachMaxLength(callbackArg_0, callbackArg_1, callbackArg_2);
            }
        }
    }
}
