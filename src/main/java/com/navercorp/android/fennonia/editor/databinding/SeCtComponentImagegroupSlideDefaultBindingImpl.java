/*
 * Binds an image-group slide layout to an SEEditorImageGroupViewModel. It caches the layout's
 * views, observes five view-model fields, and pushes their values into a caption edit text, a
 * horizontal scroller, an image view and a toolbar frame. Each change sets bits in a long dirty
 * mask under the object's lock and asks for a rebind. executeBindings later clears the mask and
 * runs only the view updates whose masks overlap those bits. Text typed into the caption flows
 * back into the view model's spannable field. Enter, max-length and selection events from the
 * caption go to the view model or its component spec.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the three caption listener interfaces itself, so the callback objects built in the
 * constructor can route events back into the _internalCallback methods below.
 */
public class SeCtComponentImagegroupSlideDefaultBindingImpl extends SeCtComponentImagegroupSlideDefaultBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Puts group_image_wrapper at slot 5 and caption_wrapper at slot 6 of the seven-slot array
     * that mapBindings fills; the constructor casts those slots to ConstraintLayout and
     * LinearLayout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.group_image_wrapper, 5);
        sViewsWithIds.put(R.id.caption_wrapper, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Three caption callbacks are built once in the constructor with source ids 2, 3 and 1. They
     * are handed to the caption only when the full-rebind bit 0x40 is set.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback196;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback197;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback195;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener captionandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the caption's text changes and stores the text, read back as a Spannable, in
        // the view model's spannable field. It does nothing if the view model or that field is
        // null, and it mirrors the setText in executeBindings in the other direction.
        @Override
        public void onChange() {
            // Inverse of viewModel.caption.get()
            //         is viewModel.caption.set((android.text.Spannable) callbackArg_0)
            android.text.Spannable callbackArg_0 = com.navercorp.fennonia.core.utils.BindingAdapters.getText(caption);
            // viewModel.caption
            androidx.databinding.ObservableField<android.text.Spannable> viewModelCaption = null;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.caption != null
            boolean viewModelCaptionNotNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // The field is fetched from the current mViewModel on every change, so a view
                // model swapped in by setViewModel is the one written.
                viewModelCaption = viewModel.getSpannableField();

                viewModelCaptionNotNull = (viewModelCaption) != (null);
                if (viewModelCaptionNotNull) {






                    viewModelCaption.set((android.text.Spannable) callbackArg_0);
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public SeCtComponentImagegroupSlideDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root LinearLayout, 1 to 4 are the bound views, and 5 and 6 are the
        // id-mapped wrappers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SeCtComponentImagegroupSlideDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 5 reserves one observer slot per watched view-model field, matching local ids
        // 0 to 4 used by onFieldChange and the registration calls.
        super(bindingComponent, root, 5
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[3]
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.ArticleGroupImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.navercorp.fennonia.core.view.SingleTabHorizontalScrollView) bindings[1]
            );
        this.caption.setTag(null);
        this.flLayerToolbar.setTag(null);
        this.groupImage.setTag(null);
        this.horizontalScroll.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback196 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 2);
        mCallback197 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 3);
        mCallback195 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 1);
        // Starts with a full rebind so the first executeBindings reads every field and installs
        // the caption listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 means a full rebind: every mask tested in executeBindings that reads
                // the view model (0x60, 0x62, 0x64, 0x68, 0x70, 0x71) includes it, and 0x40 alone
                // gates the listener setup. Bits 0x1 to 0x10 belong to local fields 0 to 4 and
                // 0x20 to a new view model. Assigning instead of OR-ing replaces the initial
                // all-ones value.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still waiting for executeBindings to clear it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each field handler marks its bit only when the whole observable changed (BR._all); any other
     * property id returns false and leaves the mask unchanged. Focused maps to 0x1, and the next
     * four handlers map to 0x2, 0x4, 0x8 and 0x10.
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
    private boolean onChangeViewModelTextAlignment(androidx.databinding.ObservableField<java.lang.String> ViewModelTextAlignment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlace(androidx.databinding.ObservableField<document.subcomponent.PlaceSubComponent> ViewModelPlace, int fieldId) {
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
     * Accepts only the viewModel variable; any other id returns false so the caller knows it was
     * not applied, and a value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x20 is in every view-reading mask, so a new view model re-reads and re-registers all
     * five fields on the next pass; the listener-only 0x40 block is not rerun.
     */
    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }


    /**
     * Routes an observer callback by the local slot it was registered under; the boolean tells the
     * caller whether a rebind is needed, and unknown slots return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFocused((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTextAlignment((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelPlace((androidx.databinding.ObservableField<document.subcomponent.PlaceSubComponent>) object, fieldId);
            case 4 :
                return onChangeViewModelCaption((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
        }
        return false;
    }

    /**
     * Example: if only focused turns false, the mask is 0x1. The 0x71 block reads focused and adds
     * 0x80, the 0x80 block reads the caption only to test emptiness, and bindExpandability runs.
     * setText, the colors, alignment, visibility and place are skipped because 0x70, 0x60, 0x62,
     * 0x64 and 0x68 all miss 0x1.
     */
    @Override
    public void executeBindings() {
        // Snapshot and clear under the lock so that a change arriving mid-pass sets bits for the
        // next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All locals start at null, zero or false, and these defaults reach the views whenever the
        // view model, or the part read from it, is null.
        java.util.Set viewModelPermittedSpans = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTextAlignment = null;
        java.lang.String viewModelTextAlignmentGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFocused = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGetValue = false;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayer = false;
        int viewModelImageRulesMaxLength = 0;
        androidx.databinding.ObservableField<document.subcomponent.PlaceSubComponent> viewModelPlace = null;
        int viewModelCaptionTextColor = 0;
        int viewModelSlideThumbColor = 0;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelCaption = null;
        document.subcomponent.PlaceSubComponent viewModelPlaceGet = null;
        int viewModelSlideBackgroundColor = 0;
        int viewModelCaptionHintTextColor = 0;
        boolean captionExpandable = false;
        android.text.Spannable viewModelCaptionGet = null;
        boolean viewModelCaptionGetNotEmpty = false;
        com.navercorp.android.fennonia.commons.EditorKey viewModelEditorKey = null;
        com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec viewModelImageRules = null;

        // Skips every view-model read when no field, view-model or full-rebind bit is set.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Focused is read when it changed (0x1), when the caption changed (0x10), or on a new
            // view model or full rebind, because expandability depends on both.
            if ((dirtyFlags & 0x71L) != 0) {
                if (viewModel != null) {
                    // read viewModel.focused
                    viewModelFocused = viewModel.getFocused();
                }
                // Observing focused in slot 0 makes its later changes return through onFieldChange
                // as bit 0x1.
                updateLiveDataRegistration(0, viewModelFocused);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.focused.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFocused != null ? viewModelFocused.getValue() : null);
                // Sets 0x100 when focused is true and 0x80 otherwise; only 0x80 triggers the
                // caption emptiness check further down.
                if ((dirtyFlags & 0x71L) != 0) {
                    // a focused caption is always expandable, otherwise the caption text decides it
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            // These getters are not observed, so colors, editor key, span types and the image spec
            // are refreshed only for a new view model or a full rebind.
            if ((dirtyFlags & 0x60L) != 0) {
                if (viewModel != null) {
                        // read viewModel.permittedSpans
                        viewModelPermittedSpans = viewModel.getSpanTypes();
                        // read viewModel.editorKey
                        viewModelEditorKey = viewModel.getEditorKey();
                        // read viewModel.captionTextColor
                        viewModelCaptionTextColor = viewModel.getCaptionTextColor();
                        // read viewModel.slideThumbColor
                        viewModelSlideThumbColor = viewModel.getSlideThumbColor();
                        // read viewModel.captionHintTextColor
                        viewModelCaptionHintTextColor = viewModel.getCaptionHintTextColor();
                        // read viewModel.imageRules
                        viewModelImageRules = viewModel.getComponentSpec();
                        // read viewModel.slideBackgroundColor
                        viewModelSlideBackgroundColor = viewModel.getSlideBackgroundColor();
                }
                // With no image spec, the max length stays 0 and is passed to setMaxLength as 0.
                if((viewModelImageRules) != (null)) {
                    // read viewModel.imageRules.maxLength
                    viewModelImageRulesMaxLength = viewModelImageRules.getMaxLength();
                }
            }
            // Alignment sits in slot 1; a null field or value passes null to setSeAlignment.
            if ((dirtyFlags & 0x62L) != 0) {
                if (viewModel != null) {
                    // read viewModel.textAlignment
                    viewModelTextAlignment = viewModel.getTextAlignment();
                }
                // trigger sync on viewModel.textAlignment
                updateRegistration(1, viewModelTextAlignment);

                if((viewModelTextAlignment) != (null)) {
                    // read viewModel.textAlignment.get()
                    viewModelTextAlignmentGet = viewModelTextAlignment.get();
                }
            }
            // safeUnbox turns a null LiveData value into false before it reaches bindVisibility.
            if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                        // read viewModel.showFocusedLayer
                        viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                updateLiveDataRegistration(2, viewModelShowFocusedLayer);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFocusedLayer.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayer = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null);
            }
            // Place sits in slot 3; a null field or value passes null to setPlaceInfo.
            if ((dirtyFlags & 0x68L) != 0) {
                if (viewModel != null) {
                    // read viewModel.place
                    viewModelPlace = viewModel.getPlaceField();
                }
                // trigger sync on viewModel.place
                updateRegistration(3, viewModelPlace);

                if((viewModelPlace) != (null)) {



                        // read viewModel.place.get()
                        viewModelPlaceGet = viewModelPlace.get();
                }
            }
            // The caption field sits in slot 4, and its value feeds setText below.
            if ((dirtyFlags & 0x70L) != 0) {
                if (viewModel != null) {
                    // read viewModel.caption
                    viewModelCaption = viewModel.getSpannableField();
                }
                // trigger sync on viewModel.caption
                updateRegistration(4, viewModelCaption);

                if((viewModelCaption) != (null)) {
                    // read viewModel.caption.get()
                    viewModelCaptionGet = viewModelCaption.get();
                }
            }
        }
        // Reached only when focused was false. The caption is read and registered in slot 4 even
        // if its own bit was clear, so caption changes keep arriving while they decide
        // expandability.
        if ((dirtyFlags & 0x80L) != 0) {
            if (viewModel != null) {
                // read viewModel.caption
                viewModelCaption = viewModel.getSpannableField();
            }
            // trigger sync on viewModel.caption
            updateRegistration(4, viewModelCaption);

            if((viewModelCaption) != (null)) {
                // read viewModel.caption.get()
                viewModelCaptionGet = viewModelCaption.get();
            }
            // Null and empty text both count as empty: an unfocused caption with no text is not
            // expandable, while one character makes it expandable.
            viewModelCaptionGetNotEmpty = !android.text.TextUtils.isEmpty(viewModelCaptionGet);
        }
        if ((dirtyFlags & 0x71L) != 0) {
            // When focused is true, the caption text is never consulted; when it is false, the
            // 0x80 block above has already filled the emptiness result.
            captionExpandable = androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGetValue ? true : viewModelCaptionGetNotEmpty;
        }
        // Applies on caption, view-model or full-rebind changes; the inverse listener installed
        // under 0x40 carries user edits the other way.
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.caption, viewModelCaptionGet);
        }
        // setSlideThumbColor receives both the thumb and background colors in one call.
        if ((dirtyFlags & 0x60L) != 0) {

            this.caption.setTextColor(viewModelCaptionTextColor);
            this.caption.setHintTextColor(viewModelCaptionHintTextColor);
            this.caption.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setMaxLength(this.caption, viewModelImageRulesMaxLength);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.caption, viewModelPermittedSpans);
            com.navercorp.android.fennonia.editor.viewholder.SEEditorImageGroupViewHolderKt.setSlideThumbColor(this.horizontalScroll, viewModelSlideThumbColor, viewModelSlideBackgroundColor);
        }
        if ((dirtyFlags & 0x71L) != 0) {

            com.navercorp.fennonia.core.utils.BindingAdapters.bindExpandability(this.caption, captionExpandable);
        }
        // Runs only on a full rebind, which the constructor's invalidateAll guarantees for the
        // first pass. setViewModel does not reattach these, so the callbacks read mViewModel at
        // event time.
        if ((dirtyFlags & 0x40L) != 0) {

            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.caption, mCallback195);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.caption, mCallback196);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.caption, mCallback197);
            // Only the inverse listener is supplied; the three nulls leave no before, during or
            // after text callbacks.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.caption, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, captionandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setSeAlignment(this.caption, viewModelTextAlignmentGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Toolbar visibility follows showFocusedLayer, with null treated as false.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.flLayerToolbar, androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayer);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // A null place value is passed through unchanged.
            com.navercorp.android.fennonia.editor.viewholder.SEEditorImageGroupViewHolderKt.setPlaceInfo(this.groupImage, viewModelPlaceGet);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , android.widget.EditText component, int editLength, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy limitedBy) {
        // viewModel.imageRules != null
        boolean viewModelImageRulesJavaLangObjectNull = false;
        // viewModel.imageRules
        com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec viewModelImageRules = null;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Sends a max-length hit to the view model's image spec; the event is dropped when the
        // view model or the spec is null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModelImageRules = viewModel.getComponentSpec();

            viewModelImageRulesJavaLangObjectNull = (viewModelImageRules) != (null);
            if (viewModelImageRulesJavaLangObjectNull) {




                viewModelImageRules.onReachMaxLength(component, editLength, limitedBy);
            }
        }
    }
    /**
     * Passes caption selection changes to the view model; with no view model bound, the event is
     * dropped.
     */
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId , android.widget.EditText component, int selStart, int selEnd) {
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onSelectionChanged(component, selStart, selEnd);
        }
    }
    /**
     * Passes input-enter events with the cursor position and text length to the view model; they
     * are ignored when none is bound.
     */
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText component, int cursor, int editLength) {
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onInputEnter(component, cursor, editLength);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
