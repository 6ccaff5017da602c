/*
 * Binds a video component layout to an editor video view model: a caption edit text, a play-time
 * text, a layer toolbar and an image container. Setting the view model, or a change in one of four
 * observed values (focused, show-focused-layer, checked, caption content), ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings then takes a snapshot of the flags, clears
 * them, and re-reads and re-applies only the views whose bits are set. Caption text flows both
 * ways: an inverse listener writes edits in the caption view back into the view model's content
 * field, and that field's change marks the caption dirty again. The caption's max-length and
 * enter-key events pass through two generated callback objects to the rules object and to the view
 * model.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener;

@SuppressWarnings(value = {"unchecked", "deprecation"})
public class SeCtComponentVideoCircleBindingImpl extends SeCtComponentVideoCircleBinding implements OnReachMaxLengthListener.Listener, OnInputEnterListener.Listener {

    // Null because the layout includes no other bound layouts.
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    // Maps view ids to binding-array slots for the views that carry no binding expressions (slots
    // 5 to 7); mapBindings finds slots 0 to 4 by their binding tags instead.
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_video_thumbnail, 5);
        sViewsWithIds.put(R.id.iv_btn_play, 6);
        sViewsWithIds.put(R.id.placeholder_container, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Play-time text at binding slot 2, filled from getPlayTimeText whenever flag 0x10 or 0x20 is
    // set.
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView mboundView2;
    // listeners
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback194;
    // Both callback objects are built once in the constructor and attached to the caption only on
    // a full rebind (flag 0x20). They forward to the _internalCallback methods below with source
    // ids 1 and 2.
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback193;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener captionandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the caption's text changes, reading the current text as a Spannable through
        // BindingAdapters.getText.
        @Override
        public void onChange() {
            // Inverse of viewModel.caption
            //         is viewModel.getContent().set(BindingAdapters.getSpannableText(caption))
            android.text.Spannable captionSpannableText = com.navercorp.fennonia.core.utils.BindingAdapters.getText(caption);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.navercorp.fennonia.core.viewmodel.SEVideoViewModel viewModel = mViewModel;



            // With no view model or no content field, the edit is simply not stored, and the view
            // keeps text the model does not have.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // viewModel.getContent()
                androidx.databinding.ObservableField<android.text.Spannable> viewModelCaption = null;
                // viewModel.getContent() != null
                boolean viewModelCaptionJavaLangObjectNull = false;

                viewModelCaption = viewModel.getContent();

                viewModelCaptionJavaLangObjectNull = (viewModelCaption) != (null);
                if (viewModelCaptionJavaLangObjectNull) {




                    // Setting the field notifies slot 3 when the value object differs, so
                    // onChangeViewModelCaption sets 0x8 and the next pass writes the text back
                    // into the caption.
                    viewModelCaption.set(((android.text.Spannable) (captionSpannableText)));
                }
            }
        }
    };

    // mapBindings walks the root once and fills an 8-slot array with the views this binding needs,
    // located by tag or through sViewsWithIds.
    public SeCtComponentVideoCircleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SeCtComponentVideoCircleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed-value slots, matching local field ids 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[7]
            );
        // Clears the binding tag that mapBindings used to locate each bound view, so it is not
        // matched again.
        this.caption.setTag(null);
        this.flLayerToolbar.setTag(null);
        this.imageContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.navercorp.fennonia.core.view.SETextView) bindings[2];
        this.mboundView2.setTag(null);
        // Links the root view to this binding so DataBindingUtil can look the binding up from the
        // view later.
        setRootTag(root);
        // listeners
        mCallback194 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 2);
        mCallback193 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 1);
        // Makes the first executeBindings apply every view and attach the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, replacing any pending bits. Every mask tested in
                // executeBindings contains 0x20, so the next pass re-binds all views, including
                // the one-time listener setup.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, input or full rebind, means executeBindings still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel) variable);
        }
        else {
            // Unknown ids are left alone and reported as false, so the caller can tell the
            // variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of every input mask, so a new view model re-reads all values and moves
            // the observer registrations. The listeners are not re-attached, because that needs
            // 0x20.
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding's own viewModel property before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration in
        // executeBindings, so slot 0 is focused, 1 show-focused-layer, 2 checked and 3 caption
        // content.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFocused((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsUploadValid((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelCaption((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFocused(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFocused, int fieldId) {
        // Only whole-object notifications (BR._all) mark the binding dirty; any other property id
        // returns false and changes nothing.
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
    private boolean onChangeViewModelIsUploadValid(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsUploadValid, int fieldId) {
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

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel viewModel = mViewModel;
        int viewModelGetMaxLength = 0;
        int viewModelIsUploadValidVisibility = 0;
        boolean viewModelFocusedSafeUnboxViewModelFocusedGetValue = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsUploadValid = null;
        boolean viewModelIsUploadValidSafeUnboxViewModelIsUploadValidGet = false;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelCaption = null;
        java.lang.String viewModelPlayTime = null;
        com.navercorp.android.fennonia.commons.EditorKey viewModelGetEditorKey = null;
        android.text.Spannable viewModelCaptionGet = null;
        boolean viewModelCaptionNotEmpty = false;
        com.navercorp.android.fennonia.editor.customspec.rules.SEEditorVideoRules viewModelGetVideoRules = null;
        boolean viewModelShowFocusedLayerSafeUnboxViewModelShowFocusedLayerGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFocused = null;
        boolean behaviorForExpandable = false;

        // 0x3f covers the six input bits. The derived bits from 0x40 up are only ever set on the
        // local copy inside this method.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Re-reads focus when focus, caption, view model or everything changed, because
            // expandability depends on both focus and caption.
            if ((dirtyFlags & 0x39L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getFocused()
                        viewModelFocused = viewModel.getFocused();
                    }
                    // Moves slot 0's observer to the current LiveData; a null value drops the old
                    // observer without adding one.
                    updateLiveDataRegistration(0, viewModelFocused);


                    if (viewModelFocused != null) {
                        // read viewModel.getFocused().getValue()
                        viewModelFocusedSafeUnboxViewModelFocusedGetValue = safeUnbox(viewModelFocused.getValue());
                    }
                    // Records the focus result as a local derived bit. 0x40 (not focused) later
                    // makes the caption emptiness get computed.
                    if(viewModelFocusedSafeUnboxViewModelFocusedGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
            }
            // Editor key, rules and play time are plain getters that are not observed, so they are
            // read only when the view model itself changes or on a full rebind.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getEditorKey()
                        viewModelGetEditorKey = viewModel.getEditorKey();
                        // read viewModel.getHookRules()
                        viewModelGetVideoRules = viewModel.getHookRules();
                        // read viewModel.getPlayTimeText()
                        viewModelPlayTime = viewModel.getPlayTimeText();

                    }

                    // Without a view model or rules the max length stays 0 and is passed to
                    // setMaxLength as 0.
                    if (viewModelGetVideoRules != null) {
                        // read viewModel.getHookRules().getMaxLength()
                        viewModelGetMaxLength = viewModelGetVideoRules.getMaxLength();
                    }

            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getShowFocusedLayer()
                        viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                    }


                    // Slot 1 follows the current show-focused-layer LiveData; a null value clears
                    // the observer.
                    updateLiveDataRegistration(1, viewModelShowFocusedLayer);


                    if (viewModelShowFocusedLayer != null) {
                        // read viewModel.getShowFocusedLayer().getValue()
                        viewModelShowFocusedLayerSafeUnboxViewModelShowFocusedLayerGetValue = safeUnbox(viewModelShowFocusedLayer.getValue());
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCheckedObservable()
                        viewModelIsUploadValid = viewModel.getCheckedObservable();
                    }


                    updateRegistration(2, viewModelIsUploadValid);


                    if (viewModelIsUploadValid != null) {
                        // read viewModel.getCheckedObservable().get()
                        viewModelIsUploadValidSafeUnboxViewModelIsUploadValidGet = safeUnbox(viewModelIsUploadValid.get());
                    }
                    // A false or missing checked value gives INVISIBLE, which keeps the
                    // container's layout space; only true gives VISIBLE.
                    if(viewModelIsUploadValidSafeUnboxViewModelIsUploadValidGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }


                        // read !viewModel.getCheckedObservable().get() ? android.view.View.INVISIBLE : android.view.View.VISIBLE
                        viewModelIsUploadValidVisibility = ((!viewModelIsUploadValidSafeUnboxViewModelIsUploadValidGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getContent()
                        viewModelCaption = viewModel.getContent();
                    }


                    // Slot 3 is re-pointed each time so edits to a new view model's content field
                    // are observed.
                    updateRegistration(3, viewModelCaption);


                    if (viewModelCaption != null) {
                        // read viewModel.getContent().get()
                        viewModelCaptionGet = viewModelCaption.get();
                    }
            }
        }

        // Caption emptiness matters only when not focused. Example: dirty is 0x8 and focused is
        // false, so the 0x39 block sets 0x40, the caption is read here, and non-empty text yields
        // viewModelCaptionNotEmpty = true.
        if ((dirtyFlags & 0x40L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getContent()
                        viewModelCaption = viewModel.getContent();
                    }


                    updateRegistration(3, viewModelCaption);


                    if (viewModelCaption != null) {
                        // read viewModel.getContent().get()
                        viewModelCaptionGet = viewModelCaption.get();
                    }


                        // read !android.text.TextUtils.isEmpty(viewModel.getContent().get())
                        viewModelCaptionNotEmpty = !android.text.TextUtils.isEmpty(viewModelCaptionGet);
        }

        // Example: focused is true, so the caption is expandable even if empty. Focused is false
        // with caption "" or null, so TextUtils.isEmpty is true and it is not expandable.
        if ((dirtyFlags & 0x39L) != 0) {
            // expandable while focused, otherwise only while the caption has text
            if (viewModelFocusedSafeUnboxViewModelFocusedGetValue) {
                behaviorForExpandable = true;
            }else {
                behaviorForExpandable = viewModelCaptionNotEmpty;
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The binding adapter compares the new text with the current text, so pushing back the
            // value just written by the inverse listener does not restart the edit cycle.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.caption, viewModelCaptionGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.caption.setEditorKey(viewModelGetEditorKey);
            // Applies the rules' limit to the caption; it is 0 when no rules were available.
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setMaxLength(this.caption, viewModelGetMaxLength);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelPlayTime);
        }
        if ((dirtyFlags & 0x39L) != 0) {

            // Runs on the same 0x39 mask that computed behaviorForExpandable, so the flag it
            // passes is always up to date.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindExpandability(this.caption, behaviorForExpandable);
        }
        // Only a full rebind attaches these, so they stay attached across view-model changes and
        // are set once per invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {

            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.caption, mCallback193);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.caption, mCallback194);
            // The inverse listener goes in as the text watcher's change hook, with the before, on
            // and after hooks null. That hook is what triggers captionandroidTextAttrChanged on
            // each edit.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.caption, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, captionandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Shows or hides the layer toolbar from show-focused-layer, which is false when the
            // value or view model is missing.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.flLayerToolbar, viewModelShowFocusedLayerSafeUnboxViewModelShowFocusedLayerGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Uses the visibility computed in the 0x34 block; without a view model it is
            // INVISIBLE.
            this.imageContainer.setVisibility(viewModelIsUploadValidVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , android.widget.EditText view, int maxLength, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy limitedBy) {
        // localize variables for thread safety
        // viewModel.getHookRules()
        com.navercorp.android.fennonia.editor.customspec.rules.SEEditorVideoRules viewModelGetVideoRules = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getHookRules() != null
        boolean viewModelGetVideoRulesJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel viewModel = mViewModel;



        // Entered through mCallback194 when the caption reaches its limit. Only one listener uses
        // this path, so sourceId is not examined.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // viewModel.getHookRules()
            viewModelGetVideoRules = viewModel.getHookRules();

            // viewModel.getHookRules() != null
            viewModelGetVideoRulesJavaLangObjectNull = (viewModelGetVideoRules) != (null);
            if (viewModelGetVideoRulesJavaLangObjectNull) {




                // Forwards the view, limit and cause unchanged. If the view model or its rules are
                // null, the event is dropped.
                viewModelGetVideoRules.onReachMaxLength(view, maxLength, limitedBy);
            }
        }
    }
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText view, int keyCode, int count) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel viewModel = mViewModel;



        // Entered through mCallback193 on an enter key in the caption; with no view model the key
        // event is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // Passes the key code and repeat count straight through to the view model.
            viewModel.onInputEnter(view, keyCode, count);
        }
    }
    // dirty flag
    // 0x1L: viewModel.getFocused(), 0x2L: viewModel.getShowFocusedLayer(), 0x4L: viewModel.getCheckedObservable(),
    // 0x8L: viewModel.getContent(), 0x10L: viewModel, 0x20L: all bindings,
    // 0x40L / 0x80L: focused false / true, 0x100L / 0x200L: upload valid false / true
    private long mDirtyFlags = -1L;
}
