/*
 * Binds one image component's views to an SEEditorImageViewModel: a caption editor, the image,
 * several marker icons, a representative button and a selection border. Each observable value of
 * the view model sits in a numbered observer slot. When one changes, onFieldChange sets that
 * slot's bit in mDirtyFlags and asks for a rebind. executeBindings then snapshots and clears the
 * bits, rereads only the values behind the set bits and pushes them into the views. Caption edits
 * flow the other way, through captionandroidTextAttrChanged into the view model's spannable field,
 * while the caption callbacks and the click listener forward user events to the current view model
 * and do nothing while none is set.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import java.util.Set;

/**
 * Implements the four callback Listener interfaces so the mCallback objects built in the
 * constructor can route caption events back into the _internalCallback methods near the end, each
 * tagged with a source id.
 */
public class SeComponentImageBindingImpl extends SeComponentImageBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings gets null for them.
        sIncludes = null;
        // Views reached only by id, with no bound expression, are given fixed indexes 10, 11 and
        // 12 in the bindings array, after indexes 0 to 9 used by the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.placeholder_container, 10);
        sViewsWithIds.put(R.id.image_tag_detail_layer_container, 11);
        sViewsWithIds.put(R.id.caption_wrapper, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView2 shows the tag mark, driven by the media tag flow and the checked observable in
     * executeBindings.
     */
    @NonNull
    private final android.widget.ImageView mboundView2;
    /**
     * mboundView4 is visible while representImage is false, so it is hidden exactly when the
     * representative background is on.
     */
    @NonNull
    private final android.widget.ImageView mboundView4;
    /**
     * mboundView8 carries the selection border drawable chosen from showFocusedLayer.
     */
    @NonNull
    private final android.view.View mboundView8;
    // listeners
    private OnClickListenerImpl mViewModelSendRepresentChangedEventAndroidViewViewOnClickListener;
    /**
     * Each callback wraps this binding with a source id from 1 to 4; the _internalCallback methods
     * do not read the id, since each listener kind has a single source here.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback6;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnFocusChangedListener mCallback3;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback5;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback4;
    // Inverse Binding Event Handlers
    private InverseBindingListener captionandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each caption text change once executeBindings installs it through
        // setTextWatcher. The write into the spannable field marks slot 11 dirty, and the
        // following setText in executeBindings returns early when the text is the same, which
        // keeps the round trip from looping.
        @Override
        public void onChange() {
            // writes the edited caption back into viewModel.caption
            android.text.Spannable callbackArg_0 = com.navercorp.fennonia.core.utils.BindingAdapters.getText(caption);
            // mViewModel is read once into a local so the null checks and the set act on the same
            // object even if setViewModel runs meanwhile.
            SEEditorImageViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<android.text.Spannable> viewModelCaption = viewModel.getSpannableField();
                // With no view model or no spannable field, the edit stays only in the view and
                // nothing is written back.
                if (viewModelCaption != null) {
                    viewModelCaption.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * mapBindings walks root and fills a 13-entry array, indexes 0 to 12, with the tagged views
     * and the three id-mapped views from sViewsWithIds.
     */
    public SeComponentImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SeComponentImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of observer slots, matching cases 0 to 11 in onFieldChange; the
        // remaining arguments hand the mapped views to the superclass fields by bindings index.
        super(bindingComponent, root, 12
            , (com.navercorp.android.fennonia.editor.view.SEEditText) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (com.navercorp.fennonia.core.view.imagetag.SEImageTagDetailLayerContainer) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[5]
            );
        // Each mapped view's tag is cleared; only image and the root instead get fixed string tags
        // that stay on the views.
        this.caption.setTag(null);
        this.gifMarker.setTag(null);
        this.image.setTag("image_target");
        this.linkMarker.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag("long_press_target");
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.representative.setTag(null);
        this.vrMarker.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from it.
        setRootTag(root);
        // listeners
        mCallback6 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 4);
        mCallback3 = new com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangedListener(this, 1);
        mCallback5 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 3);
        mCallback4 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 2);
        // Sets flag 13 and requests the first pass; that full pass is also the one that installs
        // the caption listeners.
        invalidateAll();
    }

    /**
     * Replaces, rather than ORs, the flags with flag 13 (0x2000), which also overwrites the -1L
     * start value. Every section mask in executeBindings includes 0x2000, for example 0x3801 =
     * 0x2000 | 0x1000 | 0x800 | 0x1, so this one bit reruns every read and every view update.
     */
    @Override
    public void invalidateAll() {
        // Flags change under this lock so a bit set by an observer is not lost against the
        // snapshot-and-clear in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, including bits observers have set since the last
     * pass.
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
     * Only BR.viewModel is accepted; any other id returns false and changes nothing. A non-null
     * value of another type makes the cast throw ClassCastException.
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
     * Flag 12 (0x1000) is in every section mask, so a new view model, or null, rereads every value
     * and moves each observer slot onto the new model's observables during the next pass.
     */
    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // Tells listeners of this binding that its viewModel property changed, then asks for a
        // pass rather than binding inline.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration or updateLiveDataRegistration. Slots 7
     * and 10 both watch viewModel.getCheckedObservable(): slot 7 feeds the markers and the representative
     * button, and slot 10 feeds image visibility.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFocused((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelRepresentImage((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelCanExposeRepresent((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsGif((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelHorizontalBias((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
            case 6 :
                return onChangeViewModelHasImageLink((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelIsUploadValid((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelShowTagMark((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelTextAlignment((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelIsUploadValid1((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelCaption((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
        }
        // A slot outside 0 to 11 is ignored and reports no change.
        return false;
    }
    /**
     * Each handler marks its own flag from the mapping at the end, but only for BR._all, the id
     * for a whole-value change. Returning true makes the binding ask for a rebind; any other field
     * id is reported as unchanged.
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
    private boolean onChangeViewModelRepresentImage(androidx.databinding.ObservableBoolean ViewModelRepresentImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanExposeRepresent(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelCanExposeRepresent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsGif(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsGif, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHorizontalBias(androidx.databinding.ObservableField<java.lang.Float> ViewModelHorizontalBias, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasImageLink(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelHasImageLink, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsUploadValid(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsUploadValid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowTagMark(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelShowTagMark, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTextAlignment(androidx.databinding.ObservableField<java.lang.String> ViewModelTextAlignment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches the same observable as slot 7 under its own flag 0x400, so one change reaches both
     * the markers through 0x80 and the image visibility through 0x400.
     */
    private boolean onChangeViewModelIsUploadValid1(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsUploadValid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCaption(androidx.databinding.ObservableField<android.text.Spannable> ViewModelCaption, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears mDirtyFlags under the lock, so bits set during the pass wait for the next
     * one. Each block rereads its value only if its mask overlaps the snapshot, and each view
     * update is guarded by the same mask as the block that computed its value. Bits from 0x4000
     * upward are set only inside this pass, to record which side of a condition was taken and gate
     * the later reads that only that side needs.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SEEditorImageViewModel viewModel = mViewModel;
        boolean viewModelIsVr360Image;
        boolean viewModelShowTagMarkGetBoolean;
        boolean viewModelIsGifGetBoolean;
        java.lang.String viewModelTextAlignmentGet;
        int imageVisibility;
        int mViewModelGetMaxLength;
        boolean viewModelFocusedGetBoolean;
        java.lang.Boolean viewModelFocusedGet;
        boolean viewModelSupportRepresentative;
        boolean viewModelHasImageLinkGetBoolean;
        Set viewModelPermittedSpans;
        EditorKey viewModelEditorKey;
        boolean viewModelRepresentImageGetBoolean;
        boolean viewModelRepresentImageGet;
        float viewModelHorizontalBiasGet;
        OnClickListenerImpl viewModelSendRepresentChangedEventListener;
        Drawable selectedBorderBackground;
        Drawable representativeBackground;
        boolean notRepresentImage;
        LiveData<Boolean> viewModelFocused;
        ObservableBoolean viewModelRepresentImage;
        ObservableField<Spannable> viewModelCaption;
        Spannable viewModelCaptionGet;

        // 0x3fff covers flags 0 to 13, the only bits that setters and observers set; an empty
        // snapshot skips every read.
        if ((dirtyFlags & 0x3fffL) != 0) {

            // Focused feeds the caption expandability, so it is reread when focused, the caption,
            // the view model or a full invalidation is dirty.
            if ((dirtyFlags & 0x3801L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getFocused()
                    viewModelFocused = viewModel.getFocused();
                } else {
                    viewModelFocused = null;
                }
                // Registering before the read keeps slot 0 on whatever LiveData the current model
                // returns; a null model releases the slot.
                updateLiveDataRegistration(0, viewModelFocused);
                if (viewModelFocused != null) {
                    // read viewModel.getFocused().getValue()
                    viewModelFocusedGet = viewModelFocused.getValue();
                } else {
                    viewModelFocusedGet = null;
                }
                // read safeUnbox(viewModel.getFocused().getValue())
                viewModelFocusedGetBoolean = ViewDataBinding.safeUnbox(viewModelFocusedGet);
                if ((dirtyFlags & 0x2000000000L) != 0) {
                    if (viewModelFocusedGetBoolean) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // 0x80000000 or 0x40000000 records whether focused is true; only 0x40000000 later
                // triggers the caption read, because a focused caption is expandable regardless of
                // its text.
                if ((dirtyFlags & 0x3801L) != 0) {
                    if (viewModelFocusedGetBoolean) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
            } else {
                viewModelFocusedGetBoolean = false;
                viewModelFocused = null;
                viewModelFocusedGet = null;
            }

            // 0x3002 covers representImage, the view model and full invalidation.
            if ((dirtyFlags & 0x3002L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getRepresentImage()
                    viewModelRepresentImage = viewModel.getRepresentImage();
                } else {
                    viewModelRepresentImage = null;
                }
                updateRegistration(1, viewModelRepresentImage);
                if (viewModelRepresentImage != null) {
                    // read viewModel.getRepresentImage().get()
                    viewModelRepresentImageGet = viewModelRepresentImage.get();
                } else {
                    viewModelRepresentImageGet = false;
                }
                // read safeUnbox(viewModel.getRepresentImage().get())
                viewModelRepresentImageGetBoolean = ViewDataBinding.safeUnbox(viewModelRepresentImageGet);
                if((dirtyFlags & 0x3002L) != 0) {
                    if(viewModelRepresentImageGetBoolean) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                // read !safeUnbox(viewModel.getRepresentImage().get())
                notRepresentImage = !viewModelRepresentImageGetBoolean;
                if (viewModelRepresentImageGetBoolean) {
                    representativeBackground = AppCompatResources.getDrawable(representative.getContext(), R.drawable.se_representative_background_on);
                }
                else {
                    representativeBackground = AppCompatResources.getDrawable(representative.getContext(), R.drawable.se_representative_background_off);
                }
            } else {
                notRepresentImage = false;
                viewModelRepresentImageGet = false;
                viewModelRepresentImageGetBoolean = false;
                representativeBackground = null;
                viewModelRepresentImage = null;
            }

            // The editor key, span set and ImageSpec have no observer slot, so they are only
            // reread when the view model reference changes or on full invalidation.
            if ((dirtyFlags & 0x3000L) != 0) {
                ImageSpec imageRules;
                if (viewModel != null) {
                    // read viewModel.getSpanTypes()
                    viewModelPermittedSpans = viewModel.getSpanTypes();
                    // read viewModel.getEditorKey()
                    viewModelEditorKey = viewModel.getEditorKey();
                    // read viewModel.getImageSpec()
                    imageRules = viewModel.getImageSpec();
                    // One OnClickListenerImpl is kept and only its view model is swapped, so the
                    // representative button keeps the same listener object across passes.
                    if (mViewModelSendRepresentChangedEventAndroidViewViewOnClickListener == null) {
                        mViewModelSendRepresentChangedEventAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    viewModelSendRepresentChangedEventListener = mViewModelSendRepresentChangedEventAndroidViewViewOnClickListener.setValue(viewModel);
                } else {
                    viewModelSendRepresentChangedEventListener = null;
                    viewModelPermittedSpans = null;
                    viewModelEditorKey = null;
                    imageRules = null;
                }
                // maxLength falls back to 0 when the view model has no ImageSpec, and that 0 is
                // what reaches setMaxLength.
                if (imageRules != null) {
                    // read imageRules.getMaxLength()
                    mViewModelGetMaxLength = imageRules.getMaxLength();
                } else {
                    mViewModelGetMaxLength = 0;
                }
            } else {
                mViewModelGetMaxLength = 0;
                viewModelSendRepresentChangedEventListener = null;
                viewModelPermittedSpans = null;
                viewModelEditorKey = null;
            }

            // isGif alone drives the gif marker; a null field or a null value counts as false and
            // hides it.
            if ((dirtyFlags & 0x3008L) != 0) {
                ObservableField<Boolean> viewModelIsGif;
                if (viewModel != null) {
                    // read viewModel.isGif()
                    viewModelIsGif = viewModel.isGif();
                } else {
                    viewModelIsGif = null;
                }
                updateRegistration(3, viewModelIsGif);
                // read safeUnbox(viewModel.isGif().get())
                viewModelIsGifGetBoolean = ViewDataBinding.safeUnbox(viewModelIsGif != null ? viewModelIsGif.get() : null);
            } else {
                viewModelIsGifGetBoolean = false;
            }

            // showFocusedLayer picks the border drawable for mboundView8; a null LiveData or value
            // gives the transparent border.
            if ((dirtyFlags & 0x3010L) != 0) {
                LiveData<Boolean> viewModelShowFocusedLayer;
                if (viewModel != null) {
                    // read viewModel.getShowFocusedLayer()
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                } else {
                    viewModelShowFocusedLayer = null;
                }
                updateLiveDataRegistration(4, viewModelShowFocusedLayer);
                // read safeUnbox(viewModel.getShowFocusedLayer().getValue())
                boolean viewModelShowFocusedLayerGetBoolean = ViewDataBinding.safeUnbox(viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null);
                if((dirtyFlags & 0x3010L) != 0) {
                    if(viewModelShowFocusedLayerGetBoolean) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }
                if (viewModelShowFocusedLayerGetBoolean) {
                    selectedBorderBackground = AppCompatResources.getDrawable(mboundView8.getContext(), R.drawable.se_selected_component_border_line);
                }
                else {
                    selectedBorderBackground = AppCompatResources.getDrawable(mboundView8.getContext(), R.drawable.se_transparent_border_line);
                }
            } else {
                selectedBorderBackground = null;
            }

            if ((dirtyFlags & 0x3020L) != 0) {
                ObservableField<Float> viewModelHorizontalBias;
                if (viewModel != null) {
                    // read viewModel.getHorizontalBias()
                    viewModelHorizontalBias = viewModel.getHorizontalBias();
                } else {
                    viewModelHorizontalBias = null;
                }
                updateRegistration(5, viewModelHorizontalBias);
                // read safeUnbox(viewModel.getHorizontalBias().get())
                viewModelHorizontalBiasGet = ViewDataBinding.safeUnbox(viewModelHorizontalBias != null ? viewModelHorizontalBias.get() : null);
            } else {
                viewModelHorizontalBiasGet = 0f;
            }

            // 0x30c0 adds flag 7 to hasImageLink because the link marker also depends on the
            // checked observable. The StateFlow is registered through the Ktx helper so its
            // changes reach onFieldChange like the other slots.
            if ((dirtyFlags & 0x30c0L) != 0) {
                kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelHasImageLink;
                if (viewModel != null) {
                    // read viewModel.getLinkFlow()
                    viewModelHasImageLink = viewModel.getLinkFlow();
                } else {
                    viewModelHasImageLink = null;
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 6, viewModelHasImageLink);
                // read safeUnbox(viewModel.getLinkFlow().get())
                viewModelHasImageLinkGetBoolean = ViewDataBinding.safeUnbox(viewModelHasImageLink != null ? viewModelHasImageLink.getValue() : null);
                if((dirtyFlags & 0x30c0L) != 0) {
                    // 0x200000 marks a true link flag, which later makes the checked observable in
                    // slot 7 be read for the link marker.
                    if(viewModelHasImageLinkGetBoolean) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
            } else {
                viewModelHasImageLinkGetBoolean = false;
            }

            // isFocused() is the first condition of the representative chain and has no slot of
            // its own; it is reread when flags 0, 1, 2, 7, 12 or 13 are dirty.
            if ((dirtyFlags & 0x3087L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isFocused() (the representative mark is on)
                    viewModelSupportRepresentative = viewModel.isFocused();
                } else {
                    viewModelSupportRepresentative = false;
                }
                if((dirtyFlags & 0x3087L) != 0) {
                    // 0x8000 marks a true isFocused(); only then is the checked LiveData read and
                    // registered in slot 2.
                    if(viewModelSupportRepresentative) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                viewModelSupportRepresentative = false;
            }

            // The media tag StateFlow and flag 7 decide the tag mark, so 0x3180 reruns this block
            // for either one.
            if ((dirtyFlags & 0x3180L) != 0) {
                kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelShowTagMark;
                if (viewModel != null) {
                    // read viewModel.getMediaTagFlow()
                    viewModelShowTagMark = viewModel.getMediaTagFlow();
                } else {
                    viewModelShowTagMark = null;
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 8, viewModelShowTagMark);
                // read safeUnbox(viewModel.getMediaTagFlow().get())
                viewModelShowTagMarkGetBoolean = ViewDataBinding.safeUnbox(viewModelShowTagMark != null ? viewModelShowTagMark.getValue() : null);
                if((dirtyFlags & 0x3180L) != 0) {
                    if(viewModelShowTagMarkGetBoolean) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
            } else {
                viewModelShowTagMarkGetBoolean = false;
            }

            // The alignment string is passed to setSeAlignment as read, and may be null.
            if ((dirtyFlags & 0x3200L) != 0) {
                ObservableField<String> viewModelTextAlignment;
                if (viewModel != null) {
                    // read viewModel.getTextAlignment()
                    viewModelTextAlignment = viewModel.getTextAlignment();
                } else {
                    viewModelTextAlignment = null;
                }
                updateRegistration(9, viewModelTextAlignment);
                if (viewModelTextAlignment != null) {
                    // read viewModel.getTextAlignment().get()
                    viewModelTextAlignmentGet = viewModelTextAlignment.get();
                } else {
                    viewModelTextAlignmentGet = null;
                }
            } else {
                viewModelTextAlignmentGet = null;
            }

            // isVR360() has no slot of its own; it is reread when flag 7, the view model or a full
            // invalidation is dirty.
            if ((dirtyFlags & 0x3080L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isVR360()
                    viewModelIsVr360Image = viewModel.isVR360();
                } else {
                    viewModelIsVr360Image = false;
                }
                if((dirtyFlags & 0x3080L) != 0) {
                    if(viewModelIsVr360Image) {
                            // 0x8000000 marks a true VR flag, which later gates the read of the
                            // checked observable.
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
            } else {
                viewModelIsVr360Image = false;
            }

            // Slot 10 feeds only the image's visibility and is reread on its own flag 0x400.
            if ((dirtyFlags & 0x3400L) != 0) {
                ObservableField<Boolean> viewModelIsUploadValid1;
                if (viewModel != null) {
                    // read viewModel.getCheckedObservable()
                    viewModelIsUploadValid1 = viewModel.getCheckedObservable();
                } else {
                    viewModelIsUploadValid1 = null;
                }
                updateRegistration(10, viewModelIsUploadValid1);
                // read safeUnbox(viewModel.getCheckedObservable().get())
                boolean viewModelIsUploadValidGetBoolean1 = ViewDataBinding.safeUnbox(viewModelIsUploadValid1 != null ? viewModelIsUploadValid1.get() : null);
                if((dirtyFlags & 0x3400L) != 0) {
                    if(viewModelIsUploadValidGetBoolean1) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
                // INVISIBLE rather than GONE keeps the image's layout space while the checked
                // value is false or null.
                imageVisibility = viewModelIsUploadValidGetBoolean1 ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            } else {
                imageVisibility = 0;
            }

            // The caption field is read here for setText; the expandability step can read it again
            // through 0x40000000.
            if ((dirtyFlags & 0x3800L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getSpannableField()
                    viewModelCaption = viewModel.getSpannableField();
                } else {
                    viewModelCaption = null;
                }
                updateRegistration(11, viewModelCaption);
                if (viewModelCaption != null) {
                    // read viewModel.getSpannableField().get()
                    viewModelCaptionGet = viewModelCaption.get();
                } else {
                    viewModelCaptionGet = null;
                }
            } else {
                viewModelCaption = null;
                viewModelCaptionGet = null;
            }
        } else {
            imageVisibility = 0;
            viewModelSendRepresentChangedEventListener = null;
            viewModelHorizontalBiasGet = 0f;
            notRepresentImage = false;
            viewModelTextAlignmentGet = null;
            viewModelEditorKey = null;
            representativeBackground = null;
            viewModelPermittedSpans = null;
            viewModelIsGifGetBoolean = false;
            selectedBorderBackground = null;
            mViewModelGetMaxLength = 0;
            viewModelHasImageLinkGetBoolean = false;
            viewModelCaption = null;
            viewModelSupportRepresentative = false;
            viewModelFocusedGet = null;
            viewModelFocusedGetBoolean = false;
            viewModelCaptionGet = null;
            viewModelRepresentImageGet = false;
            viewModelRepresentImageGetBoolean = false;
            viewModelFocused = null;
            viewModelRepresentImage = null;
            viewModelIsVr360Image = false;
            viewModelShowTagMarkGetBoolean = false;
        }

        boolean viewModelCanExposeRepresentGetBoolean;
        boolean viewModelIsUploadValidGetBoolean;
        ObservableField<Boolean> viewModelIsUploadValid;
        java.lang.Boolean viewModelIsUploadValidGet;
        // 0x28208000 joins four true-branch bits from above: 0x8000 isFocused, 0x200000 link,
        // 0x8000000 VR and 0x20000000 tag mark. For example, an image with no link, no VR, no tag
        // and isFocused() false reads neither the checked LiveData nor the checked observable
        // here.
        if ((dirtyFlags & 0x28208000L) != 0) {
            if ((dirtyFlags & 0x8000L) != 0) {
                LiveData<Boolean> viewModelCanExposeRepresent;
                if (viewModel != null) {
                    // canExposeRepresent is the checked LiveData: the holder sets it while the
                    // image is wider than the representative mark's minimum width.
                    viewModelCanExposeRepresent = viewModel.getCheckedLiveData();
                } else {
                    viewModelCanExposeRepresent = null;
                }
                updateLiveDataRegistration(2, viewModelCanExposeRepresent);
                // read safeUnbox(viewModel.getCanExposeRepresent().getValue())
                viewModelCanExposeRepresentGetBoolean = ViewDataBinding.safeUnbox(viewModelCanExposeRepresent != null ? viewModelCanExposeRepresent.getValue() : null);
            } else {
                viewModelCanExposeRepresentGetBoolean = false;
            }
            // 0x28200000 is the same set without 0x8000; the markers need the checked observable
            // here, while the representative path reads it later behind 0x800000.
            if ((dirtyFlags & 0x28200000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getCheckedObservable()
                    viewModelIsUploadValid = viewModel.getCheckedObservable();
                } else {
                    viewModelIsUploadValid = null;
                }
                updateRegistration(7, viewModelIsUploadValid);
                if (viewModelIsUploadValid != null) {
                    // read viewModel.getCheckedObservable().get()
                    viewModelIsUploadValidGet = viewModelIsUploadValid.get();
                } else {
                    viewModelIsUploadValidGet = null;
                }
                // read safeUnbox(viewModel.getCheckedObservable().get())
                viewModelIsUploadValidGetBoolean = ViewDataBinding.safeUnbox(viewModelIsUploadValidGet);
            } else {
                viewModelIsUploadValidGet = null;
                viewModelIsUploadValid = null;
                viewModelIsUploadValidGetBoolean = false;
            }
        } else {
            viewModelCanExposeRepresentGetBoolean = false;
            viewModelIsUploadValidGet = null;
            viewModelIsUploadValid = null;
            viewModelIsUploadValidGetBoolean = false;
        }

        // canExpose stays true only if isFocused() and the checked LiveData are both true;
        // 0x2000000000 then records the true case, which is what makes focused be read again
        // below.
        if ((dirtyFlags & 0x3087L) != 0) {
            // viewModel.supportRepresentative() && viewModel.getCanExposeRepresent()
            if (!viewModelSupportRepresentative) {
                viewModelCanExposeRepresentGetBoolean = false;
            }
            if ((dirtyFlags & 0x3087L) != 0) {
                if (viewModelCanExposeRepresentGetBoolean) {
                        dirtyFlags |= 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000000L;
                }
            }
        } else {
            viewModelCanExposeRepresentGetBoolean = false;
        }

        boolean linkMarkerVisible;
        // The link marker shows only when the link flag and the checked observable are both true;
        // for example, a link with a false checked value keeps it hidden.
        if ((dirtyFlags & 0x30c0L) != 0 && viewModelHasImageLinkGetBoolean) {
            linkMarkerVisible = viewModelIsUploadValidGetBoolean;
        } else {
            linkMarkerVisible = false;
        }
        boolean vrMarkerVisible;
        // The VR marker shows only when isVR360() and the checked observable are both true.
        if ((dirtyFlags & 0x3080L) != 0 && viewModelIsVr360Image) {
            vrMarkerVisible = viewModelIsUploadValidGetBoolean;
        } else {
            vrMarkerVisible = false;
        }
        boolean tagMarkVisible;
        // The tag mark shows only when the media tag flow and the checked observable are both
        // true.
        if ((dirtyFlags & 0x3180L) != 0 && viewModelShowTagMarkGetBoolean) {
            tagMarkVisible = viewModelIsUploadValidGetBoolean;
        } else {
            tagMarkVisible = false;
        }

        // Focused is reread for the representative path only when canExpose is true. The fallback
        // to viewModelFocusedGet keeps the earlier value when the model's LiveData is null.
        if ((dirtyFlags & 0x2000000000L) != 0) {
            if (viewModel != null) {
                // read viewModel.getFocused()
                viewModelFocused = viewModel.getFocused();
            }
            updateLiveDataRegistration(0, viewModelFocused);
            // read safeUnbox(viewModel.getFocused().getValue())
            viewModelFocusedGetBoolean = ViewDataBinding.safeUnbox(viewModelFocused != null ? viewModelFocused.getValue() : viewModelFocusedGet);
            if ((dirtyFlags & 0x2000000000L) != 0) {
                if (viewModelFocusedGetBoolean) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x3801L) != 0) {
                if (viewModelFocusedGetBoolean) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
        }
        // 0x10000 marks focused false; only then does representImage matter for focused ||
        // representImage, so it is read and registered here.
        if ((dirtyFlags & 0x10000L) != 0) {
            if (viewModel != null) {
                // read viewModel.getRepresentImage()
                viewModelRepresentImage = viewModel.getRepresentImage();
            }
            updateRegistration(1, viewModelRepresentImage);
            // read safeUnbox(viewModel.getRepresentImage().get())
            viewModelRepresentImageGetBoolean = ViewDataBinding.safeUnbox(viewModelRepresentImage != null ? viewModelRepresentImage.get() : viewModelRepresentImageGet);
            if ((dirtyFlags & 0x3002L) != 0) {
                if (viewModelRepresentImageGetBoolean) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
        }
        boolean captionExpandable;
        // Runs only when focused is false (0x40000000), so an unfocused caption is expandable
        // exactly when TextUtils.isEmpty reports its text non-empty; a null caption counts as
        // empty.
        if ((dirtyFlags & 0x40000000L) != 0) {
            if (viewModel != null) {
                // read viewModel.getSpannableField()
                viewModelCaption = viewModel.getSpannableField();
            }
            updateRegistration(11, viewModelCaption);
            if (viewModelCaption != null) {
                // read viewModel.getSpannableField().get()
                viewModelCaptionGet = viewModelCaption.get();
            }
            // read !TextUtils.isEmpty(viewModel.getSpannableField().get())
            captionExpandable = !TextUtils.isEmpty(viewModelCaptionGet);
        } else {
            captionExpandable = false;
        }
        // focused || representImage
        if ((dirtyFlags & 0x2000000000L) != 0) {
            if (viewModelFocusedGetBoolean) {
                viewModelRepresentImageGetBoolean = true;
            }
        } else {
            viewModelRepresentImageGetBoolean = false;
        }
        // focused || caption is not empty
        if ((dirtyFlags & 0x3801L) != 0) {
            if (viewModelFocusedGetBoolean) {
                captionExpandable = true;
            }
        } else {
            captionExpandable = false;
        }
        // canExpose gates the value again, then 0x80000 records a true result so isEnabled() is
        // read next.
        if ((dirtyFlags & 0x3087L) != 0) {
            if (!viewModelCanExposeRepresentGetBoolean) {
                viewModelRepresentImageGetBoolean = false;
            }
            if ((dirtyFlags & 0x3087L) != 0) {
                if (viewModelRepresentImageGetBoolean) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
        } else {
            viewModelRepresentImageGetBoolean = false;
        }
        boolean viewModelCanRepresent;
        // isEnabled() is read only on the true side of the chain; otherwise canRepresent is false
        // without calling it.
        if ((dirtyFlags & 0x80000L) != 0 && viewModel != null) {
            // read viewModel.isEnabled() (it may represent)
            viewModelCanRepresent = viewModel.isEnabled();
        } else {
            viewModelCanRepresent = false;
        }
        // canRepresent needs both isEnabled() and the chain so far; 0x800000 marks true and
        // triggers the read of the checked observable.
        if ((dirtyFlags & 0x3087L) != 0) {
            if (!viewModelRepresentImageGetBoolean) {
                viewModelCanRepresent = false;
            }
            if ((dirtyFlags & 0x3087L) != 0) {
                if (viewModelCanRepresent) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
        } else {
            viewModelCanRepresent = false;
        }
        // Reads slot 7 for the representative; the fallback keeps the value read for the markers
        // when the model's observable is null.
        if ((dirtyFlags & 0x800000L) != 0) {
            if (viewModel != null) {
                // read viewModel.getCheckedObservable()
                viewModelIsUploadValid = viewModel.getCheckedObservable();
            }
            updateRegistration(7, viewModelIsUploadValid);
            // read safeUnbox(viewModel.getCheckedObservable().get())
            viewModelIsUploadValidGetBoolean = ViewDataBinding.safeUnbox(viewModelIsUploadValid != null ? viewModelIsUploadValid.get() : viewModelIsUploadValidGet);
        }
        // The button shows when isFocused(), the checked LiveData, focused or representImage,
        // isEnabled() and the checked observable are all true. For example, isFocused() true,
        // checked LiveData true, focused false, representImage true, isEnabled() true but a false
        // checked observable keeps it hidden.
        boolean representativeVisible = (dirtyFlags & 0x3087L) != 0 && viewModelCanRepresent ? viewModelIsUploadValidGetBoolean : false;

        if ((dirtyFlags & 0x3800L) != 0) {
            // TextViewBindingAdapter.setText returns early when the new text equals the current
            // one, so a value that came from the editor is not written back over it.
            TextViewBindingAdapter.setText(this.caption, viewModelCaptionGet);
        }
        // The editor key, max length, permitted spans and click listener depend only on the view
        // model reference, so they are rewritten just for flags 12 and 13.
        if ((dirtyFlags & 0x3000L) != 0) {
            this.caption.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setMaxLength(this.caption, mViewModelGetMaxLength);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.caption, viewModelPermittedSpans);
            // A null listener, which a null view model yields, clears the button's click handler.
            this.representative.setOnClickListener(viewModelSendRepresentChangedEventListener);
        }
        // Rerun whenever focused, the caption, the view model or a full invalidation is dirty,
        // matching the inputs of captionExpandable.
        if ((dirtyFlags & 0x3801L) != 0) {
            com.navercorp.fennonia.core.utils.BindingAdapters.bindExpandability(this.caption, captionExpandable);
        }
        // Listeners are installed only on a full invalidation (flag 13); each callback reads
        // mViewModel when it fires, so a later setViewModel needs no reinstall.
        if ((dirtyFlags & 0x2000L) != 0) {
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnFocusChanged(this.caption, mCallback3);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.caption, mCallback4);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.caption, mCallback5);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.caption, mCallback6);
            // The before, on and after watchers are null; only the attribute-changed listener is
            // given, so each edit is written back to the view model.
            TextViewBindingAdapter.setTextWatcher(this.caption, null, null, null, captionandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setSeAlignment(this.caption, viewModelTextAlignmentGet);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            // The gif marker's visibility follows isGif alone.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.gifMarker, viewModelIsGifGetBoolean);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            // Applied only when slot 10, the view model or a full invalidation is dirty.
            this.image.setVisibility(imageVisibility);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            // The horizontal bias value is passed on as read; a null field or value is unboxed to
            // 0f.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindHorizontalBias(this.image, viewModelHorizontalBiasGet);
        }
        if ((dirtyFlags & 0x30c0L) != 0) {
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.linkMarker, linkMarkerVisible);
        }
        if ((dirtyFlags & 0x3180L) != 0) {
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView2, tagMarkVisible);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            // mboundView4 shows when representImage is false, and the button background switches
            // to the on or off drawable on the same value.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView4, notRepresentImage);
            ViewBindingAdapter.setBackground(this.representative, representativeBackground);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            // The border drawable is set only when showFocusedLayer, the view model or a full
            // invalidation is dirty.
            ViewBindingAdapter.setBackground(this.mboundView8, selectedBorderBackground);
        }
        if ((dirtyFlags & 0x3087L) != 0) {
            // Uses mask 0x3087, the same mask that guarded every step of the representative chain.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.representative, representativeVisible);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            // The VR marker is updated on 0x3080, covering flag 7, the view model and full
            // invalidation.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.vrMarker, vrMarkerVisible);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model the click is forwarded to; it is swapped in place by setValue on each
         * relevant pass.
         */
        private com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel value;
        /**
         * Returns null when value is null, so the caller installs no listener instead of one that
         * would call a null model.
         */
        public OnClickListenerImpl setValue(com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onThumbnailClick; this is reachable only after setValue
            // stored a non-null model, since otherwise the listener is not installed.
            value.onThumbnailClick(arg0);
        }
    }

    // callback impls

    @Override
    public final void _internalCallbackOnFocusChanged(int sourceId , EditText callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel viewModel = mViewModel;



        // Focus events fired while no view model is set are dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // Passes the caption editor and the new focus state through to the view model
            // unchanged.
            viewModel.onFocusChanged(callbackArg_0, callbackArg_1);
        }
    }
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // Passes the editor and both int arguments through to the view model unchanged.
            viewModel.onInputEnter(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }
    /**
     * Routes the max-length event to the view model's ImageSpec rather than to the view model
     * itself.
     */
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , EditText callbackArg_0, int callbackArg_1, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy callbackArg_2) {
        // localize variables for thread safety
        // imageRules != null
        boolean imageRulesJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel viewModel = mViewModel;
        // imageRules
        com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec imageRules = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // read viewModel.getImageSpec()
            imageRules = viewModel.getImageSpec();

            // The ImageSpec is read fresh on each event; if the view model or its ImageSpec is
            // null, the event is dropped.
            imageRulesJavaLangObjectNull = (imageRules) != (null);
            if (imageRulesJavaLangObjectNull) {



                // Passes the editor, the int and the LimitedBy value through unchanged.
                imageRules.onReachMaxLength(callbackArg_0, callbackArg_1, callbackArg_2);
            }
        }
    }
    /**
     * Selection changes go to onCursorMoved with the editor and both int arguments unchanged.
     */
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId , EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel viewModel = mViewModel;



        // Selection events fired while no view model is set are dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onCursorMoved(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.focused
        flag 1 (0x2L): viewModel.representImage
        flag 2 (0x4L): viewModel.canExposeRepresent
        flag 3 (0x8L): viewModel.isGif
        flag 4 (0x10L): viewModel.showFocusedLayer
        flag 5 (0x20L): viewModel.horizontalBias
        flag 6 (0x40L): viewModel.hasImageLink
        flag 7 (0x80L): viewModel.isUploadValid
        flag 8 (0x100L): viewModel.showTagMark
        flag 9 (0x200L): viewModel.textAlignment
        flag 10 (0x400L): viewModel.isUploadValid
        flag 11 (0x800L): viewModel.caption
        flag 12 (0x1000L): viewModel
        flag 13 (0x2000L): null
    flag mapping end*/
}
