/*
 * Binds a video component's layout to an SEEditorVideoViewModel: a caption edit text, a thumbnail
 * layout, a representative toggle, a VR marker, a focus border and a foldable block of title,
 * description and tags. Twelve observables of the view model are watched in slots 0 to 11.
 * onFieldChange turns a change into a dirty bit, requestRebind schedules executeBindings, and
 * executeBindings takes and clears the bits, reads only the groups they touch, derives
 * second-stage bits for values that depend on other values, then writes the views. Caption edits
 * go back to the view model through an inverse text listener, and four edit-text events reach the
 * view model or its hook rules through callback objects that call the _internalCallback methods.
 * The two click listeners are cached and re-pointed at each new view model through setValue.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorVideoRules;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.viewmodel.SEVideoViewModel;

import java.util.Set;

/**
 * Implements the four edit-text callback interfaces so the callback objects built in the
 * constructor can route events back here; each _internalCallback method ignores the source id it
 * gets and reads mViewModel at event time, so a view model set later is reached without
 * re-attaching the callbacks.
 */
public class SeComponentVideoBindingImpl extends SeComponentVideoBinding  implements com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener {

    /**
     * No included binding layouts are mapped, so mapBindings receives null for includes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots of the bindings array for views that carry an id but no bound
     * expression; slots 14 to 22 are the ones the private constructor casts, such as slot 22 for
     * the caption wrapper LinearLayout and slot 17 for the play button ImageView.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.video_thumbnail_and_metainfo_layout, 14);
        sViewsWithIds.put(R.id.iv_video_thumbnail, 15);
        sViewsWithIds.put(R.id.video_screen, 16);
        sViewsWithIds.put(R.id.iv_btn_play, 17);
        sViewsWithIds.put(R.id.tv_video_play_guide, 18);
        sViewsWithIds.put(R.id.placeholder_container, 19);
        sViewsWithIds.put(R.id.tv_video_meta_layout, 20);
        sViewsWithIds.put(R.id.tv_video_meta_layout_bottom_divider, 21);
        sViewsWithIds.put(R.id.caption_wrapper, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bound view at index 12; its background switches between the selected border drawable and the
     * transparent border drawable as showFocusedLayer changes.
     */
    @NonNull
    private final android.view.View mboundView12;
    /**
     * Bound view at index 3; its visibility is bound to the negation of the representImage field,
     * so it moves opposite to the representative background.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    // listeners
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback158;
    /**
     * Callback id 4; selection changes are forwarded to the view model's onCursorMoved.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback159;
    /**
     * Callback id 1; focus changes are forwarded to the view model's onFocusChanged.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnFocusChangedListener mCallback156;
    /**
     * Callback id 2; input-enter events are forwarded to the view model's onInputEnter.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback157;
    /**
     * Created on the first bind with a non-null view model and then kept; later binds call
     * setValue on the same instance to point it at the current view model, and it is attached to
     * the representative view.
     */
    private OnClickListenerImpl mViewModelSendRepresentChangedEventAndroidViewViewOnClickListener;
    /**
     * Cached the same way and attached to the meta-info arrow, so tapping the arrow calls
     * toggleMute on the current view model.
     */
    private OnClickListenerImpl1 mViewModelToggleFoldingMetaInfoAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener captionandroidTextAttrChanged = new InverseBindingListener() {
        // Called by the caption's text watcher, which is installed only on a full invalidation; it
        // does nothing while no view model or no content field is set, and the field it writes is
        // the one registered at slot 11, so a change there sets bit 0x800 and can feed the text
        // back to the caption on the next bind.
        @Override
        public void onChange() {
            // writes the edited caption text back to viewModel.caption
            Spannable captionText = BindingAdapters.getText(caption);
            // Read once into a local so the null check and the write use the same view model even
            // if setViewModel runs meanwhile.
            SEVideoViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<Spannable> viewModelCaption = viewModel.getContent();
                if (viewModelCaption != null) {
                    viewModelCaption.set(captionText);
                }
            }
        }
    };

    /**
     * Dirty bits 0x1 to 0x800 match observable slots 0 to 11 in onFieldChange: focused, tags,
     * gravity, representImage, showFocusedLayer, isMetaInfoFolded, information, folded text,
     * textAlignment, isUploadValid, title, caption. 0x1000 marks a new view model and 0x2000 a
     * full invalidation. Bits above 0x2000 are set only inside executeBindings. Starting at -1
     * keeps every bit set until the constructor's invalidateAll. The media meta is the base
     * view model's: title, information = description, tags = tagText, folded text = displayText,
     * folded = muted (toggleMute folds and unfolds it, logging the detail/simple click codes).
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root once and fills a 23-slot array, indexes 0 to 22: bound views are
     * found through their layout tags and id-only views through sViewsWithIds.
     */
    public SeComponentVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the mapped views and passes them to the base class, which exposes them as the named
     * view fields used below.
     */
    private SeComponentVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 is the number of observable slots, matching cases 0 to 11 of onFieldChange; each
        // cast must match the view type that mapBindings put at that index, or it fails with a
        // ClassCastException.
        super(bindingComponent, root, 12
            , (com.navercorp.android.fennonia.editor.view.SEEditText) bindings[13]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[7]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[11]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[10]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[18]
            , (android.view.View) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            );
        // Clears the layout tags mapBindings used to locate bound views; after mapping they are no
        // longer needed, and the root receives its own tag below.
        this.caption.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.view.View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.representative.setTag(null);
        this.tvVideoMetaArrow.setTag(null);
        this.tvVideoMetaFolded.setTag(null);
        this.tvVideoMetaInformation.setTag(null);
        this.tvVideoMetaLayoutDivider.setTag(null);
        this.tvVideoMetaLayoutWrapper.setTag(null);
        this.tvVideoMetaTags.setTag(null);
        this.tvVideoMetaTitle.setTag(null);
        this.videoThumbnailLayout.setTag(null);
        this.vrMarker.setTag(null);
        // Attaches this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback158 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 3);
        // Each callback object holds this binding and a fixed id: 3 for max length, 4 for
        // selection, 1 for focus and 2 for input enter; they are attached to the caption only when
        // bit 0x2000 is set.
        mCallback159 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 4);
        mCallback156 = new com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangedListener(this, 1);
        mCallback157 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 2);
        // Replaces the initial -1 with the full-invalidation bit and schedules the first bind, so
        // the views are filled even before a view model is set; with no view model every value
        // falls back to its null, false or zero default.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites rather than ORs, dropping any pending bits; this loses nothing because every
        // group mask in executeBindings includes 0x2000, e.g. 0x3004 & 0x2000 is nonzero, so every
        // group is recomputed.
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        // Schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending; the initial -1 and the 0x2000 left by the constructor
        // both make this true until the first executeBindings clears the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id leaves the binding unchanged and returns
        // false so the caller can tell the variable does not belong to this layout. A value that
        // is not an SEEditorVideoViewModel fails the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel ViewModel) {
        // The field is written before the dirty bit so the scheduled bind reads the new view
        // model; bit 0x1000 is in every group mask, so every value and registration moves to the
        // new model, while the edit-text callbacks keep working because they read mViewModel when
        // they fire.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // Notifies observers of this binding's viewModel property, then schedules the rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers come from the updateRegistration and updateLiveDataRegistration calls in
        // executeBindings; a true result asks for a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFocused((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMediaMetaTags((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelGravity((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelRepresentImage((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelIsMetaInfoFolded((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelMediaMetaInformation((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelMediaMetaFolded((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelTextAlignment((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelIsUploadValid((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeViewModelMediaMetaTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelCaption((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
        }
        return false;
    }
    /**
     * Each slot handler sets its bit only for BR._all, the id that ObservableField and LiveData
     * changes report; bit 0x1 here reaches the caption expandability group 0x3801 and, through
     * 0x3009, the representative button.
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
    /**
     * Bit 0x2 reaches the tags text (0x3002), tags visibility (0x3022) and the divider (0x3462).
     */
    private boolean onChangeViewModelMediaMetaTags(androidx.databinding.ObservableField<java.lang.String> ViewModelMediaMetaTags, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives only the root gravity group 0x3004.
     */
    private boolean onChangeViewModelGravity(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelGravity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 reaches the representative background and the view at index 3 (0x3008) and the
     * representative button visibility (0x3009).
     */
    private boolean onChangeViewModelRepresentImage(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelRepresentImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives only the focus border group 0x3010.
     */
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is the fold state and reaches five groups: arrow and folded text (0x3020), tags
     * visibility (0x3022), information visibility (0x3060), title visibility (0x3420) and divider
     * (0x3462).
     */
    private boolean onChangeViewModelIsMetaInfoFolded(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsMetaInfoFolded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 reaches the description text and title margin (0x3040), description visibility
     * (0x3060), the tags margin (0x3440) and the divider (0x3462).
     */
    private boolean onChangeViewModelMediaMetaInformation(androidx.databinding.ObservableField<java.lang.String> ViewModelMediaMetaInformation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 drives the folded summary text and its wrapper (0x3080).
     */
    private boolean onChangeViewModelMediaMetaFolded(androidx.databinding.ObservableField<java.lang.String> ViewModelMediaMetaFolded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 drives only the caption alignment (0x3100).
     */
    private boolean onChangeViewModelTextAlignment(androidx.databinding.ObservableField<java.lang.String> ViewModelTextAlignment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 drives only the thumbnail layout visibility (0x3200).
     */
    private boolean onChangeViewModelIsUploadValid(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsUploadValid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 reaches the title text (0x3400), title visibility (0x3420), the tags margin
     * (0x3440) and the divider (0x3462).
     */
    private boolean onChangeViewModelMediaMetaTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelMediaMetaTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 reaches the caption text (0x3800) and the expandability group 0x3801, since an
     * unfocused caption is expandable only when it has text.
     */
    private boolean onChangeViewModelCaption(androidx.databinding.ObservableField<android.text.Spannable> ViewModelCaption, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes the pending bits and clears them under the lock; a change reported while this pass
        // runs sets fresh bits in mDirtyFlags and is handled by a later pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One local copy serves the whole pass, so every value in one bind comes from the same
        // view model.
        SEEditorVideoViewModel viewModel = mViewModel;
        // Starts at zero because it is assigned only when a title exists; the fallback that uses
        // it at the end runs only when the tags margin is not written.
        float hasTitleTopMargin = 0.0F;
        // Values are derived in two stages: the first block reads the dirty groups and sets extra
        // bits above 0x2000, and later blocks use those bits to read only what a derived value
        // still needs. Defaults stand in for clean groups, and each view write checks its group
        // mask, so views of clean groups keep their state.
        LiveData<Boolean> viewModelFocused;
        boolean mediaMetaTitleEmpty;
        boolean hasMediaMetaTitle;
        int metaFoldedVisibility;
        Boolean representImageValue;
        boolean vrVideo;
        int gravity;
        int thumbnailVisibility;
        float titleTopMargin;
        ObservableField<Boolean> viewModelRepresentImage;
        OnClickListenerImpl1 toggleFoldingListener;
        Set permittedSpans;
        int maxLength;
        boolean focused;
        boolean metaInfoFolded;
        boolean representImage;
        String textAlignment;
        boolean mediaMetaInformationEmpty;
        String mediaMetaFolded;
        boolean supportRepresentative;
        Boolean focusedValue;
        OnClickListenerImpl sendRepresentListener;
        EditorKey editorKey;
        boolean hasMediaMetaFolded;
        Drawable representBackground;
        Drawable metaArrowDrawable;
        ObservableField<String> viewModelMediaMetaTags;
        ObservableField<String> viewModelMediaMetaTitle;
        ObservableField<Spannable> viewModelCaption;
        Spannable captionValue;
        String mediaMetaTags;
        boolean notRepresentImage;
        Drawable focusedLayerBackground;
        String mediaMetaTitle;
        ObservableField<String> viewModelMediaMetaInformation;
        String mediaMetaInformation;

        // 0x3fff covers bits 0x1 to 0x2000; when none is set, the else branch gives every value
        // its default and no view write below passes its mask.
        if ((dirtyFlags & 0x3fffL) != 0) {
            // 0x3801 is focused, caption, new view model or full invalidation. The LiveData is
            // re-registered at slot 0 each time so the binding observes the current view model's
            // LiveData, and a null one drops the old observation.
            if ((dirtyFlags & 0x3801L) != 0) {
                if (viewModel != null) {
                    // read viewModel.focused
                    viewModelFocused = viewModel.getFocused();
                } else {
                    viewModelFocused = null;
                }
                updateLiveDataRegistration(0, viewModelFocused);
                if (viewModelFocused != null) {
                    // read viewModel.focused.getValue()
                    focusedValue = viewModelFocused.getValue();
                } else {
                    focusedValue = null;
                }
                // A null LiveData or null value unboxes to false.
                focused = ViewDataBinding.safeUnbox(focusedValue);
                if ((dirtyFlags & 0x8000L) != 0) {
                    if (focused) {
                        dirtyFlags |= 0x8000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000L;
                    }
                }
                // Records focus as a bit: 0x40000000000 (not focused) makes the later stage read
                // the caption, because an unfocused caption is expandable only with text;
                // 0x80000000000 needs no further read.
                if ((dirtyFlags & 0x3801L) != 0) {
                    if (focused) {
                        dirtyFlags |= 0x80000000000L;
                    } else {
                        dirtyFlags |= 0x40000000000L;
                    }
                }
            } else {
                focused = false;
                viewModelFocused = null;
                focusedValue = null;
            }
            // 0x3000 is only a new view model or full invalidation; these plain getters are not
            // observed, so a later change to the VR flag, span types, editor key or hook rules
            // shows only after setViewModel or invalidateAll.
            if ((dirtyFlags & 0x3000L) != 0) {
                SEEditorVideoRules videoRules;
                // Each click listener is created once and re-pointed with setValue, so repeated
                // binds reuse the same two objects.
                if (viewModel != null) {
                    // read viewModel.getVr360()
                    vrVideo = viewModel.getVr360();
                    // read viewModel::sendRepresentChangedEvent
                    sendRepresentListener = (((mViewModelSendRepresentChangedEventAndroidViewViewOnClickListener == null) ? (mViewModelSendRepresentChangedEventAndroidViewViewOnClickListener = new com.navercorp.android.fennonia.editor.databinding.SeComponentVideoBindingImpl.OnClickListenerImpl()) : mViewModelSendRepresentChangedEventAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.getSpanTypes()
                    permittedSpans = viewModel.getSpanTypes();
                    // read viewModel.editorKey
                    editorKey = viewModel.getEditorKey();
                    // read viewModel.getHookRules()
                    videoRules = viewModel.getHookRules();
                    // read viewModel::toggleFoldingMetaInfo
                    toggleFoldingListener = (((mViewModelToggleFoldingMetaInfoAndroidViewViewOnClickListener == null) ? (mViewModelToggleFoldingMetaInfoAndroidViewViewOnClickListener = new com.navercorp.android.fennonia.editor.databinding.SeComponentVideoBindingImpl.OnClickListenerImpl1()) : mViewModelToggleFoldingMetaInfoAndroidViewViewOnClickListener).setValue(viewModel));
                } else {
                    vrVideo = false;
                    sendRepresentListener = null;
                    permittedSpans = null;
                    toggleFoldingListener = null;
                    editorKey = null;
                    videoRules = null;
                }
                // Without hook rules the max length handed to the caption is 0.
                if (videoRules != null) {
                    // read viewModel.videoRules.maxLength
                    maxLength = videoRules.getMaxLength();
                } else {
                    maxLength = 0;
                }
            } else {
                maxLength = 0;
                vrVideo = false;
                sendRepresentListener = null;
                permittedSpans = null;
                toggleFoldingListener = null;
                editorKey = null;
            }
            // Tags are read here for the tags text; the visibility and divider stages may read
            // them again when their bits call for it.
            if ((dirtyFlags & 0x3002L) != 0) {
                if (viewModel != null) {
                    viewModelMediaMetaTags = viewModel.getTagText();
                } else {
                    viewModelMediaMetaTags = null;
                }
                updateRegistration(1, viewModelMediaMetaTags);
                if (viewModelMediaMetaTags != null) {
                    mediaMetaTags = viewModelMediaMetaTags.get();
                } else {
                    mediaMetaTags = null;
                }
            } else {
                viewModelMediaMetaTags = null;
                mediaMetaTags = null;
            }
            if ((dirtyFlags & 0x3004L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Integer> viewModelGravity;
                if (viewModel != null) {
                    // read viewModel.gravity
                    viewModelGravity = viewModel.getAlignment();
                } else {
                    viewModelGravity = null;
                }
                updateLiveDataRegistration(2, viewModelGravity);
                // A null LiveData or null value gives gravity 0.
                gravity = ViewDataBinding.safeUnbox(viewModelGravity != null ? viewModelGravity.getValue() : null);
            } else {
                gravity = 0;
            }
            // The representImage field drives the on or off background drawable and, negated, the
            // view at index 3; its unboxed value is also where the button visibility derivation
            // below starts.
            long representImageDirty = dirtyFlags & 0x3008L;
            if (representImageDirty != 0) {
                if (viewModel != null) {
                    // read viewModel.representImage
                    viewModelRepresentImage = viewModel.getRepresentObservable();
                } else {
                    viewModelRepresentImage = null;
                }
                updateRegistration(3, viewModelRepresentImage);
                if (viewModelRepresentImage != null) {
                    representImageValue = viewModelRepresentImage.get();
                } else {
                    representImageValue = null;
                }
                representImage = ViewDataBinding.safeUnbox(representImageValue);
                if (representImageDirty != 0) {
                    dirtyFlags |= representImage ? 0x800000L : 0x400000L;
                }
                representBackground = representImage
                        ? AppCompatResources.getDrawable(representative.getContext(), R.drawable.se_representative_background_on)
                        : AppCompatResources.getDrawable(representative.getContext(), R.drawable.se_representative_background_off);
                notRepresentImage = !representImage;
            } else {
                representBackground = null;
                notRepresentImage = false;
                viewModelRepresentImage = null;
                representImageValue = null;
                representImage = false;
            }
            // showFocusedLayer picks the selected border drawable or the transparent one for the
            // view at index 12; null counts as false, giving the transparent border.
            long focusedLayerDirty = dirtyFlags & 0x3010L;
            if (focusedLayerDirty != 0) {
                LiveData<Boolean> viewModelShowFocusedLayer;
                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                } else {
                    viewModelShowFocusedLayer = null;
                }
                updateLiveDataRegistration(4, viewModelShowFocusedLayer);
                boolean showFocusedLayer = ViewDataBinding.safeUnbox(viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null);
                if (focusedLayerDirty != 0) {
                    dirtyFlags |= showFocusedLayer ? 0x2000000000L : 0x1000000000L;
                }
                Context context;
                int backgroundRes;
                if (showFocusedLayer) {
                    context = mboundView12.getContext();
                    backgroundRes = R.drawable.se_selected_component_border_line;
                } else {
                    context = mboundView12.getContext();
                    backgroundRes = R.drawable.se_transparent_border_line;
                }
                focusedLayerBackground = AppCompatResources.getDrawable(context, backgroundRes);
            } else {
                focusedLayerBackground = null;
            }
            // 0x3462 is the union of the fold, tags, description and title bits, so the fold state
            // is read whenever any meta text that depends on it changes; every meta visibility
            // below short-circuits on it.
            if ((dirtyFlags & 0x3462L) != 0) {
                ObservableField<Boolean> viewModelIsMetaInfoFolded;
                if (viewModel != null) {
                    viewModelIsMetaInfoFolded = viewModel.getMuted();
                } else {
                    viewModelIsMetaInfoFolded = null;
                }
                updateRegistration(5, viewModelIsMetaInfoFolded);
                metaInfoFolded = ViewDataBinding.safeUnbox(viewModelIsMetaInfoFolded != null ? viewModelIsMetaInfoFolded.get() : null);
                if ((dirtyFlags & 0x3020L) != 0) {
                    if (metaInfoFolded) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x1000000L;
                    }
                }
                // 0x100000000 (unfolded) lets the later stage read the description for the
                // divider; when folded the divider is hidden without reading anything.
                if ((dirtyFlags & 0x3462L) != 0) {
                    if (metaInfoFolded) {
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                    }
                }
                // 0x400000000 (unfolded with a tags-group change) makes the later stage read the
                // tags to test emptiness; when folded, tags visibility is false at once. Example:
                // only bit 0x20 changes to unfolded, tags were not read above, so they are read
                // there.
                if ((dirtyFlags & 0x3022L) != 0) {
                    dirtyFlags |= metaInfoFolded ? 0x800000000L : 0x400000000L;
                }
                // 0x10000000000 (unfolded) likewise triggers the later description read for
                // description visibility.
                if ((dirtyFlags & 0x3060L) != 0) {
                    dirtyFlags |= metaInfoFolded ? 0x20000000000L : 0x10000000000L;
                }
                // 0x1000000000000 (unfolded) triggers the later title read for title visibility.
                if ((dirtyFlags & 0x3420L) != 0) {
                    dirtyFlags |= metaInfoFolded ? 0x2000000000000L : 0x1000000000000L;
                }
                // Folded shows the down arrow and makes the folded summary VISIBLE; unfolded shows
                // the up arrow and hides the summary with INVISIBLE, which keeps its space in the
                // layout.
                if ((dirtyFlags & 0x3020L) != 0) {
                    if (metaInfoFolded) {
                        metaArrowDrawable = AppCompatResources.getDrawable(tvVideoMetaArrow.getContext(), R.drawable.se_video_component_meta_info_arrow_down);
                    } else {
                        metaArrowDrawable = AppCompatResources.getDrawable(tvVideoMetaArrow.getContext(), R.drawable.se_video_component_meta_info_arrow_up);
                    }
                    if (!metaInfoFolded) {
                        metaFoldedVisibility = View.INVISIBLE;
                    } else {
                        metaFoldedVisibility = View.VISIBLE;
                    }
                } else {
                    metaArrowDrawable = null;
                    metaFoldedVisibility = 0;
                }
            } else {
                metaArrowDrawable = null;
                metaInfoFolded = false;
                metaFoldedVisibility = 0;
            }
            // 0x3009 is focused, representImage, new view model or full invalidation.
            // viewModel.isFocused() gates the representative button: 0x8000 (true) makes the later
            // stage re-read the focused LiveData, while 0x4000 adds no further read.
            long supportRepresentativeDirty = dirtyFlags & 0x3009L;
            if (supportRepresentativeDirty != 0) {
                if (viewModel != null) {
                    // read viewModel.isFocused() (the representative mark is on)
                    supportRepresentative = viewModel.isFocused();
                } else {
                    supportRepresentative = false;
                }
                if (supportRepresentativeDirty != 0) {
                    if (supportRepresentative) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                supportRepresentative = false;
            }
            // The description sets its own text and the title's top margin: an empty or null
            // description picks the no-description dimension, any other the default dimension.
            if ((dirtyFlags & 0x3040L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mediaMetaInformation
                    viewModelMediaMetaInformation = viewModel.getDescription();
                } else {
                    viewModelMediaMetaInformation = null;
                }
                updateRegistration(6, viewModelMediaMetaInformation);
                if (viewModelMediaMetaInformation != null) {
                    mediaMetaInformation = viewModelMediaMetaInformation.get();
                } else {
                    mediaMetaInformation = null;
                }
                mediaMetaInformationEmpty = TextUtils.isEmpty(mediaMetaInformation);
                if ((dirtyFlags & 0x100000000000L) != 0) {
                    dirtyFlags |= mediaMetaInformationEmpty ? 0x80000L : 0x40000L;
                }
                if ((dirtyFlags & 0x3040L) != 0) {
                    dirtyFlags |= mediaMetaInformationEmpty ? 0x8000000L : 0x4000000L;
                }
                Resources resources;
                int marginRes;
                if (mediaMetaInformationEmpty) {
                    resources = tvVideoMetaTitle.getResources();
                    marginRes = R.dimen.se_component_video_meta_title_top_margin_no_description;
                } else {
                    resources = tvVideoMetaTitle.getResources();
                    marginRes = R.dimen.se_component_video_meta_title_top_margin_default;
                }
                // getDimension yields the size in pixels as a float, the form bindMarginTop
                // receives.
                titleTopMargin = resources.getDimension(marginRes);
            } else {
                titleTopMargin = 0.0F;
                viewModelMediaMetaInformation = null;
                mediaMetaInformation = null;
                mediaMetaInformationEmpty = false;
            }
            // Folded summary text; the wrapper layout's visibility is bound to whether this text
            // is non-empty, so null and empty behave alike.
            if ((dirtyFlags & 0x3080L) != 0) {
                ObservableField<String> viewModelMediaMetaFolded;
                if (viewModel != null) {
                    // read viewModel.mediaMetaFolded
                    viewModelMediaMetaFolded = viewModel.getDisplayText();
                } else {
                    viewModelMediaMetaFolded = null;
                }
                updateRegistration(7, viewModelMediaMetaFolded);
                if (viewModelMediaMetaFolded != null) {
                    mediaMetaFolded = viewModelMediaMetaFolded.get();
                } else {
                    mediaMetaFolded = null;
                }
                hasMediaMetaFolded = !TextUtils.isEmpty(mediaMetaFolded);
            } else {
                mediaMetaFolded = null;
                hasMediaMetaFolded = false;
            }
            // The alignment string goes to setSeAlignment as it is, or null when unset.
            if ((dirtyFlags & 0x3100L) != 0) {
                ObservableField<String> viewModelTextAlignment;
                if (viewModel != null) {
                    // read viewModel.textAlignment
                    viewModelTextAlignment = viewModel.getTextAlignment();
                } else {
                    viewModelTextAlignment = null;
                }
                updateRegistration(8, viewModelTextAlignment);
                if (viewModelTextAlignment != null) {
                    textAlignment = viewModelTextAlignment.get();
                } else {
                    textAlignment = null;
                }
            } else {
                textAlignment = null;
            }
            // isUploadValid comes from getCheckedObservable at slot 9; false or null makes the
            // thumbnail layout INVISIBLE, true makes it VISIBLE.
            long uploadValidDirty = dirtyFlags & 0x3200L;
            if (uploadValidDirty != 0) {
                ObservableField<Boolean> viewModelIsUploadValid;
                if (viewModel != null) {
                    // read viewModel.isUploadValid
                    viewModelIsUploadValid = viewModel.getCheckedObservable();
                } else {
                    viewModelIsUploadValid = null;
                }
                updateRegistration(9, viewModelIsUploadValid);
                boolean uploadValid = ViewDataBinding.safeUnbox(viewModelIsUploadValid != null ? viewModelIsUploadValid.get() : null);
                if (uploadValidDirty != 0) {
                    dirtyFlags |= uploadValid ? 0x20000000L : 0x10000000L;
                }
                if (!uploadValid) {
                    thumbnailVisibility = View.INVISIBLE;
                } else {
                    thumbnailVisibility = View.VISIBLE;
                }
            } else {
                thumbnailVisibility = 0;
            }
            // 0x3440 is title, description, new view model or full invalidation; title emptiness
            // sets 0x200000000000 (has title) or 0x100000000000 (no title), and the latter makes
            // the tags margin fall back on the description.
            long mediaMetaTitleDirty = dirtyFlags & 0x3440L;
            if (mediaMetaTitleDirty != 0) {
                if (viewModel != null) {
                    // read viewModel.mediaMetaTitle
                    viewModelMediaMetaTitle = viewModel.getTitle();
                } else {
                    viewModelMediaMetaTitle = null;
                }
                updateRegistration(10, viewModelMediaMetaTitle);
                if (viewModelMediaMetaTitle != null) {
                    mediaMetaTitle = viewModelMediaMetaTitle.get();
                } else {
                    mediaMetaTitle = null;
                }
                mediaMetaTitleEmpty = TextUtils.isEmpty(mediaMetaTitle);
                hasMediaMetaTitle = !mediaMetaTitleEmpty;
                if (mediaMetaTitleDirty != 0) {
                    if (hasMediaMetaTitle) {
                        dirtyFlags |= 0x200000000000L;
                    } else {
                        dirtyFlags |= 0x100000000000L;
                    }
                }
            } else {
                mediaMetaTitle = null;
                viewModelMediaMetaTitle = null;
                mediaMetaTitleEmpty = false;
                hasMediaMetaTitle = false;
            }
            // Caption text for the edit text, and the source of hasCaption in the later stage.
            if ((dirtyFlags & 0x3800L) != 0) {
                if (viewModel != null) {
                    // read viewModel.caption
                    viewModelCaption = viewModel.getContent();
                } else {
                    viewModelCaption = null;
                }
                updateRegistration(11, viewModelCaption);
                if (viewModelCaption != null) {
                    captionValue = viewModelCaption.get();
                } else {
                    captionValue = null;
                }
            } else {
                viewModelCaption = null;
                captionValue = null;
            }
        } else {
            titleTopMargin = 0.0F;
            gravity = 0;
            sendRepresentListener = null;
            textAlignment = null;
            representBackground = null;
            metaArrowDrawable = null;
            editorKey = null;
            maxLength = 0;
            toggleFoldingListener = null;
            permittedSpans = null;
            focusedLayerBackground = null;
            notRepresentImage = false;
            vrVideo = false;
            viewModelMediaMetaTitle = null;
            captionValue = null;
            metaInfoFolded = false;
            mediaMetaTitle = null;
            viewModelCaption = null;
            viewModelRepresentImage = null;
            thumbnailVisibility = 0;
            viewModelMediaMetaTags = null;
            representImageValue = null;
            representImage = false;
            focusedValue = null;
            focused = false;
            hasMediaMetaFolded = false;
            mediaMetaFolded = null;
            mediaMetaTags = null;
            viewModelMediaMetaInformation = null;
            supportRepresentative = false;
            mediaMetaInformation = null;
            mediaMetaInformationEmpty = false;
            viewModelFocused = null;
            mediaMetaTitleEmpty = false;
            hasMediaMetaTitle = false;
            metaFoldedVisibility = 0;
        }

        boolean mediaMetaTagsEmpty;
        boolean hasMediaMetaInformation;
        // Second stage: 0x8000 (button supported), 0x100000000 and 0x10000000000 (unfolded,
        // description needed), 0x400000000 (unfolded, tags needed) and 0x1000000000000 (unfolded,
        // title needed).
        if ((dirtyFlags & 0x1010500008000L) != 0) {
            long focusedDirty = dirtyFlags & 0x8000L;
            if (focusedDirty != 0) {
                // Focused is re-read because the first stage read it only for 0x3801; e.g. if only
                // the representImage field changed (bit 0x8), focused still held its default false
                // here. The view model's LiveData is preferred over the local.
                LiveData<Boolean> focusedData = viewModel != null ? viewModel.getFocused() : viewModelFocused;
                updateLiveDataRegistration(0, focusedData);
                focused = ViewDataBinding.safeUnbox(focusedData != null ? focusedData.getValue() : focusedValue);
                if (focusedDirty != 0) {
                    if (focused) {
                        dirtyFlags |= 0x8000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000L;
                    }
                }
                if ((dirtyFlags & 0x3801L) != 0) {
                    if (focused) {
                        dirtyFlags |= 0x80000000000L;
                    } else {
                        dirtyFlags |= 0x40000000000L;
                    }
                }
            }
            // Tags are read only to test emptiness for their visibility; with a null view model
            // the first-stage value stays.
            if ((dirtyFlags & 0x400000000L) != 0) {
                if (viewModel != null) {
                    viewModelMediaMetaTags = viewModel.getTagText();
                }
                updateRegistration(1, viewModelMediaMetaTags);
                if (viewModelMediaMetaTags != null) {
                    mediaMetaTags = viewModelMediaMetaTags.get();
                }
                mediaMetaTagsEmpty = TextUtils.isEmpty(mediaMetaTags);
            } else {
                mediaMetaTagsEmpty = false;
            }
            // Either description-need bit leads here; when the divider group is unfolded, the
            // emptiness also sets hasMediaMetaInformation.
            if ((dirtyFlags & 0x10100000000L) != 0) {
                viewModelMediaMetaInformation = viewModel != null ? viewModel.getDescription() : viewModelMediaMetaInformation;
                updateRegistration(6, viewModelMediaMetaInformation);
                if (viewModelMediaMetaInformation != null) {
                    mediaMetaInformation = viewModelMediaMetaInformation.get();
                }
                mediaMetaInformationEmpty = TextUtils.isEmpty(mediaMetaInformation);
                if ((dirtyFlags & 0x100000000000L) != 0) {
                    dirtyFlags |= mediaMetaInformationEmpty ? 0x80000L : 0x40000L;
                }
                if ((dirtyFlags & 0x3040L) != 0) {
                    dirtyFlags |= mediaMetaInformationEmpty ? 0x8000000L : 0x4000000L;
                }
                // 0x800000000000 (has description) makes the divider stage read the tags;
                // 0x400000000000 adds nothing, since the divider is then hidden.
                long informationDirty = dirtyFlags & 0x100000000L;
                if (informationDirty != 0) {
                    hasMediaMetaInformation = !mediaMetaInformationEmpty;
                    if (informationDirty != 0) {
                        if (hasMediaMetaInformation) {
                            dirtyFlags |= 0x800000000000L;
                        } else {
                            dirtyFlags |= 0x400000000000L;
                        }
                    }
                } else {
                    hasMediaMetaInformation = false;
                }
            } else {
                hasMediaMetaInformation = false;
            }
            // Only the title's emptiness is needed here, for title visibility.
            if ((dirtyFlags & 0x1000000000000L) != 0) {
                if (viewModel != null) {
                    viewModelMediaMetaTitle = viewModel.getTitle();
                }
                updateRegistration(10, viewModelMediaMetaTitle);
                if (viewModelMediaMetaTitle != null) {
                    mediaMetaTitle = viewModelMediaMetaTitle.get();
                }
                mediaMetaTitleEmpty = TextUtils.isEmpty(mediaMetaTitle);
            }
        } else {
            hasMediaMetaInformation = false;
            mediaMetaTagsEmpty = false;
        }
        // Visible only when unfolded with non-empty tags; e.g. folded true gives false without
        // reading tags, folded false with tags "a" gives true.
        boolean tagsVisible = (dirtyFlags & 0x3022L) != 0 ? !(metaInfoFolded || mediaMetaTagsEmpty) : false;
        // Same rule applied to the description.
        boolean informationVisible = (dirtyFlags & 0x3060L) != 0 ? !(metaInfoFolded || mediaMetaInformationEmpty) : false;
        boolean titleVisible;
        // Same rule applied to the title.
        if ((dirtyFlags & 0x3420L) != 0) {
            titleVisible = !(metaInfoFolded || mediaMetaTitleEmpty);
        } else {
            titleVisible = false;
        }
        boolean hasMediaMetaTags;
        boolean hasCaption;
        // 0x844000000000 is has-description (0x800000000000), not-focused (0x40000000000) and
        // supported-but-unfocused (0x4000000000).
        if ((dirtyFlags & 0x844000000000L) != 0) {
            long tagsDirty = dirtyFlags & 0x800000000000L;
            // With a description present, the tags decide the divider; 0x100000 (no tags) makes
            // the title be read below.
            if (tagsDirty != 0) {
                ObservableField<String> tagsField = viewModel != null ? viewModel.getTagText() : viewModelMediaMetaTags;
                updateRegistration(1, tagsField);
                if (tagsField != null) {
                    mediaMetaTags = tagsField.get();
                }
                hasMediaMetaTags = !TextUtils.isEmpty(mediaMetaTags);
                if (tagsDirty != 0) {
                    dirtyFlags |= hasMediaMetaTags ? 0x200000L : 0x100000L;
                }
            } else {
                hasMediaMetaTags = false;
            }
            // When the button is supported but the component is unfocused, the representImage
            // field decides; it is re-read because its group may have been clean in the first
            // stage.
            if ((dirtyFlags & 0x4000000000L) != 0) {
                ObservableField<Boolean> representField = viewModel != null ? viewModel.getRepresentObservable() : viewModelRepresentImage;
                updateRegistration(3, representField);
                representImage = ViewDataBinding.safeUnbox(representField != null ? representField.get() : representImageValue);
                if ((dirtyFlags & 0x3008L) != 0) {
                    dirtyFlags |= representImage ? 0x800000L : 0x400000L;
                }
            }
            // Unfocused: the caption's emptiness decides expandability.
            if ((dirtyFlags & 0x40000000000L) != 0) {
                if (viewModel != null) {
                    viewModelCaption = viewModel.getContent();
                }
                updateRegistration(11, viewModelCaption);
                if (viewModelCaption != null) {
                    captionValue = viewModelCaption.get();
                }
                hasCaption = !TextUtils.isEmpty(captionValue);
            } else {
                hasCaption = false;
            }
        } else {
            hasCaption = false;
            hasMediaMetaTags = false;
        }
        // the representative button counts as shown when the component is focused or already represented
        if ((dirtyFlags & 0x8000L) != 0) {
            // Trace: with 0x8000 set, focused true forces representImage true and focused false
            // keeps the field value read above; without 0x8000 the value is cleared, so the button
            // stays hidden when not supported.
            if (focused) {
                representImage = true;
            }
        } else {
            representImage = false;
        }
        boolean captionExpandable;
        // Expandable when focused or when the caption has text; e.g. unfocused with an empty
        // caption gives false.
        if ((dirtyFlags & 0x3801L) != 0) {
            captionExpandable = focused ? true : hasCaption;
        } else {
            captionExpandable = false;
        }
        long representativeDirty = dirtyFlags & 0x3009L;
        if (representativeDirty != 0) {
            // An unsupported button is never marked; the marked case sets 0x80000000, the bit the
            // visibility check tests next.
            if (!supportRepresentative) {
                representImage = false;
            }
            if (representativeDirty != 0) {
                dirtyFlags |= representImage ? 0x80000000L : 0x40000000L;
            }
        } else {
            representImage = false;
        }
        // The conditional binds looser than &&, so this reads as (marked and view model present) ?
        // isEnabled() : false.
        boolean representativeVisible = (dirtyFlags & 0x80000000L) != 0 && viewModel != null ? viewModel.isEnabled() : false;
        boolean dividerVisible;
        // 0x100000 means a description and no tags; the title alone then decides whether the
        // divider shows.
        if ((dirtyFlags & 0x100000L) != 0) {
            ObservableField<String> titleField = viewModel != null ? viewModel.getTitle() : viewModelMediaMetaTitle;
            updateRegistration(10, titleField);
            if (titleField != null) {
                mediaMetaTitle = titleField.get();
            }
            boolean titleEmpty = TextUtils.isEmpty(mediaMetaTitle);
            dividerVisible = true;
            hasMediaMetaTitle = !titleEmpty;
            if ((dirtyFlags & 0x3440L) != 0) {
                if (hasMediaMetaTitle) {
                    dirtyFlags |= 0x200000000000L;
                } else {
                    dirtyFlags |= 0x100000000000L;
                }
            }
        } else {
            dividerVisible = true;
        }
        // With a description present, the divider stays true when tags exist and takes
        // hasMediaMetaTitle when they do not; without that bit it is false.
        if ((dirtyFlags & 0x800000000000L) != 0) {
            if (!hasMediaMetaTags) {
                dividerVisible = hasMediaMetaTitle;
            }
        } else {
            dividerVisible = false;
        }
        // Final gate: visible only when the group is dirty and representImage survived the support
        // check; e.g. isFocused() true, focused false, field true and isEnabled() true gives
        // visible.
        if ((dirtyFlags & 0x3009L) == 0 || !representImage) {
            representativeVisible = false;
        }
        // No description, or an unfolded divider chain that was not reached, hides the divider.
        if ((dirtyFlags & 0x100000000L) == 0 || !hasMediaMetaInformation) {
            dividerVisible = false;
        }
        // A fold hides it as well, so the divider shows when unfolded with a description and with
        // tags or a title; e.g. unfolded, description "d", no tags, title "t" gives true.
        if ((dirtyFlags & 0x3462L) == 0 || metaInfoFolded) {
            dividerVisible = false;
        }
        // 0x100000000000 means no title; the tags margin then follows the description: the
        // no-description dimension when it is empty, the default dimension otherwise.
        long tagsMarginDirty = dirtyFlags & 0x100000000000L;
        float tagsTopMargin;
        if (tagsMarginDirty != 0) {
            if (viewModel != null) {
                viewModelMediaMetaInformation = viewModel.getDescription();
            }
            updateRegistration(6, viewModelMediaMetaInformation);
            if (viewModelMediaMetaInformation != null) {
                mediaMetaInformation = viewModelMediaMetaInformation.get();
            }
            boolean informationEmpty = TextUtils.isEmpty(mediaMetaInformation);
            if (tagsMarginDirty != 0) {
                dirtyFlags |= informationEmpty ? 0x80000L : 0x40000L;
            }
            if ((dirtyFlags & 0x3040L) != 0) {
                dirtyFlags |= informationEmpty ? 0x8000000L : 0x4000000L;
            }
            Resources resources;
            int marginRes;
            if (informationEmpty) {
                resources = tvVideoMetaTags.getResources();
                marginRes = R.dimen.se_component_video_meta_tags_top_margin_no_description;
            } else {
                resources = tvVideoMetaTags.getResources();
                marginRes = R.dimen.se_component_video_meta_tags_top_margin_default;
            }
            tagsTopMargin = resources.getDimension(marginRes);
        } else {
            tagsTopMargin = 0.0F;
        }
        // A title overrides that with the has-title dimension. Examples: title "x" gives
        // has-title; empty title and empty description give no-description; empty title with
        // description "d" gives default.
        long tagsTopMarginDirty = dirtyFlags & 0x3440L;
        if (tagsTopMarginDirty != 0) {
            if (hasMediaMetaTitle) {
                hasTitleTopMargin = tvVideoMetaTags.getResources().getDimension(R.dimen.se_component_video_meta_tags_top_margin_has_title);
                tagsTopMargin = hasTitleTopMargin;
            }
        } else {
            // This value is not written, since the margin write below checks the same mask.
            tagsTopMargin = hasTitleTopMargin;
        }

        // Writes start only after every value is derived, each guarded by the mask of its group.
        if ((dirtyFlags & 0x3800L) != 0) {
            TextViewBindingAdapter.setText(this.caption, captionValue);
        }
        // Values read once per view model: editor key, max length, permitted spans, both click
        // listeners and the VR marker.
        if ((dirtyFlags & 0x3000L) != 0) {
            this.caption.setEditorKey(editorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setMaxLength(this.caption, maxLength);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.caption, permittedSpans);
            // Clicks on the representative view go to the view model's onThumbnailClick through
            // the cached listener; a null view model passes null here and clears it.
            this.representative.setOnClickListener(sendRepresentListener);
            this.tvVideoMetaArrow.setOnClickListener(toggleFoldingListener);
            // VR marker visibility follows getVr360().
            BindingAdapters.bindVisibility(this.vrMarker, vrVideo);
        }
        // Expandability is rewritten whenever focus or caption changes.
        if ((dirtyFlags & 0x3801L) != 0) {
            BindingAdapters.bindExpandability(this.caption, captionExpandable);
        }
        // Runs only on full invalidation, from the constructor or invalidateAll; setViewModel does
        // not re-attach these, which works because each callback reads mViewModel when it fires.
        if ((dirtyFlags & 0x2000L) != 0) {
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnFocusChanged(this.caption, mCallback156);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.caption, mCallback157);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.caption, mCallback158);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.caption, mCallback159);
            // Installs the inverse listener so caption edits write back to the content field.
            TextViewBindingAdapter.setTextWatcher(this.caption, null, null, null, captionandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setSeAlignment(this.caption, textAlignment);
        }
        // Gravity applies to the root LinearLayout.
        if ((dirtyFlags & 0x3004L) != 0) {
            this.mboundView0.setGravity(gravity);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView12, focusedLayerBackground);
        }
        // The view at index 3 gets the opposite of representImage, and the representative
        // background follows the field directly.
        if ((dirtyFlags & 0x3008L) != 0) {
            BindingAdapters.bindVisibility(this.mboundView3, notRepresentImage);
            ViewBindingAdapter.setBackground(this.representative, representBackground);
        }
        // Uses representativeVisible, which also needs isFocused(), focus or the field, and
        // isEnabled().
        if ((dirtyFlags & 0x3009L) != 0) {
            BindingAdapters.bindVisibility(this.representative, representativeVisible);
        }
        // Arrow drawable and summary visibility both follow the fold state.
        if ((dirtyFlags & 0x3020L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.tvVideoMetaArrow, metaArrowDrawable);
            this.tvVideoMetaFolded.setVisibility(metaFoldedVisibility);
        }
        // Summary text and its wrapper change together, with the wrapper bound to the text being
        // non-empty.
        if ((dirtyFlags & 0x3080L) != 0) {
            TextViewBindingAdapter.setText(this.tvVideoMetaFolded, mediaMetaFolded);
            BindingAdapters.bindVisibility(this.tvVideoMetaLayoutWrapper, hasMediaMetaFolded);
        }
        // The description text and the title margin derived from its emptiness are written
        // together.
        if ((dirtyFlags & 0x3040L) != 0) {
            TextViewBindingAdapter.setText(this.tvVideoMetaInformation, mediaMetaInformation);
            BindingAdapters.bindMarginTop(this.tvVideoMetaTitle, titleTopMargin);
        }
        if ((dirtyFlags & 0x3060L) != 0) {
            BindingAdapters.bindVisibility(this.tvVideoMetaInformation, informationVisible);
        }
        // Divider visibility is rewritten whenever the fold, tags, description or title changes.
        if ((dirtyFlags & 0x3462L) != 0) {
            BindingAdapters.bindVisibility(this.tvVideoMetaLayoutDivider, dividerVisible);
        }
        // Same mask as the margin derivation above (0x3440).
        if (tagsTopMarginDirty != 0) {
            BindingAdapters.bindMarginTop(this.tvVideoMetaTags, tagsTopMargin);
        }
        // Tags text follows the tags alone, while tags visibility below also follows the fold.
        if ((dirtyFlags & 0x3002L) != 0) {
            TextViewBindingAdapter.setText(this.tvVideoMetaTags, mediaMetaTags);
        }
        if ((dirtyFlags & 0x3022L) != 0) {
            BindingAdapters.bindVisibility(this.tvVideoMetaTags, tagsVisible);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            TextViewBindingAdapter.setText(this.tvVideoMetaTitle, mediaMetaTitle);
        }
        if ((dirtyFlags & 0x3420L) != 0) {
            BindingAdapters.bindVisibility(this.tvVideoMetaTitle, titleVisible);
        }
        // INVISIBLE when the upload is not valid, keeping the layout's space.
        if ((dirtyFlags & 0x3200L) != 0) {
            this.videoThumbnailLayout.setVisibility(thumbnailVisibility);
        }
    }

    /**
     * Forwards the edit text, the int argument and the LimitedBy reason to the hook rules'
     * onReachMaxLength; nothing happens when the view model or its rules are null. The source id
     * is not used.
     */
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , EditText callbackArg_0, int callbackArg_1, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy callbackArg_2) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // viewModel.videoRules
            SEEditorVideoRules viewModelVideoRules = viewModel.getHookRules();
            if (viewModelVideoRules != null) {
                viewModelVideoRules.onReachMaxLength(callbackArg_0, callbackArg_1, callbackArg_2);
            }
        }
    }
    /**
     * Passes the edit text and both int arguments to onCursorMoved; the event is dropped while no
     * view model is set.
     */
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId , EditText callbackArg_0,int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onCursorMoved(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }
    /**
     * Forwards the edit text and the new focus state to onFocusChanged; the event is dropped while
     * no view model is set.
     */
    @Override
    public final void _internalCallbackOnFocusChanged(int sourceId , android.widget.EditText callbackArg_0,boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onFocusChanged(callbackArg_0, callbackArg_1);
        }
    }
    /**
     * Forwards the edit text and both int arguments to onInputEnter; the event is dropped while no
     * view model is set.
     */
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText callbackArg_0,int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onInputEnter(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }

    /**
     * Forwards clicks to toggleMute (the meta fold) on the view model last passed to setValue.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        /**
         * The view model to call, replaced on each bind through setValue.
         */
        private SEEditorVideoViewModel value;

        @Override
        public void onClick(View view) {
            // Relies on setValue having stored a non-null view model, which holds because
            // executeBindings installs this listener only when setValue returned it.
            value.toggleMute(view);
        }

        /**
         * Returns null for a null view model so the caller attaches no listener, and this instance
         * otherwise, letting one object serve every bind.
         */
        public OnClickListenerImpl1 setValue(SEEditorVideoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Cached listener for the representative view; clicks call onThumbnailClick on the stored view
     * model.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private SEEditorVideoViewModel value;

        @Override
        public void onClick(View view) {
            value.onThumbnailClick(view);
        }

        /**
         * Same contract as OnClickListenerImpl1.setValue: null in gives null out, otherwise this
         * instance.
         */
        public OnClickListenerImpl setValue(SEEditorVideoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

}
