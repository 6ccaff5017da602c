/*
 * Keeps a video component's views in step with its view model: the caption edit text, the
 * play-time label, the layer toolbar and the thumbnail container. A change to the view model, or
 * to any of its four observed fields, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes a snapshot of those bits, reads only the values they make stale and
 * pushes them into the views. Text typed into the caption flows the other way, through
 * captionandroidTextAttrChanged into the view model's content field. Enter and max-length events
 * from the caption are forwarded to the view model and to its rules object.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.databinding.InverseBindingListener;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener;
import com.navercorp.fennonia.core.viewmodel.SEVideoViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The class implements both Listener interfaces so that the callback wrappers built in the
 * constructor can route caption events back into the _internalCallback methods below.
 */
public class SeCtComponentVideoObliqueBindingImpl extends SeCtComponentVideoObliqueBinding implements OnInputEnterListener.Listener, OnReachMaxLengthListener.Listener {

    /**
     * The layout has no included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views that are found only by id and have no
     * expressions bound: slots 5 to 7 hold the thumbnail, the play button and the placeholder.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.iv_video_thumbnail, 5);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.iv_btn_play, 6);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.placeholder_container, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView playTimeView;
    // listeners
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener onInputEnterCallback;
    /**
     * Both callback wrappers are created once in the constructor, and executeBindings attaches
     * them to the caption only on a full invalidation.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener onReachMaxLengthCallback;
    // Inverse Binding Event Handlers
    private InverseBindingListener captionandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on every caption text change, because executeBindings installs this listener as the
        // caption's text watcher.
        @Override
        public void onChange() {
            // writes the caption's text back to viewModel.getContent()
            android.text.Spannable captionGetText = com.navercorp.fennonia.core.utils.BindingAdapters.getText(caption);
            // viewModel
            SEVideoViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getContent()
            androidx.databinding.ObservableField<android.text.Spannable> viewModelCaption = null;
            // viewModel.getContent() != null
            boolean viewModelCaptionJavaLangObjectNull = false;



            // When there is no view model or no content field, the typed text is not stored
            // anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelCaption = viewModel.getContent();

                viewModelCaptionJavaLangObjectNull = (viewModelCaption) != (null);
                if (viewModelCaptionJavaLangObjectNull) {




                    // Setting the field notifies its observers. These include this binding's
                    // registration in slot 3, which sets 0x8 and schedules a rebind of the caption
                    // text.
                    viewModelCaption.set(((android.text.Spannable) (captionGetText)));
                }
            }
        }
    };

    /**
     * mapBindings walks the views under root and fills an 8-slot array: slots 0 to 4 are the views
     * with bound expressions, and slots 5 to 7 come from sViewsWithIds.
     */
    public SeCtComponentVideoObliqueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SeCtComponentVideoObliqueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields and matches cases 0 to 3 in onFieldChange.
        // The slot numbers in these casts must agree with mapBindings and sViewsWithIds.
        super(bindingComponent, root, 4
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[7]
            );
        // The tags on views located for binding are cleared once the views are mapped.
        this.caption.setTag(null);
        this.flLayerToolbar.setTag(null);
        this.imageContainer.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.playTimeView = (com.navercorp.fennonia.core.view.SETextView) bindings[2];
        this.playTimeView.setTag(null);
        setRootTag(root);
        // listeners
        onInputEnterCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 1);
        onReachMaxLengthCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 2);
        // This must stay last so that the first pass binds every view. Here invalidateAll replaces
        // the all-ones starting value of mDirtyFlags with 0x20.
        invalidateAll();
    }

    /**
     * 0x20 is the full-rebind bit, and every mask tested on the snapshot in executeBindings
     * includes it. Assigning it, rather than OR-ing it in, is enough because a full pass covers
     * all other pending bits.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * The result stays true while any bit is set, from construction until the first
     * executeBindings.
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
     * Only BR.viewModel is accepted. Any other id returns false and changes nothing, and a
     * variable of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * 0x10 marks a new view model and is part of every view-model-derived mask.
     * notifyPropertyChanged informs observers of this binding's own bindable property.
     */
    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot used at registration in executeBindings: 0 is focused, 1 is
     * showFocusedLayer, 2 is the checked observable and 3 is content. Unknown slots return false
     * and mark nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    /**
     * Each of these handlers sets its bit only when fieldId is BR._all, meaning the whole value
     * changed, and returns true so the base class schedules a rebind. Any other fieldId is
     * ignored.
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
    /**
     * 0x4 comes from the checked observable, which drives the visibility of imageContainer.
     */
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

    /**
     * The bits are: 0x1 focused, 0x2 showFocusedLayer, 0x4 checked, 0x8 content, 0x10 new view
     * model and 0x20 everything. The flags are copied and cleared under the lock, so a change
     * arriving during this pass sets fresh bits and gets its own pass instead of being lost. The
     * defaults of the locals (null, 0, false) are what the views receive when the view model or a
     * field is null.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.navercorp.android.fennonia.editor.customspec.rules.SEEditorVideoRules viewModelGetVideoRules = null;
        int viewModelMaxLength = 0;
        com.navercorp.android.fennonia.commons.EditorKey viewModelEditorKey = null;
        boolean viewModelFocusedSafeUnboxViewModelFocuse = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFocused = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsUploadValid = null;
        boolean viewModelIsUploadValidGet = false;
        java.lang.String viewModelPlayTime = null;
        int viewModelIsUploadValidViewVISIBLEViewINVISIBLE = 0;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelCaption = null;
        boolean viewModelCaptionNotEmpty = false;
        boolean viewModelFocusedSafeUnboxViewModelCaption = false;
        android.text.Spannable viewModelCaptionGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        boolean viewModelShowFocusedLayerSafeUnboxViewModelShowFocusedLayer = false;

        // 0x3f covers the six request bits. Bits 0x40 and up appear only in the local snapshot, as
        // results derived below.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x39 covers a focused change, a content change, a new view model or a full
            // invalidation. Content is part of this mask because the branch chosen here decides
            // whether content must be read.
            if ((dirtyFlags & 0x39L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getFocused()
                    viewModelFocused = viewModel.getFocused();
                }
                // Registering again each time makes slot 0 follow the current LiveData, and a null
                // unregisters it. LiveData slots deliver changes only while the binding has a
                // lifecycle owner.
                updateLiveDataRegistration(0, viewModelFocused);


                    // read viewModel.getFocused().getValue()
                    viewModelFocusedSafeUnboxViewModelFocuse = androidx.databinding.ViewDataBinding.safeUnbox((viewModelFocused != null) ? (viewModelFocused.getValue()) : (null));
                // Records which branch focused took: 0x80 for true and 0x40 for false, with a null
                // value counting as false through safeUnbox. Only the 0x40 branch leads to more
                // work below.
                if((dirtyFlags & 0x39L) != 0) {
                    if(viewModelFocusedSafeUnboxViewModelFocuse) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
            // The editor key, the rules and the play time are plain getters with no registration,
            // so they are refreshed only for a new view model or a full invalidation. The max
            // length stays 0 when there is no view model or no rules object.
            if ((dirtyFlags & 0x30L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getEditorKey()
                    viewModelEditorKey = viewModel.getEditorKey();
                    // read viewModel.getHookRules()
                    viewModelGetVideoRules = viewModel.getHookRules();
                    // read viewModel.getPlayTimeText()
                    viewModelPlayTime = viewModel.getPlayTimeText();
                }
                if (viewModelGetVideoRules != null) {
                    // read viewModel.getHookRules().getMaxLength()
                    viewModelMaxLength = viewModelGetVideoRules.getMaxLength();
                }
            }
            // A null view model, a null LiveData or a null value all leave the toolbar flag false.
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getShowFocusedLayer()
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                updateLiveDataRegistration(1, viewModelShowFocusedLayer);


                    // read viewModel.getShowFocusedLayer().getValue()
                    viewModelShowFocusedLayerSafeUnboxViewModelShowFocusedLayer = androidx.databinding.ViewDataBinding.safeUnbox((viewModelShowFocusedLayer != null) ? (viewModelShowFocusedLayer.getValue()) : (null));
            }
            // Example: get() returning true sets 0x200 and gives VISIBLE. False or null sets 0x100
            // and gives INVISIBLE, which hides the container but keeps its layout space.
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getCheckedObservable()
                    viewModelIsUploadValid = viewModel.getCheckedObservable();
                }
                updateRegistration(2, viewModelIsUploadValid);


                    // read viewModel.getCheckedObservable().get()
                    viewModelIsUploadValidGet = androidx.databinding.ViewDataBinding.safeUnbox((viewModelIsUploadValid != null) ? (viewModelIsUploadValid.get()) : (null));
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelIsUploadValidGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                    // read viewModel.getCheckedObservable().get() ? View.VISIBLE : View.INVISIBLE
                    viewModelIsUploadValidViewVISIBLEViewINVISIBLE = ((viewModelIsUploadValidGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // A null view model or a null content field gives null caption text.
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getContent()
                    viewModelCaption = viewModel.getContent();
                }
                updateRegistration(3, viewModelCaption);


                    // read viewModel.getContent().get()
                    viewModelCaptionGet = ((viewModelCaption != null) ? (viewModelCaption.get()) : (null));
            }
        }
        // the caption is only needed while not focused
        if ((dirtyFlags & 0x40L) != 0) {
            // Reached only when focused is false. Content is read and registered again here so its
            // emptiness can be tested: a null or zero-length caption leaves
            // viewModelCaptionNotEmpty false.
            if (viewModel != null) {
                // read viewModel.getContent()
                viewModelCaption = viewModel.getContent();
            }
            updateRegistration(3, viewModelCaption);
            if (viewModelCaption != null) {
                // read viewModel.getContent().get()
                viewModelCaptionGet = viewModelCaption.get();
            }
            // read !TextUtils.isEmpty(viewModel.getContent().get())
            viewModelCaptionNotEmpty = !android.text.TextUtils.isEmpty(viewModelCaptionGet);
        }

        // Example: when focused is true the result is true whatever the caption holds. When
        // focused is false, a caption of "abc" gives true and an empty caption gives false.
        if ((dirtyFlags & 0x39L) != 0) {
            // read viewModel.getFocused().getValue() ? true : !TextUtils.isEmpty(viewModel.getContent().get())
            viewModelFocusedSafeUnboxViewModelCaption = ((viewModelFocusedSafeUnboxViewModelFocuse) ? (true) : (viewModelCaptionNotEmpty));
        }
        // batch finished
        if ((dirtyFlags & 0x38L) != 0) {

            // The caption text is refreshed on a content change, a new view model or a full
            // invalidation.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.caption, viewModelCaptionGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The editor key and the max length are applied together with the play-time text, all
            // on the 0x30 mask.
            this.caption.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setMaxLength(this.caption, viewModelMaxLength);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playTimeView, viewModelPlayTime);
        }
        if ((dirtyFlags & 0x39L) != 0) {

            // The expandability flag computed above is applied to the caption.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindExpandability(this.caption, viewModelFocusedSafeUnboxViewModelCaption);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // These are attached only on a full invalidation because they do not depend on which
            // view model is set; the callbacks look up mViewModel when fired, so setViewModel
            // needs no re-attach. The text watcher's only non-null part is the inverse listener,
            // so every edit is written back to content.
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.caption, onInputEnterCallback);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.caption, onReachMaxLengthCallback);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.caption, null, null, null, captionandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Toolbar visibility follows showFocusedLayer, with a null value counted as false.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.flLayerToolbar, viewModelShowFocusedLayerSafeUnboxViewModelShowFocusedLayer);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The thumbnail container is INVISIBLE unless the checked observable holds true.
            this.imageContainer.setVisibility(viewModelIsUploadValidViewVISIBLEViewINVISIBLE);
        }
    }
    /**
     * Passes editText, resultCode and textLength straight to viewModel.onInputEnter, and does
     * nothing when no view model is set.
     */
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText editText, int resultCode, int textLength) {
        // Trigger event OnInputEnter
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {









            viewModel.onInputEnter(editText, resultCode, textLength);
        }
    }
    /**
     * Unlike input-enter, this event goes to the rules object returned by getHookRules rather than
     * to the view model. It is dropped when either of them is null.
     */
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , android.widget.EditText editText, int resultCode, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy message) {
        // Trigger event OnReachMaxLength
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // viewModel.getHookRules()
        com.navercorp.android.fennonia.editor.customspec.rules.SEEditorVideoRules viewModelGetVideoRules = null;
        // viewModel.getHookRules() != null
        boolean viewModelGetVideoRulesJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {






            viewModelGetVideoRules = viewModel.getHookRules();

            viewModelGetVideoRulesJavaLangObjectNull = (viewModelGetVideoRules) != (null);
            if (viewModelGetVideoRulesJavaLangObjectNull) {



                viewModelGetVideoRules.onReachMaxLength(editText, resultCode, message);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
