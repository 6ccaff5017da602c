/*
 * Keeps the views of one image component layout in step with an SEEditorImageViewModel: the
 * caption edit text, the layer toolbar, the image, and an included map-info layout that shows a
 * place name. Each observable the code reads is registered under a local field id from 0 to 5. A
 * change to one of them sets a bit in mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits and updates only the views whose mask matches. Typing in the caption
 * flows back into the view model through an inverse listener, and enter and max-length events from
 * the caption are routed to the view model and its image spec.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.navercorp.android.fennonia.commons.EditorKey;
import document.subcomponent.PlaceSubComponent;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec;
import com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeCtComponentImageDefaultBindingImpl extends SeCtComponentImageDefaultBinding implements OnReachMaxLengthListener.Listener, OnInputEnterListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots in all. The view in slot 1 (the image container) holds an include of
        // ae_image_map_info, whose binding goes into slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"ae_image_map_info"},
            new int[] {5},
            new int[] {com.navercorp.android.fennonia.editor.R.layout.ae_image_map_info});
        sViewsWithIds = new android.util.SparseIntArray();
        // The placeholder container has an id but no binding expression, so it is only looked up
        // and stored in slot 6.
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.placeholder_container, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Binding of the included map-info layout. It shares this binding's invalidation, pending
     * state and lifecycle owner, and its own bindings run at the end of executeBindings.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.databinding.AeImageMapInfoBinding mboundView1;
    // listeners
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback19;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback18;
    // Inverse Binding Event Handlers
    private InverseBindingListener captionandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the caption text changes and writes the new text into the view model's
        // spannable field. If the view model or that field is null at that moment, the text is
        // dropped. setTextWatcher hooks this listener up only when bit 0x80 is set.
        @Override
        public void onChange() {
            // Inverse of viewModel.caption.get()
            //         is viewModel.caption.set((android.text.Spannable) callbackArg_0)
            android.text.Spannable callbackArg_0 = com.navercorp.fennonia.core.utils.BindingAdapters.getText(caption);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.caption != null
            boolean viewModelCaptionJavaLangObjectNull = false;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel viewModel = mViewModel;
            // viewModel.caption
            androidx.databinding.ObservableField<android.text.Spannable> viewModelCaption = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // mViewModel is read anew on each change, so a model swapped in through
                // setViewModel receives all later edits.
                viewModelCaption = viewModel.getSpannableField();

                viewModelCaptionJavaLangObjectNull = (viewModelCaption) != (null);
                if (viewModelCaptionJavaLangObjectNull) {




                    viewModelCaption.set(((android.text.Spannable) (callbackArg_0)));
                }
            }
        }
    };

    public SeCtComponentImageDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the root's view tree into seven slots using the include and id tables above, then
        // passes the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SeCtComponentImageDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are six local fields, one per observable id handled in onFieldChange. Slots 4, 3,
        // 2, 1 and 6 become the caption, layer toolbar, image, image container and placeholder
        // container.
        super(bindingComponent, root, 6
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[6]
            );
        // Clears the tags the layout gave these views; only the root gets a tag again, through
        // setRootTag below.
        this.caption.setTag(null);
        this.flLayerToolbar.setTag(null);
        this.image.setTag(null);
        this.imageContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.navercorp.android.fennonia.editor.databinding.AeImageMapInfoBinding) bindings[5];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        // listeners
        mCallback19 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 2);
        mCallback18 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 1);
        // Marks everything dirty, so the first executeBindings writes every view and attaches the
        // caption listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x80 alone is enough because every mask tested
                // in executeBindings contains it, except 0x100, which is derived inside the pass.
                mDirtyFlags = 0x80L;
        }
        // Invalidates the included layout as well, so it is redrawn in the same pass.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true if any bit of this binding is set, or if the included layout still has
            // work pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id changes nothing and returns false.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel ViewModel) {
        // A null model is allowed: every read then yields null, false or 0. For example, the image
        // becomes INVISIBLE and a max length of 0 is passed to the caption.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every mask of executeBindings except the derived 0x100, so a new
            // model causes every observable to be read and registered again.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so both bindings observe LiveData under one
        // lifecycle.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from a registered observable to the handler for its local id, and
        // returns false for an unknown id. Ids 3 and 5 both hold the view model's checked
        // observable, registered twice: id 3 drives image visibility and id 5 drives caption
        // visibility.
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
     * Each handler here reacts only to BR._all and then sets its bit: focused 0x1,
     * showFocusedLayer 0x2, place 0x4, checked observable 0x8 and 0x20, caption 0x10. Any other
     * field id returns false and marks nothing.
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
    private boolean onChangeViewModelIsUploadValid1(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsUploadValid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock. Changes that arrive during the pass then set
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SEEditorImageViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGetValue = false;
        EditorKey viewModelEditorKey = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue = false;
        String viewModelPlaceGetName = null;
        boolean viewModelPlaceGetJavaLangObjectNull = false;
        int imageVISIBLEImageINVISIBLE = 0;
        ObservableField<Spannable> viewModelCaption = null;
        Spannable viewModelCaptionGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValid1Get = false;
        int viewModelImageRulesGetMaxLength = 0;

        // 0xff covers the six field bits plus 0x40 (model) and 0x80 (all). The derived bits 0x100
        // to 0x800 are added only inside this block.
        if ((dirtyFlags & 0xffL) != 0) {
            // 0xd1 means all, model, caption or focused. The caption's expandability depends on
            // both focused and the caption text, so a change in either one recomputes it.
            if ((dirtyFlags & 0xd1L) != 0) {
                LiveData<Boolean> viewModelFocused = null;
                if (viewModel != null) {
                    // read viewModel.focused
                    viewModelFocused = viewModel.getFocused();
                }
                // Registers under id 0 and replaces any LiveData held there before; a null value
                // removes the observer.
                updateLiveDataRegistration(0, viewModelFocused);

                // safeUnbox turns a null LiveData or a null value into false.
                androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGetValue = ViewDataBinding.safeUnbox(viewModelFocused != null ? viewModelFocused.getValue() : null);

                if ((dirtyFlags & 0xd1L) != 0) {
                    // Records which branch of "focused ? true : caption not empty" is needed. Only
                    // the false branch, bit 0x100, causes the caption text to be tested below.
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            // The editor key and max length depend on the model itself, not on any observable, so
            // only a model change or a full rebind reads them.
            if ((dirtyFlags & 0xc0L) != 0) {
                ImageSpec viewModelImageRules = null;
                if (viewModel != null) {
                    // read viewModel.editorKey
                    viewModelEditorKey = viewModel.getEditorKey();
                    // read viewModel.imageRules
                    viewModelImageRules = viewModel.getImageSpec();
                }

                // Without an image spec, the max length stays 0.
                if (viewModelImageRules != null) {
                    // read viewModel.imageRules.getMaxLength()
                    viewModelImageRulesGetMaxLength = viewModelImageRules.getMaxLength();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                LiveData<Boolean> viewModelShowFocusedLayer = null;
                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                updateLiveDataRegistration(1, viewModelShowFocusedLayer);

                androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue = ViewDataBinding.safeUnbox(viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null);
            }
            // The place drives the map-info layout. The layout is shown only when the place value
            // is non-null, and the place name (null when there is no place) is passed to the
            // include.
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableField<PlaceSubComponent> viewModelPlace = null;
                PlaceSubComponent viewModelPlaceGet = null;
                if (viewModel != null) {
                    // read viewModel.place
                    viewModelPlace = viewModel.getPlace();
                }
                updateRegistration(2, viewModelPlace);

                if (viewModelPlace != null) {
                    // read viewModel.place.get()
                    viewModelPlaceGet = viewModelPlace.get();
                }

                if (viewModelPlaceGet != null) {
                    // read viewModel.place.get().name
                    viewModelPlaceGetName = viewModelPlaceGet.getName();
                }
                viewModelPlaceGetJavaLangObjectNull = viewModelPlaceGet != null;
            }
            // This is the checked observable under id 3, used here only for image visibility. A
            // null or false value gives INVISIBLE, which hides the image but keeps its space in
            // the layout.
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableField<Boolean> viewModelIsUploadValid = null;
                if (viewModel != null) {
                    // read viewModel.isUploadValid
                    viewModelIsUploadValid = viewModel.getCheckedObservable();
                }
                updateRegistration(3, viewModelIsUploadValid);

                boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValidGet = ViewDataBinding.safeUnbox(viewModelIsUploadValid != null ? viewModelIsUploadValid.get() : null);

                if ((dirtyFlags & 0xc8L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValidGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                // read androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValidGet ? View.VISIBLE : View.INVISIBLE
                imageVISIBLEImageINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValidGet) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            // 0xd0 means all, model or caption; this reads the text the caption will show.
            if ((dirtyFlags & 0xd0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.caption
                    viewModelCaption = viewModel.getSpannableField();
                }
                updateRegistration(4, viewModelCaption);

                if (viewModelCaption != null) {
                    // read viewModel.caption.get()
                    viewModelCaptionGet = viewModelCaption.get();
                }
            }
            // The same checked observable under id 5, used for the caption's visibility; a null or
            // false value becomes false.
            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableField<Boolean> viewModelIsUploadValid1 = null;
                if (viewModel != null) {
                    // read viewModel.isUploadValid
                    viewModelIsUploadValid1 = viewModel.getCheckedObservable();
                }
                updateRegistration(5, viewModelIsUploadValid1);

                androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValid1Get = ViewDataBinding.safeUnbox(viewModelIsUploadValid1 != null ? viewModelIsUploadValid1.get() : null);
            }
        }
        boolean textUtilsIsEmptyViewModelCaptionGet = false;
        // Runs only when focused is false. The caption is read and registered under id 4 again to
        // test whether it is empty. Example: focused false with caption "abc" gives true; focused
        // false with an empty or null caption gives false; focused true gives true without the
        // caption being checked.
        if ((dirtyFlags & 0x100L) != 0) {
            if (viewModel != null) {
                // read viewModel.caption
                viewModelCaption = viewModel.getSpannableField();
            }
            updateRegistration(4, viewModelCaption);

            if (viewModelCaption != null) {
                // read viewModel.caption.get()
                viewModelCaptionGet = viewModelCaption.get();
            }

            // read !TextUtils.isEmpty(viewModel.caption.get())
            textUtilsIsEmptyViewModelCaptionGet = !TextUtils.isEmpty(viewModelCaptionGet);
        }
        boolean viewModelFocusedGetValueTrueTextUtilsIsEmptyViewModelCaptionGet = false;
        if ((dirtyFlags & 0xd1L) != 0) {
            // read viewModel.focused.getValue() ? true : !TextUtils.isEmpty(viewModel.caption.get())
            viewModelFocusedGetValueTrueTextUtilsIsEmptyViewModelCaptionGet = ((androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGetValue) ? (true) : (textUtilsIsEmptyViewModelCaptionGet));
        }
        // batch finished
        if ((dirtyFlags & 0xd0L) != 0) {
            // On the first pass, this text is set before the text watcher below is attached.
            TextViewBindingAdapter.setText(this.caption, viewModelCaptionGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            BindingAdapters.bindVisibility(this.caption, androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValid1Get);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // Runs on a model change as well as on a full rebind, using the key and max length
            // read above.
            this.caption.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setMaxLength(this.caption, viewModelImageRulesGetMaxLength);
        }
        if ((dirtyFlags & 0xd1L) != 0) {
            BindingAdapters.bindExpandability(this.caption, viewModelFocusedGetValueTrueTextUtilsIsEmptyViewModelCaptionGet);
        }
        // The enter, max-length and inverse text listeners are attached only on a full rebind
        // (0x80); setViewModel alone does not reattach them. This works because each listener
        // reads mViewModel when it fires.
        if ((dirtyFlags & 0x80L) != 0) {
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.caption, mCallback18);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.caption, mCallback19);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.caption, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, captionandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            BindingAdapters.bindVisibility(this.flLayerToolbar, androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.image.setVisibility(imageVISIBLEImageINVISIBLE);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // The map-info root is shown only for a non-null place, and its place name is updated
            // in the same step.
            BindingAdapters.bindVisibility(this.mboundView1.getRoot(), viewModelPlaceGetJavaLangObjectNull);
            this.mboundView1.setPlaceName(viewModelPlaceGetName);
        }
        // The included layout runs its own pending bindings last, after its place name has been
        // set.
        ViewDataBinding.executeBindingsOn(mboundView1);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel viewModel = mViewModel;



        // The model is read at call time; with no model, the event is ignored. The source id is
        // not checked, since mCallback18 is the only enter callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onInputEnter(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy callbackArg_2) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel viewModel = mViewModel;
        // viewModel.imageRules
        com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec viewModelImageRules = null;
        // viewModel.imageRules != null
        boolean viewModelImageRulesJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // Max-length events go to the model's image spec, not to the model itself. Nothing
            // happens if either one is null.
            viewModelImageRules = viewModel.getImageSpec();

            viewModelImageRulesJavaLangObjectNull = (viewModelImageRules) != (null);
            if (viewModelImageRulesJavaLangObjectNull) {




                viewModelImageRules.onReachMaxLength(callbackArg_0, callbackArg_1, callbackArg_2);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
