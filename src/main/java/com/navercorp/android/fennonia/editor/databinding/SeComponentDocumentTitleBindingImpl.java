/*
 * Binds the document-title editor component's views to an SEEditorDocumentTitleViewModel and sends
 * user input back to it. Each change is recorded as a bit in mDirtyFlags and followed by a rebind
 * request. The sources are setViewModel, invalidateAll and the nine observed fields, which report
 * through onFieldChange. executeBindings later takes and clears those bits, reads only the
 * view-model values whose inputs changed, derives colors, paddings, drawables and visibilities,
 * and pushes them to the views. In the other direction, title edits return through an inverse text
 * listener, and editor events (input enter, focus, max length, selection) and clicks on four views
 * go to view-model methods.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.commons.ui.ScreenUtils;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import java.util.Set;

/**
 * Implements the four editor callback interfaces so the listeners built in the constructor can
 * route events back into the _internalCallback methods below, and those methods then call the
 * current view model.
 */
public class SeComponentDocumentTitleBindingImpl extends SeComponentDocumentTitleBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangeListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that are located by id rather than by a binding expression; the static block fills
     * this in.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Click-listener holders for the four clickable views. Each is created on the first pass that
     * has a view model and then reused, with only its target swapped through setValue.
     */
    private  OnClickListenerImpl mViewModelRemoveRepresentativeLocationAndroidViewViewOnClickListener;
    private  OnClickListenerImpl1 mViewModelSelectRepresentativeLocationAndroidViewViewOnClickListener;
    private  OnClickListenerImpl2 mViewModelSelectImageAndroidViewViewOnClickListener;
    private  OnClickListenerImpl3 mViewModelSendRepresentChangedEventAndroidViewViewOnClickListener;
    // Inverse binding: writes the edited title text back into viewModel.title
    private InverseBindingListener documentTitleandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The text is read from the EditText when the change fires. If there is no view model,
            // or its overlay field is null, the edit is not written anywhere.
            android.text.Spannable callbackArg_0 = BindingAdapters.getText(documentTitle);
            // localize variables for thread safety
            // viewModel.title
            androidx.databinding.ObservableField<android.text.Spannable> viewModelTitle = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // The write goes to getOverlayField(), the same field executeBindings reads (bit
                // 0x20) for the text shown in the title view.
                viewModelTitle = viewModel.getOverlayField();
            }
            if (viewModelJavaLangObjectNull) {

                if (viewModelTitle != null) {
                    // read viewModel.title.set(callbackArg_0)
                    viewModelTitle.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Pending-change bits. Bits 0x1 to 0x100 match the observed fields by local id 0 to 8, 0x200
     * means the view model variable changed, and 0x400 means everything is invalid. The starting
     * value of -1 counts as pending until the constructor's invalidateAll replaces it with 0x400.
     */
    private long mDirtyFlags = -1L;
    /**
     * Bound views that have no field in the base binding, named after their slot in the bindings
     * array (0, 7, 9, 10, 11).
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView10;
    @NonNull
    private final android.view.View mboundView11;
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView mboundView9;
    /**
     * Editor listeners are created once in the constructor, each with a source id from 1 to 4, and
     * each calls back into this object. They are attached to the title view only on a full
     * invalidate (bit 0x400).
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback67;
    @Nullable
    private final android.view.View.OnFocusChangeListener mCallback70;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback68;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback69;

    static {
        sIncludes = null;
        // Slot 12 receives the view with id location, which carries no binding expression.
        // mapBindings uses this map to put it into bindings[12], and from there it is passed to
        // the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.location, 12);
    }
    public SeComponentDocumentTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's 13 views, slots 0 to 12, into an array that the private
        // constructor casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SeComponentDocumentTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observed local field ids, which matches cases 0 to 8 in
        // onFieldChange and the ids given to updateRegistration and updateLiveDataRegistration.
        super(bindingComponent, root, 9
            , (com.navercorp.fennonia.core.view.SEPositioningImageView) bindings[1]
            , (android.widget.ImageButton) bindings[5]
            , (android.view.View) bindings[8]
            , (com.navercorp.android.fennonia.editor.view.SEEditText) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            );
        this.background.setTag(null);
        this.backgroundButton.setTag(null);
        this.divider.setTag(null);
        this.documentTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.view.View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (com.navercorp.fennonia.core.view.SETextView) bindings[9];
        this.mboundView9.setTag(null);
        this.placeholderContainer.setTag(null);
        this.representative.setTag(null);
        this.titleLayout.setTag(null);
        // Associates this binding with the root view.
        setRootTag(root);
        // listeners
        mCallback67 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 1);
        // The second argument is the source id handed back to the matching _internalCallback
        // method. Each listener type has exactly one source in this binding, so those methods do
        // not check the id.
        mCallback70 = new com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangeListener(this, 4);
        mCallback68 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 2);
        mCallback69 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 3);
        // Must come last so the first pass finds every field assigned. It marks all bindings
        // pending and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because 0x400 is inside every base mask
                // executeBindings tests (0x7ff, 0x600, 0x604 and so on). Every input is therefore
                // read and every view set on the next pass.
                mDirtyFlags = 0x400L;
        }
        // Schedules a binding pass instead of running executeBindings inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the -1 start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // viewModel is the only variable. Any other id is reported as not set, so the caller can
        // tell the value was ignored.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x200 makes the next pass call every view-model getter again and register each
            // observed field against the new model's objects.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that was given when the observable was registered, and each case
        // maps it to bit 1 << id. For example, the overlay title field is registered with id 5 and
        // sets 0x20.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFocused((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelRepresentImage((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelTitleHint((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 3 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelImageButtonVisible((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 6 :
                return onChangeViewModelTitleLineSpacingExtra((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelIsUploadValid((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelTextAlignment((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // An unknown id marks nothing and returns false, so no rebind follows.
        return false;
    }
    private boolean onChangeViewModelFocused(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFocused, int fieldId) {
        // Only the whole-object notification (BR._all) sets the bit. A notification for any other
        // property id is ignored and returns false, and the same rule holds in each handler below.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRepresentImage(androidx.databinding.ObservableBoolean ViewModelRepresentImage, int fieldId) {
        // representImage (0x2) feeds three groups: the image-view visibility (0x602), the
        // representative background (0x682) and the representative visibility (0x683).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleHint(androidx.databinding.ObservableField<java.lang.CharSequence> ViewModelTitleHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImageButtonVisible(androidx.databinding.ObservableInt ViewModelImageButtonVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<android.text.Spannable> ViewModelTitle, int fieldId) {
        // Overlay title changes set 0x20, which reads the text again and reaches only the setText
        // call on the title view.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleLineSpacingExtra(androidx.databinding.ObservableInt ViewModelTitleLineSpacingExtra, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsUploadValid(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsUploadValid, int fieldId) {
        // Upload validity (0x80) feeds the title colors and background group (0x680) and the
        // representative groups (0x682, 0x683).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTextAlignment(androidx.databinding.ObservableField<java.lang.String> ViewModelTextAlignment, int fieldId) {
        // Text alignment (0x100) reaches only setSeAlignment, through mask 0x700.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits under the lock. A change that arrives during the pass
        // sets fresh bits in mDirtyFlags and requests another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once for the whole pass. With a null model every derived value
        // keeps its default (false, 0 or null), and those defaults are what the views receive.
        SEEditorDocumentTitleViewModel viewModel = mViewModel;
        boolean viewModelRepresentImageGet = false;
        ObservableBoolean viewModelRepresentImage = null;
        boolean viewModelSupportRepresentative = false;
        EditorKey viewModelEditorKey = null;
        boolean notViewModelRepresentImage = false;
        Spannable viewModelTitleGet = null;
        int viewModelTitleLineSpacingExtraGet = 0;
        boolean notViewModelHasImage = false;
        OnClickListenerImpl2 viewModelSelectImageListener = null;
        String viewModelTextAlignmentGet = null;
        Set viewModelPermittedSpans = null;
        boolean viewModelRepresentativeLocationNameIsNull = false;
        OnClickListenerImpl viewModelRemoveRepresentativeLocationListener = null;
        boolean viewModelShowFocusedLayerGet = false;
        boolean viewModelRepresentImageBox = false;
        CharSequence viewModelTitleHintGet = null;
        boolean viewModelHasImageBox = false;
        int imageButtonVisibleGet = 0;
        int titleLayoutPaddingBottom = 0;
        int titleLayoutPaddingTop = 0;
        OnClickListenerImpl3 viewModelSendRepresentChangedEventListener = null;
        int representativeLocationTextColor = 0;
        String viewModelRepresentativeLocationName = null;
        boolean viewModelHasImage = false;
        OnClickListenerImpl1 viewModelSelectRepresentativeLocationListener = null;
        boolean viewModelHasRepresentativeLocation = false;
        Drawable representativeLocationIcon = null;

        // 0x7ff covers all eleven base bits. Each group mask below joins 0x600 (model replaced or
        // full invalidate) with the bits of the fields that group reads; for example, 0x620 means
        // model or title field.
        if ((dirtyFlags & 0x7ffL) != 0) {

            if ((dirtyFlags & 0x600L) != 0) {

                // These are plain getters rather than observables, so their values refresh only
                // when the model is replaced or on a full invalidate.
                if (viewModel != null) {
                    viewModelHasRepresentativeLocation = viewModel.hasRepresentativeLocation();
                    viewModelPermittedSpans = viewModel.getPermittedSpans();
                    viewModelEditorKey = viewModel.getEditorKey();
                    // click listeners are created once and rebound to the current view model
                    if (mViewModelRemoveRepresentativeLocationAndroidViewViewOnClickListener == null) {
                        mViewModelRemoveRepresentativeLocationAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns null only for a null model, and the model is non-null here,
                    // so the holder itself comes back pointing at the current model.
                    viewModelRemoveRepresentativeLocationListener = mViewModelRemoveRepresentativeLocationAndroidViewViewOnClickListener.setValue(viewModel);
                    if (mViewModelSelectRepresentativeLocationAndroidViewViewOnClickListener == null) {
                        mViewModelSelectRepresentativeLocationAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    viewModelSelectRepresentativeLocationListener = mViewModelSelectRepresentativeLocationAndroidViewViewOnClickListener.setValue(viewModel);
                    if (mViewModelSelectImageAndroidViewViewOnClickListener == null) {
                        mViewModelSelectImageAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                    }
                    viewModelSelectImageListener = mViewModelSelectImageAndroidViewViewOnClickListener.setValue(viewModel);
                    if (mViewModelSendRepresentChangedEventAndroidViewViewOnClickListener == null) {
                        mViewModelSendRepresentChangedEventAndroidViewViewOnClickListener = new OnClickListenerImpl3();
                    }
                    viewModelSendRepresentChangedEventListener = mViewModelSendRepresentChangedEventAndroidViewViewOnClickListener.setValue(viewModel);
                    viewModelRepresentativeLocationName = viewModel.getRepresentativeLocationName();
                }
                if ((dirtyFlags & 0x600L) != 0) {
                    if (viewModelHasRepresentativeLocation) {
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x80000000L;
                    }
                }

                // read viewModel.hasRepresentativeLocation() ? @drawable/se_icon_document_location_active : @drawable/se_icon_document_location_dimd
                representativeLocationIcon = (viewModelHasRepresentativeLocation) ? (AppCompatResources.getDrawable(mboundView9.getContext(), R.drawable.se_icon_document_location_active)) : (AppCompatResources.getDrawable(mboundView9.getContext(), R.drawable.se_icon_document_location_dimd));
                // read viewModel.hasRepresentativeLocation() ? @color/se_document_title_representative_location_text_color_with_location : @color/se_document_title_representative_location_text_color
                representativeLocationTextColor = (viewModelHasRepresentativeLocation) ? (ViewDataBinding.getColorFromResource(mboundView9, R.color.se_document_title_representative_location_text_color_with_location)) : (ViewDataBinding.getColorFromResource(mboundView9, R.color.se_document_title_representative_location_text_color));
                // read viewModel.getRepresentativeLocationName() == null
                viewModelRepresentativeLocationNameIsNull = (viewModelRepresentativeLocationName) == (null);
                if ((dirtyFlags & 0x600L) != 0) {
                    if (viewModelRepresentativeLocationNameIsNull) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
            }
            // 0x682: representImage is read when it changes, when upload validity changes, or when
            // the model changes, because the representative background combines both values.
            if ((dirtyFlags & 0x682L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getRepresentImage()
                    viewModelRepresentImage = viewModel.getRepresentImage();
                }
                // Registering under id 1 ties this ObservableBoolean to bit 0x2. Passing null
                // drops any earlier registration for that id.
                updateRegistration(1, viewModelRepresentImage);

                if (viewModelRepresentImage != null) {
                    // read viewModel.getRepresentImage().get()
                    viewModelRepresentImageGet = viewModelRepresentImage.get();
                }
                viewModelRepresentImageBox = ViewDataBinding.safeUnbox(viewModelRepresentImageGet);
                if ((dirtyFlags & 0x682L) != 0) {
                    // 0x40000000000 records that representImage is true. Later in the pass, that
                    // bit makes the code read upload validity for the representative background.
                    if (viewModelRepresentImageBox) {
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000L;
                    }
                }
                // The negation is needed only by the image-view visibility group, mask 0x602.
                if ((dirtyFlags & 0x602L) != 0) {
                    // read !viewModel.getRepresentImage().get()
                    notViewModelRepresentImage = !viewModelRepresentImageBox;
                }
            }
            if ((dirtyFlags & 0x680L) != 0) {
                boolean viewModelHasImage1 = false;

                if (viewModel != null) {
                    // read viewModel.hasImage()
                    viewModelHasImage = viewModel.hasImage();
                    viewModelHasImage1 = viewModel.hasImage();
                }
                if ((dirtyFlags & 0x680L) != 0) {
                    // 0x10000000000 marks hasImage as true, so the later block under mask
                    // 0x10400000000 reads upload validity for the background visibility.
                    if (viewModelHasImage) {
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000L;
                    }
                }
                viewModelHasImageBox = ViewDataBinding.safeUnbox(viewModelHasImage1);
                if ((dirtyFlags & 0x600L) != 0) {
                    if (viewModelHasImageBox) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x8000000L;
                    }
                }
                if ((dirtyFlags & 0x680L) != 0) {
                    // 0x100000 (hasImage true) lets the block under mask 0x140000 read the checked
                    // observable, which the title colors need.
                    if (viewModelHasImageBox) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                // Worked example: with an image, the top padding is dpToPx(110) and the bottom
                // dpToPx(40). Without one, both are dpToPx(20). The results are pixel values
                // passed to setPaddingTop and setPaddingBottom.
                if ((dirtyFlags & 0x600L) != 0) {
                    // read viewModel.hasImage() ? 110 : 20
                    titleLayoutPaddingTop = (viewModelHasImageBox) ? (ScreenUtils.INSTANCE.dpToPx(110)) : (ScreenUtils.INSTANCE.dpToPx(20));
                    // read !viewModel.hasImage()
                    notViewModelHasImage = !viewModelHasImageBox;
                    // read viewModel.hasImage() ? 40 : 20
                    titleLayoutPaddingBottom = (viewModelHasImageBox) ? (ScreenUtils.INSTANCE.dpToPx(40)) : (ScreenUtils.INSTANCE.dpToPx(20));
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                ObservableField<CharSequence> viewModelTitleHint = null;

                if (viewModel != null) {
                    // read viewModel.getHintText()
                    viewModelTitleHint = viewModel.getHintText();
                }
                // Id 2 links hint changes to bit 0x4, which reaches only the setHint call.
                updateRegistration(2, viewModelTitleHint);

                if (viewModelTitleHint != null) {
                    // read viewModel.getHintText().get()
                    viewModelTitleHintGet = viewModelTitleHint.get();
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                LiveData<Boolean> viewModelShowFocusedLayer = null;

                if (viewModel != null) {
                    // read viewModel.getShowFocusedLayer()
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // LiveData uses its own registration call, and id 3 maps to bit 0x8. A null
                // LiveData or a null value unboxes to false.
                updateLiveDataRegistration(3, viewModelShowFocusedLayer);

                // read viewModel.getShowFocusedLayer().getValue()
                viewModelShowFocusedLayerGet = ViewDataBinding.safeUnbox((viewModelShowFocusedLayer != null) ? viewModelShowFocusedLayer.getValue() : null);
            }
            if ((dirtyFlags & 0x610L) != 0) {
                ObservableInt imageButtonVisible = null;

                if (viewModel != null) {
                    // read viewModel.getImageButtonVisible()
                    imageButtonVisible = viewModel.getImageButtonVisible();
                }
                // Id 4 maps to bit 0x10. The int is later passed directly to setVisibility, so it
                // is used as a View visibility constant.
                updateRegistration(4, imageButtonVisible);

                if (imageButtonVisible != null) {
                    // read viewModel.getImageButtonVisible().get()
                    imageButtonVisibleGet = imageButtonVisible.get();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                ObservableField<Spannable> viewModelTitle = null;

                if (viewModel != null) {
                    // read viewModel.getOverlayField()
                    viewModelTitle = viewModel.getOverlayField();
                }
                // Id 5 ties the overlay field to bit 0x20. The inverse text listener writes into
                // the same field.
                updateRegistration(5, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.getOverlayField().get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x640L) != 0) {
                ObservableInt viewModelTitleLineSpacingExtra = null;

                if (viewModel != null) {
                    // read viewModel.getTitleLineSpacingExtra()
                    viewModelTitleLineSpacingExtra = viewModel.getTitleLineSpacingExtra();
                }
                updateRegistration(6, viewModelTitleLineSpacingExtra);

                if (viewModelTitleLineSpacingExtra != null) {
                    // read viewModel.getTitleLineSpacingExtra().get()
                    viewModelTitleLineSpacingExtraGet = viewModelTitleLineSpacingExtra.get();
                }
            }
            // supportRepresentative is needed by the representative group 0x683, which also reacts
            // to focus (0x1), upload validity (0x80) and representImage (0x2).
            if ((dirtyFlags & 0x683L) != 0) {

                if (viewModel != null) {
                    // read viewModel.supportRepresentative()
                    viewModelSupportRepresentative = viewModel.supportRepresentative();
                }
                if ((dirtyFlags & 0x683L) != 0) {
                    // 0x40000 (supported) makes the pass read hasImage further down even when the
                    // 0x680 group did not run, for example when only focus (0x1) changed.
                    if (viewModelSupportRepresentative) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }
            if ((dirtyFlags & 0x700L) != 0) {
                ObservableField<String> viewModelTextAlignment = null;

                if (viewModel != null) {
                    // read viewModel.getTextAlignment()
                    viewModelTextAlignment = viewModel.getTextAlignment();
                }
                // Id 8 maps alignment changes to bit 0x100.
                updateRegistration(8, viewModelTextAlignment);

                if (viewModelTextAlignment != null) {
                    // read viewModel.getTextAlignment().get()
                    viewModelTextAlignmentGet = viewModelTextAlignment.get();
                }
            }
        }
        // The null test came from the model's value, so the placeholder string replaces only a
        // null location name. With no model the name is also null, so the placeholder is used.
        if ((dirtyFlags & 0x600L) != 0) {
            // a missing location name falls back to the placeholder text
            if (viewModelRepresentativeLocationNameIsNull) {
                viewModelRepresentativeLocationName = mboundView9.getResources().getString(R.string.se_btn_representative_location_placeholder);
            }
        }
        // From here on, each value is read only on the branch that needs it, chosen by the high
        // bits set above. The blocks must keep this order, because each one tests bits that
        // earlier blocks set.
        ObservableField<Boolean> viewModelIsUploadValid = null;
        Boolean viewModelIsUploadValidGet = null;
        boolean viewModelIsUploadValidBox = false;
        // 0x140000 means either supported (0x40000) or hasImage true (0x100000).
        if ((dirtyFlags & 0x140000L) != 0) {
            if ((dirtyFlags & 0x40000L) != 0) {
                if (viewModel != null) {
                    viewModelHasImage = viewModel.hasImage();
                }
                if ((dirtyFlags & 0x680L) != 0) {
                    if (viewModelHasImage) {
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000L;
                    }
                }
            }
            // Upload validity matters to the title colors only when there is an image. Registering
            // id 7 again on every read keeps its changes mapped to bit 0x80.
            if ((dirtyFlags & 0x100000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getCheckedObservable()
                    viewModelIsUploadValid = viewModel.getCheckedObservable();
                }
                updateRegistration(7, viewModelIsUploadValid);

                if (viewModelIsUploadValid != null) {
                    // read viewModel.getCheckedObservable().get()
                    viewModelIsUploadValidGet = viewModelIsUploadValid.get();
                }
                viewModelIsUploadValidBox = ViewDataBinding.safeUnbox(viewModelIsUploadValidGet);
            }
        }
        boolean supportRepresentativeAndHasImage = false;
        // Example: supportRepresentative true and hasImage false give false. That sets 0x200000000
        // instead of 0x400000000, so canRepresent is not called.
        if ((dirtyFlags & 0x683L) != 0) {
            // read viewModel.supportRepresentative() ? viewModel.hasImage() : false
            supportRepresentativeAndHasImage = (viewModelSupportRepresentative) ? (viewModelHasImage) : (false);
            if ((dirtyFlags & 0x683L) != 0) {
                if (supportRepresentativeAndHasImage) {
                        dirtyFlags |= 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x200000000L;
                }
            }
        }
        int documentTitleTextColor = 0;
        int documentTitleHintTextColor = 0;
        if ((dirtyFlags & 0x680L) != 0) {
            // read viewModel.hasImage() ? viewModel.getCheckedObservable().get() : false
            boolean hasImageAndUploadValid = (viewModelHasImageBox) ? (viewModelIsUploadValidBox) : (false);
            if ((dirtyFlags & 0x680L) != 0) {
                if (hasImageAndUploadValid) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x1000000000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x800000000L;
                }
            }
            // read hasImageAndUploadValid ? @android:color/white : @color/se_common_text_component_color_default
            documentTitleTextColor = (hasImageAndUploadValid) ? (ViewDataBinding.getColorFromResource(documentTitle, android.R.color.white)) : (ViewDataBinding.getColorFromResource(documentTitle, R.color.se_common_text_component_color_default));
            // read hasImageAndUploadValid ? #4dffffff : @color/se_common_text_component_hint_color
            documentTitleHintTextColor = (hasImageAndUploadValid) ? (0x4dffffff) : (ViewDataBinding.getColorFromResource(documentTitle, R.color.se_common_text_component_hint_color));
        }
        // canRepresent is called only when representatives are supported and there is an image
        // (0x400000000). Separately, 0x10000000000 (hasImage true) reads upload validity for the
        // background.
        boolean viewModelCanRepresent = false;
        if ((dirtyFlags & 0x10400000000L) != 0) {
            if ((dirtyFlags & 0x400000000L) != 0 && viewModel != null) {
                // read viewModel.canRepresent()
                viewModelCanRepresent = viewModel.canRepresent();
            }
            if ((dirtyFlags & 0x10000000000L) != 0) {
                if (viewModel != null) {
                    viewModelIsUploadValid = viewModel.getCheckedObservable();
                }
                updateRegistration(7, viewModelIsUploadValid);

                if (viewModelIsUploadValid != null) {
                    viewModelIsUploadValidGet = viewModelIsUploadValid.get();
                }
                viewModelIsUploadValidBox = ViewDataBinding.safeUnbox(viewModelIsUploadValidGet);
            }
        }
        // canRepresent counts only when support and an image are both present. Outside the 0x683
        // group it is reset to false.
        if ((dirtyFlags & 0x683L) != 0) {
            if (!supportRepresentativeAndHasImage) {
                viewModelCanRepresent = false;
            }
            if ((dirtyFlags & 0x683L) != 0) {
                if (viewModelCanRepresent) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
        }
        else {
            viewModelCanRepresent = false;
        }
        // The background value is true only when the model has an image and upload validity is
        // true.
        boolean backgroundVisible = false;
        if ((dirtyFlags & 0x680L) != 0 && viewModelHasImage) {
            backgroundVisible = viewModelIsUploadValidBox;
        }
        // 0x400000 (canRepresent true) reads upload validity. This covers passes where the
        // hasImage branches did not read it, such as a change to focus alone.
        if ((dirtyFlags & 0x400000L) != 0) {
            if (viewModel != null) {
                viewModelIsUploadValid = viewModel.getCheckedObservable();
            }
            updateRegistration(7, viewModelIsUploadValid);

            if (viewModelIsUploadValid != null) {
                viewModelIsUploadValidGet = viewModelIsUploadValid.get();
            }
            viewModelIsUploadValidBox = ViewDataBinding.safeUnbox(viewModelIsUploadValidGet);
        }
        boolean canRepresentAndUploadValid = false;
        if ((dirtyFlags & 0x683L) != 0) {
            // Example: canRepresent true with checked false gives false. The focused value is then
            // not read, and representativeVisible ends up false.
            canRepresentAndUploadValid = (viewModelCanRepresent) ? (viewModelIsUploadValidBox) : (false);
            if ((dirtyFlags & 0x683L) != 0) {
                if (canRepresentAndUploadValid) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }
        }
        boolean viewModelFocusedGet = false;
        // Focus is read only once canRepresent and upload validity both hold. Id 0 ties this
        // LiveData to bit 0x1.
        if ((dirtyFlags & 0x40000000L) != 0) {
            LiveData<Boolean> viewModelFocused = null;

            if (viewModel != null) {
                // read viewModel.getFocused()
                viewModelFocused = viewModel.getFocused();
            }
            updateLiveDataRegistration(0, viewModelFocused);

            // read viewModel.getFocused().getValue()
            viewModelFocusedGet = ViewDataBinding.safeUnbox((viewModelFocused != null) ? viewModelFocused.getValue() : null);
            if ((dirtyFlags & 0x40000000L) != 0) {
                if (viewModelFocusedGet) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        // the representative button shows while the title is focused, or while the image is the representative one
        boolean representativeVisible = true;
        // 0x2000 (not focused) reads representImage, because that value decides visibility only
        // when the title is not focused.
        if ((dirtyFlags & 0x2000L) != 0) {
            if (viewModel != null) {
                viewModelRepresentImage = viewModel.getRepresentImage();
            }
            updateRegistration(1, viewModelRepresentImage);

            if (viewModelRepresentImage != null) {
                viewModelRepresentImageGet = viewModelRepresentImage.get();
            }
            viewModelRepresentImageBox = ViewDataBinding.safeUnbox(viewModelRepresentImageGet);
            if ((dirtyFlags & 0x682L) != 0) {
                if (viewModelRepresentImageBox) {
                        dirtyFlags |= 0x40000000000L;
                }
                else {
                        dirtyFlags |= 0x20000000000L;
                }
            }
        }
        // Trace: with canRepresentAndUploadValid true, focused true keeps the value true and
        // focused false takes representImage. If that branch was not taken, the result is false.
        if ((dirtyFlags & 0x40000000L) != 0) {
            if (!viewModelFocusedGet) {
                representativeVisible = viewModelRepresentImageBox;
            }
        }
        else {
            representativeVisible = false;
        }
        // The final guard sets false outside the 0x683 group and whenever canRepresent and upload
        // validity do not both hold.
        if ((dirtyFlags & 0x683L) == 0 || !canRepresentAndUploadValid) {
            representativeVisible = false;
        }
        // 0x40000000000 (representImage true) reads upload validity for the background choice
        // below.
        if ((dirtyFlags & 0x40000000000L) != 0) {
            if (viewModel != null) {
                viewModelIsUploadValid = viewModel.getCheckedObservable();
            }
            updateRegistration(7, viewModelIsUploadValid);

            if (viewModelIsUploadValid != null) {
                viewModelIsUploadValidGet = viewModelIsUploadValid.get();
            }
            viewModelIsUploadValidBox = ViewDataBinding.safeUnbox(viewModelIsUploadValidGet);
        }
        Drawable representativeBackground = null;
        // Example: representImage true with checked true picks se_representative_background_on.
        // Every other combination picks the off drawable.
        if ((dirtyFlags & 0x682L) != 0) {
            // read viewModel.getRepresentImage().get() ? viewModel.getCheckedObservable().get() : false
            boolean representativeBackgroundOn = (viewModelRepresentImageBox) ? (viewModelIsUploadValidBox) : (false);
            if ((dirtyFlags & 0x682L) != 0) {
                if (representativeBackgroundOn) {
                        dirtyFlags |= 0x4000000000L;
                }
                else {
                        dirtyFlags |= 0x2000000000L;
                }
            }
            // read representativeBackgroundOn ? @drawable/se_representative_background_on : @drawable/se_representative_background_off
            representativeBackground = (representativeBackgroundOn) ? (AppCompatResources.getDrawable(representative.getContext(), R.drawable.se_representative_background_on)) : (AppCompatResources.getDrawable(representative.getContext(), R.drawable.se_representative_background_off));
        }
        // batch finished
        if ((dirtyFlags & 0x680L) != 0) {
            // Each view setter runs only under the mask of the inputs its value came from, so a
            // change to the hint alone (0x4) touches only setHint.
            BindingAdapters.bindVisibility(this.background, backgroundVisible);
            this.documentTitle.setTextColor(documentTitleTextColor);
            this.documentTitle.setHintTextColor(documentTitleHintTextColor);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            // With no view model the listener is null, which clears this view's click handler.
            this.backgroundButton.setOnClickListener(viewModelSelectImageListener);
            BindingAdapters.bindVisibility(this.divider, notViewModelHasImage);
            // The editor key, content handler and permitted spans come from plain view-model
            // reads, so they change only when the model is replaced or on a full invalidate.
            this.documentTitle.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.documentTitle, viewModel);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.documentTitle, viewModelPermittedSpans);
            this.mboundView10.setOnClickListener(viewModelRemoveRepresentativeLocationListener);
            BindingAdapters.bindVisibility(this.mboundView10, viewModelHasRepresentativeLocation);
            TextViewBindingAdapter.setDrawableStart(this.mboundView9, representativeLocationIcon);
            this.mboundView9.setOnClickListener(viewModelSelectRepresentativeLocationListener);
            // The text is either the model's location name or the placeholder string chosen
            // earlier in the pass.
            TextViewBindingAdapter.setText(this.mboundView9, viewModelRepresentativeLocationName);
            this.mboundView9.setTextColor(representativeLocationTextColor);
            BindingAdapters.bindVisibility(this.placeholderContainer, viewModelHasImage);
            this.representative.setOnClickListener(viewModelSendRepresentChangedEventListener);
            // The paddings are pixel values already converted by dpToPx.
            ViewBindingAdapter.setPaddingTop(this.titleLayout, titleLayoutPaddingTop);
            ViewBindingAdapter.setPaddingBottom(this.titleLayout, titleLayoutPaddingBottom);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            this.backgroundButton.setVisibility(imageButtonVisibleGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            this.documentTitle.setHint(viewModelTitleHintGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            TextViewBindingAdapter.setLineSpacingExtra(this.documentTitle, viewModelTitleLineSpacingExtraGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            TextViewBindingAdapter.setText(this.documentTitle, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x400L) != 0) {
            // The editor listeners and the text watcher are attached only on a full invalidate
            // (0x400). They read mViewModel when they fire, so a later setViewModel does not need
            // to attach them again.
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.documentTitle, this.mCallback67);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.documentTitle, this.mCallback68);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.documentTitle, this.mCallback69);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindOnFocusChange(this.documentTitle, this.mCallback70);
            // The three plain text callbacks are null and only the inverse listener is set, so
            // each text change is written back to the model's overlay field.
            TextViewBindingAdapter.setTextWatcher(this.documentTitle, null, null, null, documentTitleandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setSeAlignment(this.documentTitle, viewModelTextAlignmentGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            BindingAdapters.bindVisibility(this.mboundView11, viewModelShowFocusedLayerGet);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            BindingAdapters.bindVisibility(this.mboundView7, notViewModelRepresentImage);
        }
        if ((dirtyFlags & 0x682L) != 0) {
            ViewBindingAdapter.setBackground(this.representative, representativeBackground);
        }
        if ((dirtyFlags & 0x683L) != 0) {
            // Visibility comes from the chain traced above: supported, has an image, canRepresent,
            // checked, and either focused or representImage.
            BindingAdapters.bindVisibility(this.representative, representativeVisible);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel viewModel = mViewModel;

        // sourceId is not checked, because only the input-enter listener (id 1) calls this method.
        // The EditText and both ints go unchanged to replaceTextRange, and the event is dropped
        // when there is no model.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.replaceTextRange(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }
    @Override
    public final void _internalCallbackOnFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel viewModel = mViewModel;

        // The new focus state goes to setTitleFocused, and it is dropped when no model is bound.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.setTitleFocused(callbackArg_1);
        }
    }
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy callbackArg_2) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel viewModel = mViewModel;

        // The view, the int and the LimitedBy value go to showLengthOverflowMessage unchanged.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.showLengthOverflowMessage(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel viewModel = mViewModel;

        // Selection changes are passed unchanged to postTextEvent.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.postTextEvent(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are sent to, replaced on every binding pass that has a model.
         */
        private com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel value;
        public OnClickListenerImpl setValue(com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel value) {
            this.value = value;
            // Returns null for a null model, so the caller can pass the result straight to
            // setOnClickListener and clear the handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Dispatches to the model set last, so binding a new model redirects clicks without
            // creating a new listener. This holder is attached to mboundView10.
            this.value.removeRepresentativeLocation(arg0);
        }
    }
    /**
     * Attached to mboundView9, the location text; a click calls selectRepresentativeLocation on
     * the current model.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel value;
        public OnClickListenerImpl1 setValue(com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.selectRepresentativeLocation(arg0);
        }
    }
    /**
     * Attached to backgroundButton; a click calls selectImage on the current model.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel value;
        public OnClickListenerImpl2 setValue(com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.selectImage(arg0);
        }
    }
    /**
     * Attached to the representative view; a click calls sendRepresentChangedEvent on the current
     * model.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel value;
        public OnClickListenerImpl3 setValue(com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.sendRepresentChangedEvent(arg0);
        }
    }
}
