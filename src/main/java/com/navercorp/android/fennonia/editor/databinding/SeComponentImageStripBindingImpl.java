/*
 * Binds an image-strip editor component to its SEEditorImageStripViewModel: a caption SEEditText,
 * three image item bindings and a border view whose background follows the view model's
 * focus-layer flag. Changes to the view model's observables set bits in mDirtyFlags, and
 * executeBindings later reads and clears those bits, then updates only the views whose inputs
 * changed. Caption edits flow back into the view model through a two-way text listener. The
 * caption's focus, enter, max-length and selection events are forwarded through four numbered
 * callback objects.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Implements the four listener interfaces so each callback object created in the constructor can
 * route caption events to one of the _internalCallback methods at the end of this class.
 */
public class SeComponentImageStripBindingImpl extends SeComponentImageStripBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener {

    /**
     * No layouts are registered as included, so the constructor wraps the three image items itself
     * by calling SeComponentImageStripItemBinding.bind on their views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expressions to slots 4 to 7 of the bindings
     * array that the private constructor reads.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image1, 4);
        sViewsWithIds.put(R.id.image2, 5);
        sViewsWithIds.put(R.id.image3, 6);
        sViewsWithIds.put(R.id.caption_wrapper, 7);
    }
    // views
    @NonNull
    private final android.view.View mboundView2;
    // callbacks
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback23;
    /**
     * Each callback is created once in the constructor and is installed on the caption only when
     * bit 0x20 is set in executeBindings.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback21;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnFocusChangedListener mCallback20;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback22;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener captionandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the caption text changes and copies it into the view model's spannable field,
        // which completes the two-way binding. It does nothing when there is no view model or no
        // field, so edits made before setViewModel are not stored anywhere.
        @Override
        public void onChange() {
            // The text is read before the null checks, but it is only used when both the view
            // model and its field exist.
            android.text.Spannable callbackSettercaption = com.navercorp.fennonia.core.utils.BindingAdapters.getText(caption);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.caption
            androidx.databinding.ObservableField<android.text.Spannable> viewModelCaption = null;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageStripViewModel viewModel = mViewModel;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCaption = viewModel.getSpannableField();

                boolean viewModelCaptionJavaLangObjectNull = false;
                viewModelCaptionJavaLangObjectNull = (viewModelCaption) != (null);
                if (viewModelCaptionJavaLangObjectNull) {




                    // When the value differs from the one already stored, ObservableField notifies
                    // its callbacks, which include this binding while registration 3 points at
                    // this field.
                    viewModelCaption.set(((android.text.Spannable) (callbackSettercaption)));
                }
            }
        }
    };
    // Registers
    private long mDirtyFlags = -1L;

    /**
     * mapBindings collects 8 views from root into the array whose slots the private constructor
     * reads.
     */
    public SeComponentImageStripBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Slot layout: 0 overall layout, 1 images row, 2 border view, 3 caption, 4 to 6 image items, 7
     * caption wrapper. The 4 passed to super is the number of observable registrations, which
     * matches cases 0 to 3 in onFieldChange. An image item slot that holds no view yields a null
     * item binding instead of an exception.
     */
    private SeComponentImageStripBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (com.navercorp.android.fennonia.editor.view.SEEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , bindings[4] != null ? com.navercorp.android.fennonia.editor.databinding.SeComponentImageStripItemBinding.bind((android.view.View) bindings[4]) : null
            , bindings[5] != null ? com.navercorp.android.fennonia.editor.databinding.SeComponentImageStripItemBinding.bind((android.view.View) bindings[5]) : null
            , bindings[6] != null ? com.navercorp.android.fennonia.editor.databinding.SeComponentImageStripItemBinding.bind((android.view.View) bindings[6]) : null
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // The tags are cleared once the views have been collected into the array.
        this.caption.setTag(null);
        this.images.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.overallLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 4);
        mCallback21 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 2);
        mCallback20 = new com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangedListener(this, 1);
        mCallback22 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 3);
        // Sets only bit 0x20 and requests a rebind, so the first executeBindings installs the
        // listeners and reads every view-model value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops other pending bits. Nothing is lost,
                // because every mask tested in executeBindings includes 0x20.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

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
     * Accepts only BR.viewModel. Any other id returns false and leaves the binding unchanged, and
     * a value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageStripViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model and marks 0x10, so the next executeBindings re-reads every
     * property and moves all four observable registrations onto the new object's fields.
     */
    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageStripViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Maps a registration slot to the bit it dirties: 0 focused, 1 textAlignment, 2
     * showFocusedLayer, 3 caption. Returning true tells the caller a rebind is needed, and an
     * unknown slot returns false.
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
                return onChangeViewModelCaption((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to BR._all, meaning a change of the whole observed value. Any other property id
     * is ignored and returns false; the other three handlers follow the same rule for their own
     * bits.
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
    private boolean onChangeViewModelCaption(androidx.databinding.ObservableField<android.text.Spannable> ViewModelCaption, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two stages. It first reads view-model values for each dirty group, then writes them
     * to the views, so every view update uses values read in the same pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock. A change that arrives while the views are
        // being updated therefore sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFocused = null;
        java.util.Set viewModelPermittedSpans = null;
        com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec viewModelImageRules = null;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelCaption = null;
        java.lang.Boolean viewModelFocusedLiveDataValue = null;
        boolean safeUnboxViewModelFocusedLiveDataValue = false;
        boolean captionJavaLangStringIsEmptyJavaLangObjectNullBoolean0 = false;
        com.navercorp.android.fennonia.commons.EditorKey viewModelEditorKey = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageStripViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelTextAlignment = null;
        java.lang.String viewModelTextAlignmentGet = null;
        android.graphics.drawable.Drawable viewModelShowFocusedLayerViewBackgroundRscRscMboundView2AndroidDrawableSeTransparentBorderLineMboundView2AndroidDrawableSeSelectedComponentBorderLine = null;
        java.lang.Boolean viewModelShowFocusedLayerLiveDataValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        android.text.Spannable viewModelCaptionGet = null;
        boolean captionJavaLangStringIsEmptyJavaLangObjectNullBoolean0JavaLangBooleanFalse = false;
        int viewModelImageRulesMaxLength = 0;

        // 0x3f covers all six input bits, so this block is skipped only when nothing relevant
        // changed.
        if ((dirtyFlags & 0x3fL) != 0) {



                // Focus is needed whenever focus, caption, view model or full rebind is dirty,
                // because the caption's expandability combines focus with caption text.
                if ((dirtyFlags & 0x39L) != 0) {

                        // read viewModel.focused
                        viewModelFocused = null;
                        if ((dirtyFlags & 0x39L) != 0) {

                                if (viewModel != null) {
                                    // read viewModel.focused
                                    viewModelFocused = viewModel.getFocused();
                                }
                                // Re-points registration 0 at the current LiveData; with no view
                                // model it receives null.
                                updateLiveDataRegistration(0, viewModelFocused);

                                if (viewModelFocused != null) {
                                    // read viewModel.focused.getValue()
                                    viewModelFocusedLiveDataValue = viewModelFocused.getValue();
                                }
                        }
                        // read safeUnbox(viewModel.focused.getValue())
                        safeUnboxViewModelFocusedLiveDataValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFocusedLiveDataValue);
                        // A true focus value sets 0x200 and false sets 0x100 on the local copy.
                        // Only 0x100 is acted on later: it makes the caption's emptiness matter,
                        // because a focused caption is always expandable.
                        if((dirtyFlags & 0x39L) != 0) {
                                if(safeUnboxViewModelFocusedLiveDataValue) {
                                        dirtyFlags |= 0x200L;
                                }
                                else {
                                        dirtyFlags |= 0x100L;
                                }
                        }
                }
                // Span types, editor key and image spec are read without being observed. They
                // refresh only when the view model is replaced or everything is invalidated, so
                // changes made inside the view model do not reach the caption.
                if ((dirtyFlags & 0x30L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.permittedSpans
                            viewModelPermittedSpans = viewModel.getSpanTypes();
                            // read viewModel.editorKey
                            viewModelEditorKey = viewModel.getEditorKey();
                            // read viewModel.imageRules
                            viewModelImageRules = viewModel.getImageStripSpec();
                        }


                        // The max length stays 0 when there is no image spec.
                        if (viewModelImageRules != null) {
                            // read viewModel.imageRules.maxLength
                            viewModelImageRulesMaxLength = viewModelImageRules.getMaxLength();
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {

                        // read viewModel.textAlignment
                        viewModelTextAlignment = null;
                        if (viewModel != null) {
                            // read viewModel.textAlignment
                            viewModelTextAlignment = viewModel.getTextAlignment();
                        }
                        // Re-points registration 1 at the current text-alignment field, or at
                        // none.
                        updateRegistration(1, viewModelTextAlignment);


                        if (viewModelTextAlignment != null) {
                            // read viewModel.textAlignment.get()
                            viewModelTextAlignmentGet = viewModelTextAlignment.get();
                        }
                }
                // Covers the border view, which depends only on showFocusedLayer, the view model
                // and a full rebind.
                if ((dirtyFlags & 0x34L) != 0) {

                        // read viewModel.showFocusedLayer
                        viewModelShowFocusedLayer = null;
                        if ((dirtyFlags & 0x34L) != 0) {

                                if (viewModel != null) {
                                    // read viewModel.showFocusedLayer
                                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                                }
                                updateLiveDataRegistration(2, viewModelShowFocusedLayer);

                                if (viewModelShowFocusedLayer != null) {
                                    // read viewModel.showFocusedLayer.getValue()
                                    viewModelShowFocusedLayerLiveDataValue = viewModelShowFocusedLayer.getValue();
                                }
                        }
                        // read safeUnbox(viewModel.showFocusedLayer.getValue())
                        boolean safeUnboxViewModelShowFocusedLayerLiveDataValue = false;
                        // A null LiveData or null value unboxes to false, which selects the
                        // transparent border drawable; true selects the selected-component border.
                        safeUnboxViewModelShowFocusedLayerLiveDataValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayerLiveDataValue);
                        if((dirtyFlags & 0x34L) != 0) {
                                if(safeUnboxViewModelShowFocusedLayerLiveDataValue) {
                                        dirtyFlags |= 0x80L;
                                }
                                else {
                                        dirtyFlags |= 0x40L;
                                }
                        }


                        // read safeUnbox(viewModel.showFocusedLayer.getValue()) ? @drawable/se_selected_component_border_line : @drawable/se_transparent_border_line
                        viewModelShowFocusedLayerViewBackgroundRscRscMboundView2AndroidDrawableSeTransparentBorderLineMboundView2AndroidDrawableSeSelectedComponentBorderLine = ((safeUnboxViewModelShowFocusedLayerLiveDataValue) ? (AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.se_selected_component_border_line)) : (AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.se_transparent_border_line)));
                }
                if ((dirtyFlags & 0x38L) != 0) {

                        // read viewModel.caption
                        viewModelCaption = null;
                        if (viewModel != null) {
                            // read viewModel.caption
                            viewModelCaption = viewModel.getSpannableField();
                        }
                        // Re-points registration 3 so that caption changes set bit 0x8.
                        updateRegistration(3, viewModelCaption);


                        if (viewModelCaption != null) {
                            // read viewModel.caption.get()
                            viewModelCaptionGet = viewModelCaption.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x100L) != 0) {

                // read viewModel.caption
                viewModelCaption = null;
                // Reached only when focus is false. The caption is read again because this pass
                // may have been triggered by focus alone, in which case the 0x38 block did not
                // run. The result is whether the caption has text, and null counts as empty.
                if (viewModel != null) {
                    // read viewModel.caption
                    viewModelCaption = viewModel.getSpannableField();
                }
                updateRegistration(3, viewModelCaption);


                if (viewModelCaption != null) {
                    // read viewModel.caption.get()
                    viewModelCaptionGet = viewModelCaption.get();
                }


                // read TextUtils.isEmpty(viewModel.caption.get())
                captionJavaLangStringIsEmptyJavaLangObjectNullBoolean0 = android.text.TextUtils.isEmpty(viewModelCaptionGet);
                // read !TextUtils.isEmpty(viewModel.caption.get())
                captionJavaLangStringIsEmptyJavaLangObjectNullBoolean0 = !(captionJavaLangStringIsEmptyJavaLangObjectNullBoolean0);
        }

        // Example: focused true gives true whatever the caption holds; focused false with caption
        // "" gives false; focused false with caption "ab" gives true.
        if ((dirtyFlags & 0x39L) != 0) {
                // read safeUnbox(viewModel.focused.getValue()) ? true : !TextUtils.isEmpty(viewModel.caption.get())
                captionJavaLangStringIsEmptyJavaLangObjectNullBoolean0JavaLangBooleanFalse = ((safeUnboxViewModelFocusedLiveDataValue) ? (true) : (captionJavaLangStringIsEmptyJavaLangObjectNullBoolean0));
        }

        // Writes the caption text whenever the caption field, the view model or everything
        // changed.
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.caption, viewModelCaptionGet);
        }
        // Editor key, max length and permitted spans are applied only after a view model
        // replacement or a full rebind, matching the 0x30 read block above.
        if ((dirtyFlags & 0x30L) != 0) {

            this.caption.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setMaxLength(this.caption, viewModelImageRulesMaxLength);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.caption, viewModelPermittedSpans);
        }
        // Passes the combined focus-or-has-text value to bindExpandability on the caption.
        if ((dirtyFlags & 0x39L) != 0) {

            com.navercorp.fennonia.core.utils.BindingAdapters.bindExpandability(this.caption, captionJavaLangStringIsEmptyJavaLangObjectNullBoolean0JavaLangBooleanFalse);
        }
        // Listeners and the text watcher are installed only on a full rebind. They read mViewModel
        // when they fire, so replacing the view model does not require reinstalling them.
        if ((dirtyFlags & 0x20L) != 0) {

            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnFocusChanged(this.caption, mCallback20);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.caption, mCallback21);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.caption, mCallback22);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.caption, mCallback23);
            // With the three other hooks null, only the two-way listener runs on text changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.caption, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, captionandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Applies the alignment string read from the view model, which is null when the field
            // or the view model is missing.
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setSeAlignment(this.caption, viewModelTextAlignmentGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Applies the border drawable chosen from showFocusedLayer in the read stage.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, viewModelShowFocusedLayerViewBackgroundRscRscMboundView2AndroidDrawableSeTransparentBorderLineMboundView2AndroidDrawableSeSelectedComponentBorderLine);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId , android.widget.EditText view, int start, int end) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageStripViewModel viewModel = mViewModel;



        // Forwards selection changes to the view model. The event is dropped when no view model is
        // set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onSelectionChanged(view, start, end);
        }
    }
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText view, int pos, int maxLength) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageStripViewModel viewModel = mViewModel;



        // Forwards the enter key position and max length to the view model. The event is dropped
        // when no view model is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onInputEnter(view, pos, maxLength);
        }
    }
    @Override
    public final void _internalCallbackOnFocusChanged(int sourceId , android.widget.EditText view, boolean hasFocus) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageStripViewModel viewModel = mViewModel;



        // Forwards focus changes to the view model, which can in turn update the focused LiveData
        // this binding observes.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onFocusChanged(view, hasFocus);
        }
    }
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , android.widget.EditText view, int restSize, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy limitedBy) {
        // localize variables for thread safety
        com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec viewModelImageRules = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageStripViewModel viewModel = mViewModel;
        // viewModel.imageRules != null
        boolean viewModelImageRulesJavaLangObjectNull = false;



        // Max-length events go to the view model's image spec rather than to the view model
        // itself. The event is dropped when either one is null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


                viewModelImageRules = viewModel.getImageStripSpec();

                viewModelImageRulesJavaLangObjectNull = (viewModelImageRules) != (null);
            if (viewModelImageRulesJavaLangObjectNull) {




                viewModelImageRules.onReachMaxLength(view, restSize, limitedBy);
            }
        }
    }
}
