/*
 * Binds an image component's layout to an image view model whose members look like an oblique
 * image with an editable caption: the caption text, caption visibility, caption expansion, image
 * visibility, toolbar visibility and the map info of an included layout. The constructor maps the
 * inflated views, creates the two callback objects and calls invalidateAll, which marks every
 * binding dirty. Observed fields and LiveData set bits in mDirtyFlags through onFieldChange.
 * executeBindings then re-reads only the view model values whose bits are set and pushes them to
 * the views. User edits to the caption flow back into the view model through the inverse listener,
 * and Enter or max-length events are forwarded to the view model and its image spec.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.android.fennonia.commons.EditorKey;
import document.subcomponent.PlaceSubComponent;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec;
import com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Also receives the Enter and max-length events of the caption field, through the two callback
 * objects built in the constructor.
 */
public class SeCtComponentImageObliqueBindingImpl extends SeCtComponentImageObliqueBinding implements OnReachMaxLengthListener.Listener, OnInputEnterListener.Listener {

    /**
     * Built for nine mapped views: the view at index 1 contains the included map info layout,
     * which is stored at index 6.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[] {"ae_image_map_info"}, new int[] {6}, new int[] {R.layout.ae_image_map_info});
        // Views that have an id but take no binding expression; they go to the last two slots, 7
        // and 8, of the mapped array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.placeholder_container, 7);
        sViewsWithIds.put(R.id.caption_starting_line, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Binding of the included map info layout; its root visibility and place name are driven from
     * the place field in executeBindings.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.databinding.AeImageMapInfoBinding mboundView1;
    /**
     * Spacer view whose expandability follows the caption's, so both expand and collapse together.
     */
    @NonNull
    private final android.view.View mboundView4;
    // listeners
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback25;
    /**
     * Both callbacks pass an id of 1 or 2 back to the _internalCallback methods, and those methods
     * act on the call without checking it.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback24;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener captionandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Two-way caption binding: reads the edit text's current Spannable and stores it in the
        // view model's spannable field. It is a no-op while the view model or that field is null,
        // so edits made before a view model is set are not stored.
        @Override
        public void onChange() {
            // Inverse of viewModel.caption.get()
            android.text.Spannable captionGetSpannableText = com.navercorp.fennonia.core.utils.BindingAdapters.getText(caption);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel viewModel = mViewModel;
            // viewModel.caption
            androidx.databinding.ObservableField<android.text.Spannable> viewModelCaption = null;
            // viewModel.caption != null
            boolean viewModelCaptionJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelCaption = viewModel.getSpannableField();

                viewModelCaptionJavaLangObjectNull = (viewModelCaption) != (null);
                if (viewModelCaptionJavaLangObjectNull) {



                    viewModelCaption.set(captionGetSpannableText);
                }
            }
        }
    };

    /**
     * Bit set of pending work: 0x1 focused, 0x2 showFocusedLayer, 0x4 place, 0x8 and 0x20 the
     * checked observable (registered twice), 0x10 caption, 0x40 view model replaced, 0x80 full
     * invalidation. Starting at -1 marks all bits pending until invalidateAll resets it to 0x80.
     */
    private long mDirtyFlags = -1L;

    /**
     * Maps the inflated tree into a nine-slot array using the include and id tables above, then
     * delegates to the private constructor.
     */
    public SeCtComponentImageObliqueBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SeCtComponentImageObliqueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observable slots are declared, matching local field ids 0 to 5 used by
        // updateRegistration and onFieldChange; the casts fix which array slot holds which view.
        super(bindingComponent, root, 6
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[5]
            , (android.widget.Space) bindings[8]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            );
        // Clears the view tags that the mapping step relied on, so they do not remain on the
        // views.
        this.caption.setTag(null);
        this.flLayerToolbar.setTag(null);
        this.image.setTag(null);
        this.imageContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The included binding is registered as contained so that it is handled together with this
        // binding.
        this.mboundView1 = (com.navercorp.android.fennonia.editor.databinding.AeImageMapInfoBinding) bindings[6];
        setContainedBinding(this.mboundView1);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 2);
        mCallback24 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 1);
        // Ensures the first executeBindings pass fills every view and installs the listeners,
        // which are only installed under the 0x80 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask tested in executeBindings, so this one bit forces
                // every view to be refreshed and the caption listeners to be attached.
                mDirtyFlags = 0x80L;
        }
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included map info binding also counts, because its place name is set
        // from here.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id leaves the binding untouched and
        // returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every mask except the 0x80-only case, so a new view model refreshes all
            // values but does not reinstall the caption listeners.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules the rebind rather than running it right away; executeBindings runs later and
        // reads mViewModel at that point.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner to the included binding so its LiveData observations follow the same
        // lifecycle.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration;
        // returning true has the base class schedule a rebind. Slots 3 and 5 both watch the
        // checked observable, one for image visibility and one for caption visibility.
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
    private boolean onChangeViewModelFocused(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFocused, int fieldId) {
        // Only whole-object change notifications (BR._all) mark the binding dirty; notifications
        // for a specific property id are ignored and return false.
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
        synchronized(this) {
            // The flags are copied and cleared under the lock so that changes arriving while views
            // are being updated set fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SEEditorImageViewModel viewModel = mViewModel;
        LiveData<Boolean> viewModelFocused = null;
        Boolean viewModelFocusedGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGetValue = false;
        EditorKey viewModelEditorKey = null;
        ImageSpec viewModelImageRules = null;
        int viewModelImageRulesGetMaxLength = 0;
        LiveData<Boolean> viewModelShowFocusedLayer = null;
        Boolean viewModelShowFocusedLayerGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue = false;
        ObservableField<PlaceSubComponent> viewModelPlace = null;
        PlaceSubComponent viewModelPlaceGet = null;
        String viewModelPlaceGetName = null;
        boolean viewModelPlaceGetJavaLangObjectNull = false;
        ObservableField<Boolean> viewModelIsUploadValid = null;
        Boolean viewModelIsUploadValidGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValidGet = false;
        int viewModelIsUploadValidViewVISIBLEViewINVISIBLE = 0;
        ObservableField<Spannable> viewModelCaption = null;
        Spannable viewModelCaptionGet = null;
        ObservableField<Boolean> viewModelIsUploadValid1 = null;
        Boolean viewModelIsUploadValid1Get = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValid1Get = false;
        boolean captionNotEmpty = false;
        boolean captionExpandable = false;

        // 0xff covers all observable and view model bits; when only the derived bits above it are
        // set, nothing is re-read.
        if ((dirtyFlags & 0xffL) != 0) {
            // Mask 0xd1 covers focused, caption, view model and full invalidation, because
            // captionExpandable depends on both focus and caption text.
            if ((dirtyFlags & 0xd1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.focused
                        viewModelFocused = viewModel.getFocused();
                    }
                    // Re-registering on every pass moves the observer to a replaced LiveData, or
                    // drops it when null is passed for a missing view model.
                    updateLiveDataRegistration(0, viewModelFocused);


                    if (viewModelFocused != null) {
                        // read viewModel.focused.getValue()
                        viewModelFocusedGetValue = viewModelFocused.getValue();
                    }
                    androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGetValue = ViewDataBinding.safeUnbox(viewModelFocusedGetValue);
                // Records the focus outcome as local bits: 0x200 when focused, 0x100 when not;
                // only 0x100 is acted on below, to read the caption text.
                if ((dirtyFlags & 0xd1L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGetValue) {
                        dirtyFlags |= 0x200L;
                    }else {
                        dirtyFlags |= 0x100L;
                    }
                }
            }
            // Editor key and max length come from plain getters, so they are refreshed only when
            // the view model is replaced or everything is invalidated.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.editorKey
                        viewModelEditorKey = viewModel.getEditorKey();
                        // read viewModel.imageRules
                        viewModelImageRules = viewModel.getImageSpec();
                    }


                    // With no image spec the max length stays 0, and that 0 is passed to
                    // setMaxLength below.
                    if (viewModelImageRules != null) {
                        // read viewModel.imageRules.getMaxLength()
                        viewModelImageRulesGetMaxLength = viewModelImageRules.getMaxLength();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showFocusedLayer
                        viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                    }
                    // A null LiveData value is unboxed to false, so the toolbar is hidden until
                    // showFocusedLayer holds true.
                    updateLiveDataRegistration(1, viewModelShowFocusedLayer);


                    if (viewModelShowFocusedLayer != null) {
                        // read viewModel.showFocusedLayer.getValue()
                        viewModelShowFocusedLayerGetValue = viewModelShowFocusedLayer.getValue();
                    }
                    androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue = ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue);
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.place
                        viewModelPlace = viewModel.getPlace();
                    }
                    // Place drives both the included layout's visibility and its name: with place
                    // null the map info is hidden and the name is null.
                    updateRegistration(2, viewModelPlace);


                    if (viewModelPlace != null) {
                        // read viewModel.place.get()
                        viewModelPlaceGet = viewModelPlace.get();
                    }
                    if (viewModelPlaceGet != null) {
                        // read viewModel.place.get().getName()
                        viewModelPlaceGetName = viewModelPlaceGet.getName();
                    }
                    // read viewModel.place.get() != null
                    viewModelPlaceGetJavaLangObjectNull = (viewModelPlaceGet) != (null);
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isUploadValid
                        viewModelIsUploadValid = viewModel.getCheckedObservable();
                    }
                    updateRegistration(3, viewModelIsUploadValid);


                    if (viewModelIsUploadValid != null) {
                        // read viewModel.isUploadValid.get()
                        viewModelIsUploadValidGet = viewModelIsUploadValid.get();
                    }
                    // A null checked value counts as false; the image is then made INVISIBLE,
                    // which keeps its layout space, rather than GONE.
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValidGet = ViewDataBinding.safeUnbox(viewModelIsUploadValidGet);
                if((dirtyFlags & 0xc8L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValidGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.isUploadValid.get() ? VISIBLE : INVISIBLE
                    viewModelIsUploadValidViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValidGet) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.caption
                        viewModelCaption = viewModel.getSpannableField();
                    }
                    // The caption is read here for setText; it is read again under 0x100 only to
                    // decide whether it is empty.
                    updateRegistration(4, viewModelCaption);


                    if (viewModelCaption != null) {
                        // read viewModel.caption.get()
                        viewModelCaptionGet = viewModelCaption.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isUploadValid
                        viewModelIsUploadValid1 = viewModel.getCheckedObservable();
                    }
                    // Second registration of the same checked observable; this one controls the
                    // caption field's visibility.
                    updateRegistration(5, viewModelIsUploadValid1);


                    if (viewModelIsUploadValid1 != null) {
                        // read viewModel.isUploadValid.get()
                        viewModelIsUploadValid1Get = viewModelIsUploadValid1.get();
                    }
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValid1Get = ViewDataBinding.safeUnbox(viewModelIsUploadValid1Get);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x100L) != 0) {

                if (viewModel != null) {
                    // read viewModel.caption
                    viewModelCaption = viewModel.getSpannableField();
                }
                // Reached only when focused is false, so captionNotEmpty is computed only when it
                // matters. Example: unfocused with an empty or null caption gives captionNotEmpty
                // false, so captionExpandable is false.
                updateRegistration(4, viewModelCaption);


                if (viewModelCaption != null) {
                    // read viewModel.caption.get()
                    viewModelCaptionGet = viewModelCaption.get();
                }
                // read !TextUtils.isEmpty(viewModel.caption.get())
                captionNotEmpty = !TextUtils.isEmpty(viewModelCaptionGet);
        }
        // Focused true gives captionExpandable true whatever the text; unfocused gives true only
        // for non-empty text.
        if ((dirtyFlags & 0xd1L) != 0) {
            // expanded while focused, otherwise only when the caption has text
            if(androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGetValue) {
                    captionExpandable = true;
            }else {
                    captionExpandable = captionNotEmpty;
            }
        }
                if ((dirtyFlags & 0xd0L) != 0) {

                    // Writing the text here can fire the text watcher and the inverse listener,
                    // which stores the same Spannable back into the field.
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.caption, viewModelCaptionGet);
                }
                if ((dirtyFlags & 0xe0L) != 0) {

                    // Caption field visibility follows the checked observable, registered as slot
                    // 5.
                    com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.caption, androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValid1Get);
                }
                if ((dirtyFlags & 0xc0L) != 0) {

                    this.caption.setEditorKey(viewModelEditorKey);
                    // Editor key and max length are applied together because both come from the
                    // same view model read.
                    com.navercorp.android.fennonia.editor.utils.BindingAdapters.setMaxLength(this.caption, viewModelImageRulesGetMaxLength);
                }
                if ((dirtyFlags & 0xd1L) != 0) {

                    // The caption and the spacer receive the same flag, so they always expand or
                    // collapse together.
                    BindingAdapters.bindExpandability(this.caption, captionExpandable);
                    BindingAdapters.bindExpandability(this.mboundView4, captionExpandable);
                }
                // Listeners are attached only on full invalidation; replacing the view model keeps
                // them, and the callbacks read mViewModel when they fire.
                if ((dirtyFlags & 0x80L) != 0) {

                    com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.caption, (com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener)mCallback24);
                    com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.caption, mCallback25);
                    TextViewBindingAdapter.setTextWatcher(this.caption, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, captionandroidTextAttrChanged);
                }
                if ((dirtyFlags & 0xc2L) != 0) {

                    com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.flLayerToolbar, androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue);
                }
                if ((dirtyFlags & 0xc8L) != 0) {

                    // The image uses plain View visibility with INVISIBLE, unlike the toolbar and
                    // caption, which go through bindVisibility.
                    this.image.setVisibility(viewModelIsUploadValidViewVISIBLEViewINVISIBLE);
                }
                if ((dirtyFlags & 0xc4L) != 0) {

                    // The included binding's root is shown only when a place exists, and the place
                    // name is handed to the included binding before it is executed below.
                    com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView1.getRoot(), viewModelPlaceGetJavaLangObjectNull);
                    this.mboundView1.setPlaceName(viewModelPlaceGetName);
                }
        // Runs the included binding after its place name was set above, so the new name is applied
        // in this same pass.
        executeBindingsOn(mboundView1);
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel was copied into a local so a concurrent setViewModel cannot change it between
        // the null check and the call.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Forwards the edit text and the two int values of the Enter event to the view model;
            // without a view model the event is dropped.
            viewModel.onInputEnter(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , android.widget.EditText maxField, int maxLength, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy limitedBy) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel viewModel = mViewModel;
        // viewModel.getImageSpec()
        com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec viewModelGetImageRules = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getImageSpec() != null
        boolean viewModelGetImageRulesJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Max-length handling goes to the image spec, not to the view model; it is skipped
            // when the view model or its spec is null.
            viewModelGetImageRules = viewModel.getImageSpec();

            viewModelGetImageRulesJavaLangObjectNull = (viewModelGetImageRules) != (null);
            if (viewModelGetImageRulesJavaLangObjectNull) {



                viewModelGetImageRules.onReachMaxLength(maxField, maxLength, limitedBy);
            }
        }
    }
}
